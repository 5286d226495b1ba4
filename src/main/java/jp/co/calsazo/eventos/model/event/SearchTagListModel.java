/*
 * Base entry of the search tag list: a Type, a title, a count and an isAll flag.
 */
package jp.co.calsazo.eventos.model.event;

public class SearchTagListModel {

    public enum Type {
        Title, Stage, Day, Category
    }

    public Type type;
    public String title;
    public int count = 0;
    public boolean isAll = false;

    /**
     * Leaves title null, count 0 and isAll false.
     */
    public SearchTagListModel(Type type) {
        this.type = type;
    }

    public SearchTagListModel(Type type, String title) {
        this.type = type;
        this.title = title;
    }

    /**
     * The constructors chain, each adding one field to the previous one. Fields a constructor does
     * not take keep count 0 and isAll false.
     */
    public SearchTagListModel(Type type, String title, int count) {
        this(type, title);
        this.count = count;
    }

    public SearchTagListModel(Type type, String title, int count, boolean isAll) {
        this(type, title, count);
        this.isAll = isAll;
    }

}
