/*
 * Keeps the force-update record in the contents database and decides from it whether an update is
 * required. insert clears any existing record before adding the new one. isForceUpdate compares
 * the stored android_version_id with a fixed threshold.
 */
package jp.co.calsazo.eventos.db.event.worker;

import jp.co.calsazo.eventos.db.base.entity.ForceUpdateEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;

public class ForceUpdateWorker extends BaseWorker {

    private static final String TAG = "ForceUpdateWorker";

    public ForceUpdateWorker() {
    }

    public void insert(ForceUpdateEntity event) {
        // When a record already exists, deleteAll clears the table before the insert.
        if (get() != null) {
            delete();
        }
        contentsDb.ForceUpdateDao().insert(event);
    }

    public ForceUpdateEntity get() {
        return contentsDb.ForceUpdateDao().get();
    }

    public void delete() {
        contentsDb.ForceUpdateDao().deleteAll();
    }

    /**
     * False when no record exists. Otherwise true only when android_version_id is strictly greater
     * than 47, so 48 gives true and 47 gives false.
     */
    public boolean isForceUpdate() {
        ForceUpdateEntity event = get();
        if (event == null) {
            return false;
        }

        if (event.android_version_id > Integer.valueOf("47")) {
            return true;
        }

        return false;
    }
}
