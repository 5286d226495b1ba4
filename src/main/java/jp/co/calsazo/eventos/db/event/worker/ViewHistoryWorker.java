/*
 * Records content views in the user database, tagging each row with the module type, content id,
 * detail id and a timestamp in seconds.
 */
package jp.co.calsazo.eventos.db.event.worker;

import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.ViewHistoryEntity;

public class ViewHistoryWorker extends BaseWorker {

    private static final String TAG = ViewHistoryWorker.class.getSimpleName();

    public void insert(ViewHistoryEntity viewHistoryEntity) {
        userDb.ViewHistoryDao().insert(viewHistoryEntity);
    }

    public void insert(int moduleType, int contentId, int detailId) {
        ViewHistoryEntity e = new ViewHistoryEntity();
        e.module_id = moduleType;
        e.content_id = contentId;
        e.detail_id = detailId;

        //現在日時をunixtime(秒)にして代入
        e.update_date = (int)(System.currentTimeMillis()/1000);

        userDb.ViewHistoryDao().insert(e);
    }

	
}
