/*
 * Flattens a booth contents database entity into a detail view model. The entity constructor
 * copies the fields one by one, and the two-argument constructor reuses it and then sets
 * isFavorite.
 */
package jp.co.calsazo.eventos.model.event;

import jp.co.calsazo.eventos.db.event.entity.BoothContentsEntity;

public class BoothDetailModel {
	public int contentId;
	public int boothId;		// ブースID

	public String title;
	public String titleKana;
	public String imageUrl;
	public String outputHtml;
	public long updatedAt;
	public boolean isFavorite;
	public long visibleStartDate;
	public long visibleEndDate;

	public BoothDetailModel() {
	}

	public BoothDetailModel(BoothContentsEntity contentsItem) {
		// A null entity leaves every field at its Java default (0, null, false) instead of
		// throwing.
		if (null == contentsItem) {
			return;
		}

		contentId = contentsItem.content_id;
		boothId = contentsItem.booth_id;
		title = contentsItem.title;
		outputHtml = contentsItem.output_html;
		imageUrl = contentsItem.image_url;
		updatedAt = contentsItem.updated_at;
		titleKana = contentsItem.title_kana;
		visibleStartDate = contentsItem.visible_start_date;
		visibleEndDate = contentsItem.visible_end_date;
	}

	public BoothDetailModel(BoothContentsEntity contentsItem, boolean isFavorite) {
		this(contentsItem);
		this.isFavorite = isFavorite;
	}
}
