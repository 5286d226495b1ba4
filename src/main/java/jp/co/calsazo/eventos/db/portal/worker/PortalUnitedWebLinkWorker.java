/*
 * Passes calls through to the united web link DAOs for item, base and widget rows keyed by content
 * id. It adds one check that compares the stored item count with the widget's display limit.
 */
package jp.co.calsazo.eventos.db.portal.worker;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkEntity;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkWidgetEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;

public class PortalUnitedWebLinkWorker extends BaseWorker {

	public void insert(UnitedWebLinkEntity... entitys) {
		portalDb.UnitedWebLinkDao().insert(entitys);
	}
	
	public void insertBase(UnitedWebLinkBaseEntity... entitys) {
		portalDb.UnitedWebLinkBaseDao().insert(entitys);
	}
	
	public void insertWidget(UnitedWebLinkWidgetEntity... entitys) {
		portalDb.UnitedWebLinkWidgetDao().insert(entitys);
	}
	
	public int getCountByContentId(int contentId) {
		return portalDb.UnitedWebLinkDao().getCountByContentId(contentId);
	}
	
	public List<UnitedWebLinkEntity> getByContentId(int contentId) {
		return portalDb.UnitedWebLinkDao().getByContentId(contentId);
	}
	
	/**
	 * Same lookup as above, with a row limit handed to the DAO.
	 */
	public List<UnitedWebLinkEntity> getByContentId(int contentId, int limit) {
		return portalDb.UnitedWebLinkDao().getByContentId(contentId, limit);
	}
	
	public UnitedWebLinkEntity getById(int id) {
		return portalDb.UnitedWebLinkDao().getById(id);
	}
	
	public UnitedWebLinkBaseEntity getBaseByContentId(int contentId) {
		return portalDb.UnitedWebLinkBaseDao().getByContentId(contentId);
	}
	
	public UnitedWebLinkWidgetEntity getWidgetByContentId(int contentId) {
		return portalDb.UnitedWebLinkWidgetDao().getByContentId(contentId);
	}
	
	/**
	 * Reads the item count and the widget row separately, then tells whether the widget shows
	 * fewer items than exist. Example: number_of_display 3 with count 5 gives true, and 5 with 5
	 * gives false. A limit of 0 or below always gives false.
	 */
	public boolean isMoreWidgetNumberOfDisplay(int contentId) {
		int count = getCountByContentId(contentId);
		UnitedWebLinkWidgetEntity entity = getWidgetByContentId(contentId);
		if (entity.number_of_display > 0 && entity.number_of_display < count) {
			return true;
		}
		return false;
	}
}
