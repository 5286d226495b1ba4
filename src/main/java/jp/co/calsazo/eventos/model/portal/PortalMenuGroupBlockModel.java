/*
 * Content block of type PortalMenuGroup holding a group title and its child rows. Each row names a
 * module, a content, a title and an icon URL. The constructor leaves rows null.
 */
package jp.co.calsazo.eventos.model.portal;

import java.util.List;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;

public class PortalMenuGroupBlockModel extends ContentBlockModel {

    /**
     * 親グループに属する行データ
     */
    public static class ChildRow{
        public String title;
        public int content_id;
        public int module_id;
        public String iconUrl;
    }

    public PortalMenuGroupBlockModel(String title) {
        super(ContentBlockModel.Type.PortalMenuGroup);
        this.title = title;
    }

    public List<ChildRow> rows;

}
