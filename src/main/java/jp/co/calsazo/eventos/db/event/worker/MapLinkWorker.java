/*
 * Stores map-link contents and base rows in the contents database and reads them back as a
 * MapLinkModel. The per-content getters first call getBase, which parses the stored base JSON into
 * division settings. They then fill model.contents by serialising the DAO entities to JSON with
 * the inherited gson instance and deserialising that JSON into the model's contents type. getAll
 * skips the base step and starts from an empty model.
 */
package jp.co.calsazo.eventos.db.event.worker;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.MapLinkBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.MapLinkContentsEntity;
import jp.co.calsazo.eventos.model.LinkModel;
import jp.co.calsazo.eventos.model.event.MapLinkModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapLinkWorker extends BaseWorker {

	private static final String TAG = "MapLinkWorker";

	public void insert(MapLinkContentsEntity... entity) {
		contentsDb.MapLinkDao().insert(entity);
	}

	public void insertBase(MapLinkBaseEntity... entity) {
		contentsDb.MapLinkDao().insertBase(entity);
	}

	public MapLinkModel getAll() {
		MapLinkModel model = new MapLinkModel();
		List<MapLinkContentsEntity> contentsEntities = contentsDb.MapLinkDao().getAll();

		if (contentsEntities != null) {
			String json = gson.toJson(contentsEntities);
			// The JSON round trip copies values by matching field names, so only entity fields
			// whose names match the target Contents class carry over; when the DAO returns null,
			// contents stays at the model's default.
			Type listType = new TypeToken<List<LinkModel.Contents>>() {}.getType();
			model.contents = gson.fromJson(json, listType);
		}
		return model;
	}

	public MapLinkModel getByContentIdAndDivisionId(int content_id, int division_id) {
		// Starting from getBase means the result carries division settings even when no contents
		// rows match the division.
		MapLinkModel model = getBase(content_id);

		List<MapLinkContentsEntity> contentsEntities = contentsDb.MapLinkDao().getByContentIdAndDivisionId(content_id, division_id);

		if (contentsEntities != null) {
			String json = gson.toJson(contentsEntities);
			Type listType = new TypeToken<List<MapLinkModel.Contents>>() {}.getType();
			model.contents = gson.fromJson(json, listType);
		}
		return model;
	}

	public MapLinkModel getByContentId(int content_id) {
		MapLinkModel model = getBase(content_id);

		List<MapLinkContentsEntity> contentsEntities = contentsDb.MapLinkDao().getByContentId(content_id);

		if (contentsEntities != null) {
			String json = gson.toJson(contentsEntities);
			Type listType = new TypeToken<List<MapLinkModel.Contents>>() {}.getType();
			model.contents = gson.fromJson(json, listType);
		}
		return model;
	}

	public MapLinkModel getBase(int content_id) {
		MapLinkModel model = new MapLinkModel(content_id);

		MapLinkBaseEntity baseEntity = contentsDb.MapLinkDao().getBase(content_id);
		if (baseEntity != null) {
			try {
				// Parsing is best effort: a JSONException, such as bad JSON, a non-boolean
				// division or a non-integer id, is logged and the model keeps whatever was set
				// before the failure.
				JSONObject jsonObject = new JSONObject(baseEntity.content);
				if (jsonObject.has("division")) {
					model.base.division = jsonObject.getBoolean("division");
				}

				if (jsonObject.has("division_ids")) {
					JSONArray array = jsonObject.optJSONArray("division_ids");
					if (array != null && array.length() > 0) {
						// The array is attached before it is filled, so a failing element leaves
						// the earlier ids set and the rest 0; for example [3, 5] gives {3, 5},
						// while an empty or non-array value leaves division_ids untouched.
						model.base.division_ids = new int[array.length()];
						for (int i = 0; i < array.length(); i++) {
							model.base.division_ids[i] = array.getInt(i);
						}
					}
				}
			} catch (JSONException e) {
				DebugLog.d(TAG, e.getMessage());
			}
		}
		return model;
	}
}
