/*
 * Keeps the user's browsed-event records in portalUserDb rather than the portalDb the other
 * workers here use. Records can be inserted, listed, deleted one at a time or all cleared, and
 * PortalEventWorker reads the list to build browsing history.
 */
package jp.co.calsazo.eventos.db.portal.worker;

import java.util.List;

import jp.co.calsazo.eventos.BuildConfig;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.portal.entity.PortalBrowseEventEntity;

public class PortalBrowseEventWorker extends BaseWorker {

    private static final String TAG = PortalBrowseEventWorker.class.getSimpleName();

    public void insert(PortalBrowseEventEntity... portalBrowseEvent) {
        this.portalUserDb.PortalBrowseEventDao().insert(portalBrowseEvent);
    }

    public void delete(PortalBrowseEventEntity portalBrowseEvent) {
        this.portalUserDb.PortalBrowseEventDao().delete(portalBrowseEvent);
    }

    /**
     * Passes BuildConfig.PRESERVABLE_EVENTS into the DAO query, so which record comes back depends
     * on that build constant and the DAO's SQL.
     */
    public PortalBrowseEventEntity getTargetData() {
        return this.portalUserDb.PortalBrowseEventDao().getTargetData(BuildConfig.PRESERVABLE_EVENTS);
    }

    public List<PortalBrowseEventEntity> getList() {
        return this.portalUserDb.PortalBrowseEventDao().getList();
    }

    public void deleteAll() {
        this.portalUserDb.PortalBrowseEventDao().deleteAll();
    }
}
