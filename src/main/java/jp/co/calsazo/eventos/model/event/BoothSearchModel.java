/*
 * Parses booth search settings: an optional category filter array and a layout list delegated to
 * LayoutModel.fromJson.
 */
package jp.co.calsazo.eventos.model.event;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoothSearchModel {
	public int[] categoryIds;
	public List<LayoutModel> layouts;

	/**
	 * A null object returns an empty model, not null; missing keys leave categoryIds and layouts
	 * null.
	 */
	public static BoothSearchModel fromJson(JSONObject src) throws JSONException {
		BoothSearchModel data = new BoothSearchModel();
		if (null == src) {
			return data;
		}

		// 絞り込みカテゴリID配列
		if (src.has("category_ids")) {
			JSONArray ids = src.getJSONArray("category_ids");
			data.categoryIds = new int[ids.length()];
			for (int i = 0; i < ids.length(); i++) {
				int id = ids.getInt(i);
				data.categoryIds[i] = id;
			}
		}

		// レイアウト情報取得
		if (src.has("layout")) {
			JSONArray layouts = src.getJSONArray("layout");
			data.layouts = LayoutModel.fromJson(layouts);
		}

		return data;
	}
}
