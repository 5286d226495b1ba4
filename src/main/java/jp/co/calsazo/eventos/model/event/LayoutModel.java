/*
 * Turns a JSON array of layout sections into typed LayoutModel entries, keeping array order. Each
 * object needs a type key that names one of six known sections, and all others are dropped. A
 * missing or empty title is replaced by a localized default from the application resources, and
 * enable and randomize default to false.
 */
package jp.co.calsazo.eventos.model.event;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ApplicationController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LayoutModel {
	private static final String TYPE_HISTORY = "history";
	private static final String TYPE_FAVORITE = "favorite";
	private static final String TYPE_CATEGORY = "category";
	private static final String TYPE_PLACE = "place";
	private static final String TYPE_DAY = "day";
	private static final String TYPE_PICKUP = "pickup";

	public enum Type {
		History,
		Favorite,
		Category,
		Place,
		Day,
		Pickup
	}

	public Type type;
	public String title;
	public boolean enable;
	public boolean randomize = false;

	/**
	 * Returns an empty list, never null, for null input; for example, [{type:"favorite"},
	 * {type:"x"}, {value:"A"}] yields one disabled Favorite entry carrying the default favorite
	 * title.
	 */
	public static List<LayoutModel> fromJson(JSONArray src) throws JSONException {
		List<LayoutModel> data = new ArrayList<LayoutModel>();
		if (null == src) {
			return data;
		}

		for (int i = 0; i < src.length(); i++) {
			// JSON Parse
			JSONObject object = src.getJSONObject(i);
			if (!object.has("type")) {
				continue;
			}

			LayoutModel item = new LayoutModel();

			// type
			String type = object.getString("type");
			if (TYPE_HISTORY.equals(type)) {
				item.type = Type.History;

			} else if (TYPE_FAVORITE.equals(type)) {
				item.type = Type.Favorite;

			} else if (TYPE_CATEGORY.equals(type)) {
				item.type = Type.Category;

			} else if (TYPE_PLACE.equals(type)) {
				item.type = Type.Place;

			} else if (TYPE_DAY.equals(type)) {
				item.type = Type.Day;

			} else if (TYPE_PICKUP.equals(type)) {
				item.type = Type.Pickup;

			} else {
				continue;
			}

			// title
			if (object.has("value")) {
				item.title = object.getString("value");
			}
			// An empty value counts as missing, so "" also falls back to the default title.
			if ((null == item.title) || (item.title.length() == 0)) {
				// タイトル設定なし(なしならデフォルト値)
				item.title = getDefaultTitle(item.type);
			}

			// enable
			item.enable = object.has("enable") && object.getBoolean("enable");

			// randomize
			item.randomize = object.has("randomize") && object.getBoolean("randomize");

			// enable and randomize were read behind has() guards, but getBoolean still throws
			// JSONException when a present value is neither a boolean nor a true/false string.
			data.add(item);
		}

		return data;
	}

	private static String getDefaultTitle(Type type) {
		// -1 marks that no resource was chosen; it survives only through the default branch and
		// then yields an empty title.
		int resourceId = -1;

		switch (type) {
			case History: resourceId = R.string.common_view_history; break;
			case Favorite: resourceId = R.string.common_favorite; break;
			case Pickup: resourceId = R.string.common_pickup; break;
			case Category: resourceId = R.string.booth_category; break;
			case Day: resourceId = R.string.schedule_date_default_text; break;
			case Place: resourceId = R.string.schedule_stage_default_text; break;
			default: break;
		}

		return ((-1 != resourceId) ? ApplicationController.getInstance().getResources().getString(resourceId) : "");
	}
}
