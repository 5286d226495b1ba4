/*
 * Passes calls through to the three pickup DAOs, which hold item rows, a base row and a widget
 * row, each looked up by content id. The inserts take varargs, so one call can store many rows.
 */
package jp.co.calsazo.eventos.db.portal.worker;

import java.util.List;

import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.portal.entity.PortalPickupBaseEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalPickupEntity;
import jp.co.calsazo.eventos.db.portal.entity.PortalPickupWidgetEntity;

public class PortalPickupWorker extends BaseWorker {

	public void insert(PortalPickupEntity... entitys) {
		portalDb.PortalPickupDao().insert(entitys);
	}
	
	public void insertBase(PortalPickupBaseEntity... entitys) {
		portalDb.PortalPickupBaseDao().insert(entitys);
	}
	
	public void insertWidget(PortalPickupWidgetEntity... entitys) {
		portalDb.PortalPickupWidgetDao().insert(entitys);
	}
	
	/**
	 * A content id returns a list of items, while getById returns one item.
	 */
	public List<PortalPickupEntity> getByContentId(int contentId) {
		return portalDb.PortalPickupDao().getByContentId(contentId);
	}
	
	public PortalPickupEntity getById(int id) {
		return portalDb.PortalPickupDao().getById(id);
	}
	
	/**
	 * Despite the name, this returns the single base entity for the content id, not a list.
	 */
	public PortalPickupBaseEntity getListByContentId(int contentId) {
		return portalDb.PortalPickupBaseDao().getByContentId(contentId);
	}
	
	public PortalPickupWidgetEntity getWidgetByContentId(int contentId) {
		return portalDb.PortalPickupWidgetDao().getByContentId(contentId);
	}
}
