/*
 * Stores and reads chat data-source rows in the portal database by content id; PortalMenuWorker
 * uses the lookup to reach the chat source behind a menu entry.
 */
package jp.co.calsazo.eventos.db.portal.worker;

import jp.co.calsazo.eventos.db.base.entity.ChatDataSourceEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;

public class PortalChatWorker extends BaseWorker {
    public void insertDataSource(ChatDataSourceEntity... chatDataSources) {
        this.portalDb.ChatDataSourceDao().insert(chatDataSources);
    }

    public ChatDataSourceEntity getDataSourceByContentId(int contentId) {
        return this.portalDb.ChatDataSourceDao().getByContentId(contentId);
    }
}
