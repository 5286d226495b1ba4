/*
 * Stores push-setting rows in the portal database, looks them up by content id, and gives an app
 * id taken from one stored row.
 */
package jp.co.calsazo.eventos.db.portal.worker;

import jp.co.calsazo.eventos.db.base.entity.QuatarenPushEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;

public class PortalQuatarenPushWorker extends BaseWorker {

    private static final String TAG = PortalQuatarenPushWorker.class.getSimpleName();

    public void insert(QuatarenPushEntity... entity) {
        this.portalDb.QuatarenPushDao().insert(entity);
    }

    public QuatarenPushEntity getByContentId(int contentId) {
        return this.portalDb.QuatarenPushDao().getByContentId(contentId);
    }

    public String getAppId() {
        // Uses whichever single row getOne returns; an empty table gives null.
        QuatarenPushEntity entity = this.portalDb.QuatarenPushDao().getOne();
        if (entity == null) {
            return null;
        }
        return entity.app_id;
    }
}
