/*
 * One row of a booth list, tagged with an ItemType that decides which fields matter: a search
 * heading with a layout and count, a booth detail, category rows, or margin and footer rows.
 */
package jp.co.calsazo.eventos.model.event;

public class BoothListItemModel {
	public enum  ItemType {
		// search model
		SearchTypeTitle,
		BoothDetail,

		// select model
		CategoryTitle,
		CategoryAll,
		Category,

		// util
		Margin,
		Footer
	}

	public ItemType type;
	public LayoutModel layout;
	public int count;
	public int categoryId;
	public String contentTitle;
	public BoothDetailModel detail;
	public CategoryModel category;
	public int[] categoryIds;

	public BoothListItemModel(ItemType type) {
		this.type = type;
	}

	public BoothListItemModel(LayoutModel layout, int count) {
		this.type = ItemType.SearchTypeTitle;
		this.layout = layout;
		this.count = count;
	}

	public BoothListItemModel(BoothDetailModel detail) {
		this.type = ItemType.BoothDetail;
		this.detail = detail;
	}

	public BoothListItemModel(SearchTagListModel data) {
		// Tag-list Title entries become CategoryTitle rows without a count; any other type becomes
		// CategoryAll or Category according to isAll, and its count is copied.
		if (data.type == SearchTagListModel.Type.Title) {
			this.type = ItemType.CategoryTitle;
			this.contentTitle = data.title;

		} else {
			this.type = (data.isAll) ? ItemType.CategoryAll : ItemType.Category;
			this.contentTitle = data.title;
			this.count = data.count;
		}
	}

	public BoothListItemModel(SearchTagListCategoryModel data) {
		this((SearchTagListModel) data);
		this.categoryId = data.categoryId;
	}
}
