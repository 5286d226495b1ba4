/*
 * Portal widget block for event browsing history.
 */
package jp.co.calsazo.eventos.model.portal;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;

public class PortalEventBrowsingHistoryBlockModel extends PortalWidgetBlockModel{
    public PortalEventBrowsingHistoryBlockModel(int moduleId, int contentId, String title, String iconUrl) {
        super(moduleId, contentId, title, iconUrl);
        // Replaces the PortalWidget type set by the parent constructor, so this block is typed
        // PortalEventBrowsingHistory.
        this.type = ContentBlockModel.Type.PortalEventBrowsingHistory;
    }
}
