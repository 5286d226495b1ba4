/*
 * Turns the stored tab row, whose content is a JSON array string, into the tab models the portal
 * shows. The keys of each element's settings object are copied to the names the model's fields
 * expect, and the result is parsed with Gson. The element's own module and content ids are then
 * set on the model. Only tabs whose module type is known and that are visible are kept.
 */
package jp.co.calsazo.eventos.db.portal.worker;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.deserializer.BooleanDeserializer;
import jp.co.calsazo.eventos.common.module.PortalModule;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.portal.entity.PortalTabEntity;
import jp.co.calsazo.eventos.model.portal.PortalTabItemModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortalTabWorker extends BaseWorker {

    private static final String TAG = PortalTabWorker.class.getSimpleName();

    public void insert(PortalTabEntity entities) {
        portalDb.PortalTabDao().insert(entities);
    }

    public List<PortalTabItemModel> getTab() {
        PortalTabEntity entity = portalDb.PortalTabDao().getTab();
        if (entity == null) {
            // No stored row gives null, unlike the empty list returned when the array holds no
            // usable tabs.
            return null;
        }

        List<PortalTabItemModel> items = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(entity.content);

            for (int i = 0; i < jsonArray.length(); i++) {

                PortalTabItemModel item = new PortalTabItemModel();

                JSONObject itemJson = jsonArray.getJSONObject(i);
                // An element without settings keeps the default model and still gets its ids.
                if (itemJson.has("settings")) {
                    JSONObject settings = itemJson.getJSONObject("settings");

                    // Keys are copied, not moved. Example:
                    // {"tab_name":"News","tab_icon_url":"a.png"} gains title "News" and
                    // normal_icon_url "a.png". A missing or null tab_name gives title "".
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
                        Type type = new TypeToken<PortalTabItemModel>() {
                        }.getType();
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
                        item = gsonBuilder.create().fromJson(settings.toString(), type);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // getInt throws when id or portal_content_id is missing. The JSONException catch
                // sits outside the loop, so the remaining elements are skipped and the tabs
                // gathered so far are returned.
                item.module_id = itemJson.getInt("id");
                item.content_id = itemJson.getInt("portal_content_id");

                if (PortalModule.Type.getById(item.module_id) != null && item.is_visible) {
                    items.add(item);
                }
            }
        } catch (JSONException e) {
            DebugLog.e(TAG, e.getMessage());
        }
        return items;
    }
}
