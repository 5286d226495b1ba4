/*
 * Menu-type content block. It fills the module id, content id, title and icon URL fields it
 * inherits from ContentBlockModel.
 */
package jp.co.calsazo.eventos.model.event;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;

public class MenuBlockModel extends ContentBlockModel {

    public MenuBlockModel(int moduleId, int contentId, String title, String imageUrl) {
        super(ContentBlockModel.Type.Menu);
        this.moduleId = moduleId;
        this.contentId = contentId;
        this.title = title;
        // The imageUrl argument is stored in the inherited iconUrl field.
        this.iconUrl = imageUrl;
    }
}
