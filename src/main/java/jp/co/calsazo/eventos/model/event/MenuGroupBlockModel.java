/*
 * MenuGroup-type content block: a title plus a list of ChildRow entries, each a plain holder of
 * module id, content id, title and icon URL.
 */
package jp.co.calsazo.eventos.model.event;

import java.util.List;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;

public class MenuGroupBlockModel extends ContentBlockModel {

    /**
     * Stays null until a caller assigns it; the constructor sets only the title.
     */
    public List<ChildRow> rows;

    public MenuGroupBlockModel(String title) {
        super(ContentBlockModel.Type.MenuGroup);
        this.title = title;
    }

    public static class ChildRow {

        public int module_id;
        public int content_id;
        public String title;
        public String iconUrl;
    }

}
