/*
 * Row of the search history list: either a text entry or a delete row.
 */
package jp.co.calsazo.eventos.model.event;

public class SearchHistoryListItemModel {

    public String text;

    public enum ItemType {
        Text,
        Delete,
    }
    public ItemType type;

    /**
     * Used for non-text rows such as Delete; text stays null.
     */
    public SearchHistoryListItemModel(ItemType type) {
        this.type = type;
    }

    public SearchHistoryListItemModel(String text) {
        this.type = ItemType.Text;
        this.text = text;
    }

}
