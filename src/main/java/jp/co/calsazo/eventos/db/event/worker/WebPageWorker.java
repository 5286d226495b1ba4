/*
 * Stores and reads a web page row and its widget row in the contents database, each fetched as a
 * single entity per content id rather than as a list.
 */
package jp.co.calsazo.eventos.db.event.worker;

import jp.co.calsazo.eventos.db.base.entity.WebPageEntity;
import jp.co.calsazo.eventos.db.base.entity.WebPageWidgetEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;

public class WebPageWorker extends BaseWorker {
	
	public WebPageWorker() {
		super();
	}

	public void insert(WebPageEntity... e) {
        contentsDb.WebPageDao().insert(e);
    }

    public void insertWidget(WebPageWidgetEntity... e) {
        contentsDb.WebPageWidgetDao().insert(e);
    }

    public WebPageEntity getByContentId(int id) {
        return contentsDb.WebPageDao().getByContentId(id);
    }

    public WebPageWidgetEntity getWidgetByContentId(int id) {
        return contentsDb.WebPageWidgetDao().getByContentId(id);
    }

}
