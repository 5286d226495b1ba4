/*
 * Stores and reads the list and widget rows of the event browsing-history content in the portal
 * database. Each row type has its own DAO and is fetched by content id.
 */
package jp.co.calsazo.eventos.db.portal.worker;

import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventBrowsingHistoryListEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventBrowsingHistoryWidgetEntity;

public class PortalEventBrowsingHistoryWorker extends BaseWorker {
    public void insertList(PortalEventBrowsingHistoryListEntity ... lists) {
        this.portalDb.PortalEventBrowsingHistoryListDao().insert(lists);
    }

    public void insertWidget(PortalEventBrowsingHistoryWidgetEntity ... widgets) {
        this.portalDb.PortalEventBrowsingHistoryWidgetDao().insert(widgets);
    }

    /**
     * Both getters hand back the DAO result unchanged, so a missing row is reported however the
     * DAO reports it.
     */
    public PortalEventBrowsingHistoryListEntity getListByContentId(int contentId) {
        return this.portalDb.PortalEventBrowsingHistoryListDao().getByContentId(contentId);
    }

    public PortalEventBrowsingHistoryWidgetEntity getWidgetByContentId(int contentId) {
        return this.portalDb.PortalEventBrowsingHistoryWidgetDao().getByContentId(contentId);
    }

}
