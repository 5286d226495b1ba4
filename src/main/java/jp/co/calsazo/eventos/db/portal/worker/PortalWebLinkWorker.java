/*
 * Passes calls through to the web link DAOs of the portal database. It offers inserts for item,
 * base and widget rows, lookups of items by content id or id, and lookups of the base and widget
 * rows by content id.
 */
package jp.co.calsazo.eventos.db.portal.worker;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.WebLinkBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.WebLinkEntity;
import jp.co.calsazo.eventos.db.base.entity.WebLinkWidgetEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;

public class PortalWebLinkWorker extends BaseWorker {

	public void insert(WebLinkEntity... entitys) {
		portalDb.WebLinkDao().insert(entitys);
	}
	
	public void insertBase(WebLinkBaseEntity... entitys) {
		portalDb.WebLinkBaseDao().insert(entitys);
	}
	
	public void insertWidget(WebLinkWidgetEntity... entitys) {
		portalDb.WebLinkWidgetDao().insert(entitys);
	}
	
	/**
	 * Returns every item for the content id, while getById returns one.
	 */
	public List<WebLinkEntity> getByContentId(int contentId) {
		return portalDb.WebLinkDao().getByContentId(contentId);
	}
	
	public WebLinkEntity getById(int id) {
		return portalDb.WebLinkDao().getById(id);
	}
	
	public WebLinkBaseEntity getBaseByContentId(int contentId) {
		return portalDb.WebLinkBaseDao().getByContentId(contentId);
	}
	
	public WebLinkWidgetEntity getWidgetByContentId(int contentId) {
		return portalDb.WebLinkWidgetDao().getByContentId(contentId);
	}
}
