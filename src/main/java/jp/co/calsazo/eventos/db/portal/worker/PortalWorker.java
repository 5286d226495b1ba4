/*
 * Keeps the single portal entity and updates its image fields. Each add method reads the current
 * entity or creates a new one, sets one image parsed from JSON, and saves it through insert, which
 * stamps the fixed portal id.
 */
package jp.co.calsazo.eventos.db.portal.worker;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import jp.co.calsazo.eventos.db.base.entity.ImageObject;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.portal.entity.PortalEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class PortalWorker extends BaseWorker {

    private static final String TAG = PortalWorker.class.getSimpleName();

    public void insert(PortalEntity ent) {
        // Every saved entity gets portal_id 104, whatever value the caller set.
        ent.portal_id = Integer.valueOf("104");
        portalDb.PortalDao().insert(ent);
    }

    public PortalEntity get() {
        return portalDb.PortalDao().get();
    }

    public void addEventLoadImage(JSONObject json) throws JSONException {
        PortalEntity ent = get();

        if (ent == null) ent = new PortalEntity();

        // The JSON object is written to a string and parsed into an ImageObject by the gson
        // instance from BaseWorker. The entity's other fields keep their stored values.
        Type type = new TypeToken<ImageObject>() {
        }.getType();
        ImageObject image = gson.fromJson(json.toString(), type);
        ent.event_loading_image = image;

        insert(ent);
    }

    public void addLogoImage(JSONObject json) throws JSONException {
        PortalEntity ent = get();

        if (ent == null) ent = new PortalEntity();

        Type type = new TypeToken<ImageObject>() {
        }.getType();
        ImageObject image = gson.fromJson(json.toString(), type);
        ent.logo_image = image;

        insert(ent);
    }
}
