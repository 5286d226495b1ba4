/*
 * Stores and reads the list and widget rows of the event search content in the portal database.
 * Each row type goes through its own DAO and is looked up by content id.
 */
package jp.co.calsazo.eventos.db.portal.worker;

import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventSearchListEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventSearchWidgetEntity;

public class PortalEventSearchWorker extends BaseWorker {
    public void insertList(PortalEventSearchListEntity ... searchWidgets) {
        this.portalDb.PortalEventSearchListDao().insert(searchWidgets);
    }

    public void insertWidget(PortalEventSearchWidgetEntity ... searchWidgets) {
        this.portalDb.PortalEventSearchWidgetDao().insert(searchWidgets);
    }

    /**
     * Each getter returns its DAO's result as is, with no checks or defaults added here.
     */
    public PortalEventSearchListEntity getListByContentId(int contentId) {
        return this.portalDb.PortalEventSearchListDao().getByContentId(contentId);
    }

    public PortalEventSearchWidgetEntity getWidgetByContentId(int contentId) {
        return this.portalDb.PortalEventSearchWidgetDao().getByContentId(contentId);
    }


}
