/*
 * Loads portal digest rows through portalDb's PortalDigestDao and turns them into
 * PortalDigestModel objects. getDigest parses a row's JSON array into content block models,
 * keeping the list and model in this worker's fields. updateDigest appends to that same list, so
 * it builds on whatever the last getDigest call produced. getById instead maps the raw content
 * straight into Content objects with gson.
 */
package jp.co.calsazo.eventos.db.portal.worker;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.common.contentblock.ContentBlock;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.portal.entity.PortalDigestEntity;
import jp.co.calsazo.eventos.model.event.DigestMarginBlockModel;
import jp.co.calsazo.eventos.model.portal.PortalDigestModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortalDigestWorker extends BaseWorker {

    private static final String TAG = PortalDigestWorker.class.getSimpleName();
    /**
     * Shared state: rebuilt on each getDigest call and extended by updateDigest.
     */
    private List<ContentBlockModel> blocks = new ArrayList<>();
    private PortalDigestModel model = new PortalDigestModel();


    public PortalDigestWorker() {
    }

    public void insert(PortalDigestEntity... digestEntities) {
        DebugLog.d(TAG, "contentsDB: this insert -" + portalDb);
        DebugLog.d(TAG, "contentsDB: insert -" + portalDb);
        this.portalDb.PortalDigestDao().insert(digestEntities);
    }

    /**
     * Resets the shared list and model first, so each call starts clean; a missing row yields a
     * model with an empty contentsList.
     */
    public PortalDigestModel getDigest(int content_id) {
        this.blocks = new ArrayList<>();
        this.model = new PortalDigestModel();
        PortalDigestEntity entity = this.portalDb.PortalDigestDao().getById(content_id);
        if (entity == null) {
            this.model.contentsList = this.blocks;
            return this.model;
        }
        String rawContent = entity.content;
        JSONArray contents = null;
        // Malformed JSON leaves contents null, so the fresh model is returned without contentsList
        // being set from blocks.
        try {
            contents = new JSONArray(rawContent);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (contents != null) {
            // Each element goes through gson to a DigestJsonModel, then
            // ContentBlock.getPortalModelDigest; null results are dropped. For example, with two
            // elements where the first sets isAddDigestMarginView, the list holds three entries.
            for (int i = 0; i < contents.length(); i++) {
                try {
                    JSONObject obj = contents.getJSONObject(i);
                    Type type = new TypeToken<ContentBlock.DigestJsonModel>() {
                    }.getType();
                    ContentBlock.DigestJsonModel json = gson.fromJson(obj.toString(), type);
                    ContentBlockModel model1 = ContentBlock.getPortalModelDigest(json);
                    if (model1 != null) {
                        this.blocks.add(model1);
                        if (model1.isAddDigestMarginView) {
                            this.blocks.add(new DigestMarginBlockModel());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.model.contentsList = this.blocks;
        }
        return this.model;
    }

    /**
     * Unlike getDigest, a missing row returns null rather than an empty model.
     */
    public PortalDigestModel getById(int content_id) {
        PortalDigestEntity entity = this.portalDb.PortalDigestDao().getById(content_id);
        if (entity == null) {
            return null;
        }

        PortalDigestModel model = new PortalDigestModel();
        model.contentId = entity.content_id;
        model.content = this.deserializeContents(entity.content);

        return model;
    }

    /**
     * contentsList and blocks are the same list, so the appended block also shows up in the model
     * returned earlier by getDigest.
     */
    public PortalDigestModel updateDigest(ContentBlockModel model) {
        this.model.contentsList = this.blocks;
        this.model.contentsList.add(model);
        return this.model;
    }

    /**
     * Null input gives null; otherwise the string is parsed as a JSON array of Content.
     */
    private List<PortalDigestModel.Content> deserializeContents(String value) {
        if (value == null) {
            return null;
        } else {
            Type type = new TypeToken<List<PortalDigestModel.Content>>() {
            }.getType();
            return gson.fromJson(value, type);
        }
    }

}
