/*
 * Keeps one force-update record in the portal database and decides from it whether the app must be
 * updated.
 */
package jp.co.calsazo.eventos.db.portal.worker;

import jp.co.calsazo.eventos.db.base.entity.ForceUpdateEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;

public class PortalForceUpdateWorker extends BaseWorker {

    private static final String TAG = PortalForceUpdateWorker.class.getSimpleName();

    public void insert(ForceUpdateEntity forceUpdate) {
        // Any earlier record is cleared first, so get only ever sees the newest one.
        ForceUpdateEntity last_data = this.get();
        if (last_data != null) {
           this.delete();
        }

        this.portalDb.ForceUpdateDao().insert(forceUpdate);
    }

    public ForceUpdateEntity get() {
        return this.portalDb.ForceUpdateDao().get();
    }

    public void delete() {
        this.portalDb.ForceUpdateDao().deleteAll();
    }

    /**
     * No record means no forced update; otherwise the result is true only when android_version_id
     * is strictly greater than 47, e.g. 48 gives true and 47 gives false.
     */
    public boolean isForceUpdate() {
        ForceUpdateEntity forceUpdate = this.get();
        if (forceUpdate == null) {
            return false;
        } else if (forceUpdate.android_version_id > Integer.valueOf("47")) {
            // Newer than this app's version code
            return true;
        } else {
            return false;
        }
    }
}
