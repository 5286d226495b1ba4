/*
 * Stores digest rows and turns a digest's stored JSON array into a list of display blocks.
 * getDigest parses each array element into ContentBlock.DigestJsonModel and lets
 * ContentBlock.getModelDigest map it to a ContentBlockModel. It appends a DigestMarginBlockModel
 * after any block that asks for one. The built list and model are kept in instance fields, so
 * updateDigest appends to whatever the most recent getDigest call produced. getById instead
 * deserializes the same content column into DigestModel.Content items.
 */
package jp.co.calsazo.eventos.db.event.worker;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.common.contentblock.ContentBlock;
import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.DigestEntity;
import jp.co.calsazo.eventos.model.event.DigestMarginBlockModel;
import jp.co.calsazo.eventos.model.event.DigestModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DigestWorker extends BaseWorker {

    private static final String TAG = "DigestWorker";

    public void insert(DigestEntity... digests) {
        DebugLog.d(TAG, "contentsDB: this insert -" + contentsDb);
        DebugLog.d(TAG, "contentsDB: insert -" + contentsDb);
        contentsDb.DigestDao().insert(digests);
    }

    /**
     * Shared between getDigest and updateDigest; getDigest replaces both fields on every call.
     */
    private List<ContentBlockModel> blocks = new ArrayList<>();
    private DigestModel model = new DigestModel();

    public DigestModel getDigest(int contentId) {
        // Both fields are reset first so blocks from an earlier call are not mixed into this
        // result.
        blocks = new ArrayList<>();
        model = new DigestModel();
        model.contentsList = blocks;
        DigestEntity digest = contentsDb.DigestDao().getById(contentId);
        if (digest == null) {
            // With no row, or content that is not a valid JSON array (the exception is printed and
            // swallowed), the model comes back with an empty block list.
            return model;
        }
        JSONArray jArray = null;
        try {
            jArray = new JSONArray(digest.content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jArray == null) {
            return model;
        }
        // An element that is not a JSON object is skipped with its stack trace printed, and blocks
        // that map to null are dropped. For example, three elements where the second asks for a
        // margin give four blocks: first, second, margin, third.
        for(int i=0; i<jArray.length(); i++){
            try {
                JSONObject jsonObject = jArray.getJSONObject(i);

                Type type = new TypeToken<ContentBlock.DigestJsonModel>() {}.getType();
                ContentBlock.DigestJsonModel modelJson = gson.fromJson(jsonObject.toString(), type);

                ContentBlockModel modelBlock = ContentBlock.getModelDigest(modelJson);
                if(modelBlock != null) {
                    blocks.add(modelBlock);
                    if (modelBlock.isAddDigestMarginView) {
                        DigestMarginBlockModel marginBlock = new DigestMarginBlockModel();
                        blocks.add(marginBlock);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        model.contentsList = this.blocks;
        return model;
    }

    /**
     * Returns null when no row exists; content stays null when the stored column is null.
     */
    public DigestModel getById(int id) {
        DigestEntity digest = contentsDb.DigestDao().getById(id);
        if (digest == null) return null;
        DigestModel digestModel = new DigestModel();
        digestModel.contentId = digest.content_id;
        digestModel.content = deserializeContents(digest.content);
        return digestModel;
    }

    /**
     * Appends to the list from the latest getDigest call, or to the initial empty list if none
     * ran. The returned model is the same instance getDigest returned, so earlier holders of it
     * see the added block too.
     */
    public DigestModel updateDigest(ContentBlockModel block) {
        model.contentsList = blocks;
        model.contentsList.add(block);
        return model;
    }

    private List<DigestModel.Content> deserializeContents(String serialized) {
        if (serialized == null) return null;
        Type type = new TypeToken<List<DigestModel.Content>>(){}.getType();
        return gson.fromJson(serialized, type);
    }

}
