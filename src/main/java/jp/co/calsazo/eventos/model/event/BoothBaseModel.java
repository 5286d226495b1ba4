/*
 * Reads booth base settings from a JSON object after the superclass constructor has parsed its own
 * part of src. Each optional key overrides a default: category filter IDs, three visibility flags
 * that start true, and a page size of 15.
 */
package jp.co.calsazo.eventos.model.event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoothBaseModel extends SearchTagListPlaceModel.abstractBoothScheduleBaseModel {
	public int[] categoryIds;
	public boolean titleVisible = true;
	public boolean categoryVisible = true;
	public boolean imageVisible = true;
	public int numberOfDisplay = 15;

	public BoothBaseModel(JSONObject src) throws JSONException {
		super(src);

		// 絞り込みカテゴリID配列
		if (src.has("category_ids")) {
			// Without category_ids, categoryIds stays null, not an empty array; an element that
			// cannot be read as a number makes getInt throw.
			JSONArray ids = src.getJSONArray("category_ids");
			categoryIds = new int[ids.length()];
			for (int i = 0; i < ids.length(); i++) {
				int id = ids.getInt(i);
				categoryIds[i] = id;
			}
		}

		// タイトル表示
		if (src.has("title_visible") && src.get("title_visible") instanceof Boolean) {
			// The instanceof Boolean guard keeps the default when the value is not a JSON boolean;
			// number_of_display likewise needs an Integer.
			titleVisible = src.getBoolean("title_visible");
		}

		// カテゴリ表示
		if (src.has("category_visible") && src.get("category_visible") instanceof Boolean) {
			categoryVisible = src.getBoolean("category_visible");
		}

		// 画像表示
		if (src.has("image_visible") && src.get("image_visible") instanceof Boolean) {
			imageVisible = src.getBoolean("image_visible");
		}

		// 1ページあたりの表示件数
		if (src.has("number_of_display") && src.get("number_of_display") instanceof Integer) {
			numberOfDisplay = src.getInt("number_of_display");
		}

	}
}
