/*
 * Loads the stored tab configuration and turns it into the list of tab items to show. The stored
 * content is a JSON array. Each element's settings object is rewritten from the API's key names to
 * the model's. It is then parsed with a Gson instance that accepts 0 and 1 for booleans, and given
 * its module and content ids from the element itself. Only items of a known module type that are
 * flagged visible are kept.
 */
package jp.co.calsazo.eventos.db.event.worker;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.deserializer.BooleanDeserializer;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.TabEntity;
import jp.co.calsazo.eventos.model.event.TabItemModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabWorker extends BaseWorker {

    private static final String TAG = "TabWorker";

    public TabWorker() {
        super();
    }

    public void insert(TabEntity entity) {
        contentsDb.TabDao().insert(entity);
    }

    /**
     * Returns null when no tab row exists. A JSONException anywhere stops the loop and returns the
     * items collected up to that point.
     */
    public List<TabItemModel> getTab() {
        TabEntity entity = contentsDb.TabDao().getTab();
        if (entity == null) return null;
        List<TabItemModel> ret = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(entity.content);
            for (int i = 0; i < array.length(); i++) {
                TabItemModel model = new TabItemModel();
                JSONObject obj = array.getJSONObject(i);
                if (obj.has("settings")) {
                    JSONObject settings = obj.getJSONObject("settings");

                    //API側の命名とAndroidの命名に差異があるため変換
                    if (settings.has("tab_icon_url") && !settings.isNull("tab_icon_url")) {
                        settings.put("normal_icon_url", settings.getString("tab_icon_url"));
                    }
                    if (settings.has("tapped_tab_icon_url") && !settings.isNull("tapped_tab_icon_url")) {
                        settings.put("select_icon_url", settings.getString("tapped_tab_icon_url"));
                    }
                    if (settings.has("tab_name") && !settings.isNull("tab_name")) {
                        settings.put("title", settings.getString("tab_name"));
                    } else {
                        settings.put("title", "");
                    }

                    try {
                        final Type type = new TypeToken<TabItemModel>() {
                        }.getType();
                        GsonBuilder builder = new GsonBuilder();

                        /**
                         * Gson fails on 0 and 1 as boolean values, so a boolean deserializer is registered.
                         */
                        builder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
                        model = builder.create().fromJson(settings.toString(), type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // getInt throws JSONException when id or content_id is missing, which ends the
                // whole parse.
                model.module_id = obj.getInt("id");
                model.content_id = obj.getInt("content_id");

                // Only items whose module id maps to a known Module.Type and whose is_visible flag
                // is set are returned.
                if (Module.Type.getById(model.module_id) != null && model.is_visible) {
                    ret.add(model);
                }
            }
        } catch (JSONException e) {
            DebugLog.e(TAG, e.getMessage());
        }
        return ret;
    }
}
