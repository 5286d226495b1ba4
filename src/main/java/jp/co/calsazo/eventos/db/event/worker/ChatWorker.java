/*
 * Stores chat data source rows and looks one up by content id through the chat data source DAO of
 * the inherited contents database.
 */
package jp.co.calsazo.eventos.db.event.worker;

import jp.co.calsazo.eventos.db.base.entity.ChatDataSourceEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;

public class ChatWorker extends BaseWorker {

    public void insertDataSource(ChatDataSourceEntity... entity) {
        contentsDb.ChatDataSourceDao().insert(entity);
    }

    public ChatDataSourceEntity getDataSourceByContentId(int contentId) {
        return contentsDb.ChatDataSourceDao().getByContentId(contentId);
    }
}
