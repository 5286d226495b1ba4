/*
 * Builds one booth's content attributes from a JSON array of typed entry objects. fromJson walks
 * the array once and fills the field that matches each type key, so for a repeated type the last
 * entry wins, and entries without a known type are skipped. Fields that are never set keep their
 * defaults: a visible window from 0 to Long.MAX_VALUE and pickup off.
 */
package jp.co.calsazo.eventos.model.event;

import jp.co.calsazo.eventos.common.module.EVDate;
import jp.co.calsazo.eventos.common.util.JSONObjectUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoothContentsItemModel {
	private static final String TYPE_TITLE = "title";
	private static final String TYPE_TITLE_PHONETIC = "phonetic";
	private static final String TYPE_KEYWORD = "keyword";
	private static final String TYPE_CATEGORY = "category";
	private static final String TYPE_DIVISION = "division";
	private static final String TYPE_MAIN_IMAGE = "main_image";
	private static final String TYPE_RELEASE_PERIOD = "release_period";
	private static final String TYPE_PICKUP = "pickup";

	public String title;
	public String keyword;
	public String phonetic;
	public int[] categoryIds;
	public int[] divisionIds;
	public String imageUrl;
	public long visibleStartDate = 0L;
	public long visibleEndDate = Long.MAX_VALUE;
	public boolean pickup = false;
	public int pickupPriority = 0;

	/**
	 * Returns null only for a null array; an empty array yields an object that holds only
	 * defaults, and an element that is not an object makes getJSONObject throw.
	 */
	public static BoothContentsItemModel fromJson(JSONArray src) throws JSONException {
		if (null == src) {
			return null;
		}
		BoothContentsItemModel data = new BoothContentsItemModel();
		for (int i = 0; i < src.length(); i++) {
			// JSON Parse
			JSONObject item = src.getJSONObject(i);
			if (item.has("type")) {
				String type = item.getString("type");
				// getString throws when value is missing, which aborts the whole parse; phonetic
				// is optional and keeps any earlier value when absent.
				if (TYPE_TITLE.equals(type)) {
					// タイトル
					data.title = item.getString("value");
					if (item.has("phonetic")) {
						data.phonetic = item.getString("phonetic");
					}

				} else if (TYPE_KEYWORD.equals(type)) {
					// キーワード
					data.keyword = item.getString("value");

				} else if (TYPE_CATEGORY.equals(type)) {
					// カテゴリ
					JSONArray categories = item.getJSONArray("ids");
					data.categoryIds = new int[categories.length()];
					for (int j = 0; j < categories.length(); j++) {
						data.categoryIds[j] = categories.getInt(j);
					}

				} else if (TYPE_DIVISION.equals(type)) {
					// 区分
					JSONArray divisions = item.getJSONArray("ids");
					data.divisionIds = new int[divisions.length()];
					for (int j = 0; j < divisions.length(); j++) {
						data.divisionIds[j] = divisions.getInt(j);
					}

				} else if (TYPE_MAIN_IMAGE.equals(type)) {
					// 画像
					if (item.has("path") && item.get("path") instanceof JSONArray) {
						JSONArray paths = item.getJSONArray("path");
						// Only the first path is used; a path that is not an array, or an empty
						// array, leaves imageUrl null.
						if (paths.length() > 0) {
							data.imageUrl = paths.getString(0);
						}
					}

				} else if (TYPE_PICKUP.equals(type)) {
					// ピックアップ
					if (item.has("adoption")) {
						// Pickup needs both adoption and an integer priority: {adoption:true,
						// priority:3} gives pickup true and priority 3, but {adoption:true} alone
						// ends with pickup false and priority 0.
						data.pickup = JSONObjectUtil.getBoolean(item.get("adoption"));
						if (item.has("priority") && JSONObjectUtil.isInteger(item.get("priority"))) {
							data.pickupPriority = JSONObjectUtil.getInteger(item.get("priority"));

						} else {
							data.pickup = false;
						}
					}

				} else if (TYPE_RELEASE_PERIOD.equals(type)) {
					// 公開期間
					if (item.has("visible_period") && !JSONObjectUtil.getBoolean(item.get("visible_period"))) {
						// 公開期間設定なし
						continue;
					}

					// Reached only when visible_period is absent or true; a false flag continues
					// past the dates and leaves the window unbounded.
					if (item.has("visible_start_date")) {
						// A date that EVDate cannot parse returns null and leaves the default
						// bound in place.
						EVDate d = EVDate.fromJsonString(item.getString("visible_start_date"));
						if (d != null) {
							data.visibleStartDate = d.getTime();
						}
					}
					if (item.has("visible_end_date")) {
						EVDate d = EVDate.fromJsonString(item.getString("visible_end_date"));
						if (d != null) {
							data.visibleEndDate = d.getTime();
						}
					}
				}
			}
		}

		return data;
	}
}
