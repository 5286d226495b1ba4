/*
 * Content block of type PortalMenu that copies a module id, content id, title and icon URL, the
 * same fields the widget blocks copy but under its own type.
 */
package jp.co.calsazo.eventos.model.portal;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;

public class PortalMenuBlockModel extends ContentBlockModel {

    public PortalMenuBlockModel(int moduleId, int contentId, String title, String iconUrl) {
        super(ContentBlockModel.Type.PortalMenu);
        this.moduleId = moduleId;
        this.contentId = contentId;
        this.title = title;
        this.iconUrl = iconUrl;
    }

}
