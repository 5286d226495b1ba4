/*
 * Writes numbered-ticket entities to the contents database and reads back the one stored for a
 * given content id, both passed straight to its DAO.
 */
package jp.co.calsazo.eventos.db.event.worker;

import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.NumberedTicketEntity;

public class NumberedTicketWorker extends BaseWorker {
	private static final String TAG = "NumberedTicketWorker";

	public void insert(NumberedTicketEntity... entity) {
		contentsDb.NumberedTicketDao().insert(entity);
	}

	public NumberedTicketEntity getByContentId(int content_id) {
		return contentsDb.NumberedTicketDao().getByContentId(content_id);
	}
}
