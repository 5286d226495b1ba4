/*
 * Abstract base for widget content blocks. It fixes the block type to Widget and copies the module
 * id, content id, title and icon URL.
 */
package jp.co.calsazo.eventos.model.event;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;

public abstract class WidgetBlockModel extends ContentBlockModel {
    public WidgetBlockModel(int moduleId, int contentId, String title, String iconUrl) {
        super(ContentBlockModel.Type.Widget);
        this.moduleId = moduleId;
        this.contentId = contentId;
        this.title = title;
        this.iconUrl = iconUrl;
    }
}
