/*
 * Inserts and reads rows through the inherited contentsDb DAO and returns the activation or secret
 * key from the single row that getOne yields.
 */
package jp.co.calsazo.eventos.db.event.worker;

import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.GaldeliaEntity;

public class GaldeliaWorker extends BaseWorker {
    private static final String TAG = "GaldeliaWorker";

    public void insert(GaldeliaEntity... entity) {
        contentsDb.GaldeliaDao().insert(entity);
    }

    public GaldeliaEntity getByContentId(int contentId) {
        return contentsDb.GaldeliaDao().getByContentId(contentId);
    }

    public String getActivationKey() {
        GaldeliaEntity entity = contentsDb.GaldeliaDao().getOne();

        // With no row, this getter and getSecretKey return null instead of throwing.
        return (entity == null) ? null : entity.activation_key;
    }

    public String getSecretKey() {
        GaldeliaEntity entity = contentsDb.GaldeliaDao().getOne();

        return (entity == null) ? null : entity.secret_key;
    }
}
