/*
 * Passes calls through to the web page DAOs, which hold one page row and one widget row per
 * content id, each with a varargs insert and a lookup.
 */
package jp.co.calsazo.eventos.db.portal.worker;

import jp.co.calsazo.eventos.db.base.entity.WebPageEntity;
import jp.co.calsazo.eventos.db.base.entity.WebPageWidgetEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;

public class PortalWebPageWorker extends BaseWorker {

	public void insert(WebPageEntity... entitys) {
		portalDb.WebPageDao().insert(entitys);
	}
	
	public void insertWidget(WebPageWidgetEntity... entitys) {
		portalDb.WebPageWidgetDao().insert(entitys);
	}
	
	public WebPageEntity getByContentId(int contentId) {
		return portalDb.WebPageDao().getByContentId(contentId);
	}
	
	public WebPageWidgetEntity getWidgetByContentId(int contentId) {
		return portalDb.WebPageWidgetDao().getByContentId(contentId);
	}
}
