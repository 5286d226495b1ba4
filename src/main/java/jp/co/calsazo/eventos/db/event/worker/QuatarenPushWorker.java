/*
 * Inserts and reads QuatarenPush rows through the inherited contentsDb DAO; getAppId reads app_id
 * from the row that getOne returns.
 */
package jp.co.calsazo.eventos.db.event.worker;

import jp.co.calsazo.eventos.db.base.entity.QuatarenPushEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;

/**
 * QuatarenPushテーブルの操作に関するメソッド群
 */
public class QuatarenPushWorker extends BaseWorker {
    private static final String TAG = "QuatarenPushWorker";

    public void insert(QuatarenPushEntity... entity) {
        contentsDb.QuatarenPushDao().insert(entity);
    }

    public  QuatarenPushEntity getByContentId(int contentId) {
        return contentsDb.QuatarenPushDao().getByContentId(contentId);
    }

    public String getAppId() {
        QuatarenPushEntity entity = contentsDb.QuatarenPushDao().getOne();
        // An empty table gives null, so callers must check the result before using the id.
        if (entity == null) {
            return null;
        } else {
            return entity.app_id;
        }
    }
}
