/*
 * Portal widget block for pick-up events.
 */
package jp.co.calsazo.eventos.model.portal;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;

public class PortalPickUpEventBlockModel extends PortalWidgetBlockModel{
    public PortalPickUpEventBlockModel(int moduleId, int contentId, String title, String iconUrl) {
        super(moduleId, contentId, title, iconUrl);
        // Replaces the PortalWidget type set by the parent constructor, so this block is typed
        // PortalPickUpEvent.
        this.type = ContentBlockModel.Type.PortalPickUpEvent;
    }
}
