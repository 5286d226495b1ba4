/*
 * Inserts and reads web link data in the contents database across three tables keyed by content
 * id: a list of link rows per content, one base row and one widget row. getById fetches a single
 * link by its own id.
 */
package jp.co.calsazo.eventos.db.event.worker;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.WebLinkBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.WebLinkEntity;
import jp.co.calsazo.eventos.db.base.entity.WebLinkWidgetEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;

public class WebLinkWorker extends BaseWorker {
	
	public WebLinkWorker() {
		super();
	}

	public void insert(WebLinkEntity... e) {
        contentsDb.WebLinkDao().insert(e);
    }

    public void insertBase(WebLinkBaseEntity... e) {
        contentsDb.WebLinkBaseDao().insert(e);
    }

    public void insertWidget(WebLinkWidgetEntity... e) {
        contentsDb.WebLinkWidgetDao().insert(e);
    }

    /**
     * Returns every link for the content; unlike UnitedWebLinkWorker, this worker has no count or
     * limit variant.
     */
    public List<WebLinkEntity> getByContentId(int id) {
        return contentsDb.WebLinkDao().getByContentId(id);

    }

    public WebLinkEntity getById(int id) { return contentsDb.WebLinkDao().getById(id); }

    public WebLinkBaseEntity getBaseByContentId(int id) {
        return contentsDb.WebLinkBaseDao().getByContentId(id);

    }

    public WebLinkWidgetEntity getWidgetByContentId(int id) {
        return contentsDb.WebLinkWidgetDao().getByContentId(id);

    }

}
