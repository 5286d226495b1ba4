/*
 * Tag-list entry for a category, adding the category id to the title and count.
 */
package jp.co.calsazo.eventos.model.event;

public class SearchTagListCategoryModel extends SearchTagListModel {

    public int categoryId;

    public SearchTagListCategoryModel(int categoryId, String title, int count) {
        // Count is set after the two-argument superclass constructor, so it has the same effect as
        // the three-argument one.
        super(Type.Category, title);
        this.categoryId = categoryId;
        this.count = count;
    }
}
