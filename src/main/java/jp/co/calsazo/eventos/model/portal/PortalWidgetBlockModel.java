/*
 * Abstract base for portal widget blocks. It fixes the block type to PortalWidget and copies the
 * module id, content id, title and icon URL.
 */
package jp.co.calsazo.eventos.model.portal;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;

public abstract class PortalWidgetBlockModel extends ContentBlockModel {
    public PortalWidgetBlockModel(int moduleId, int contentId, String title, String iconUrl) {
        super(ContentBlockModel.Type.PortalWidget);
        this.moduleId = moduleId;
        this.contentId = contentId;
        this.title = title;
        this.iconUrl = iconUrl;
    }
}
