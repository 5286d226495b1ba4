/*
 * Wraps three contents-database tables for united web links, all looked up by content id: the link
 * rows themselves, one base row and one widget row. Alongside plain inserts and reads,
 * isMoreWidgetNumberOfDisplay combines the link count with the widget's display limit to tell
 * whether there are more links than the widget shows.
 */
package jp.co.calsazo.eventos.db.event.worker;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkEntity;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkWidgetEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;

public class UnitedWebLinkWorker extends BaseWorker {
	
	public UnitedWebLinkWorker() {
		super();
	}

	public void insert(UnitedWebLinkEntity... e) {
        contentsDb.UnitedWebLinkDao().insert(e);
    }

    public void insertBase(UnitedWebLinkBaseEntity... e) {
        contentsDb.UnitedWebLinkBaseDao().insert(e);
    }

    public void insertWidget(UnitedWebLinkWidgetEntity... e) {
        contentsDb.UnitedWebLinkWidgetDao().insert(e);
    }

    /**
     * This count is what isMoreWidgetNumberOfDisplay compares against the widget limit.
     */
    public int getCountByContentId(int id) {
        return contentsDb.UnitedWebLinkDao().getCountByContentId(id);
    }

    public List<UnitedWebLinkEntity> getByContentId(int id) {
        return contentsDb.UnitedWebLinkDao().getByContentId(id);

    }

    public List<UnitedWebLinkEntity> getByContentId(int id, int limit) {
        return contentsDb.UnitedWebLinkDao().getByContentId(id, limit);
    }

    public UnitedWebLinkEntity getById(int id) { return contentsDb.UnitedWebLinkDao().getById(id); }

    public UnitedWebLinkBaseEntity getBaseByContentId(int id) {
        return contentsDb.UnitedWebLinkBaseDao().getByContentId(id);

    }

    public UnitedWebLinkWidgetEntity getWidgetByContentId(int id) {
        return contentsDb.UnitedWebLinkWidgetDao().getByContentId(id);

    }

    /**
     * Returns true only when the widget sets a positive limit below the link count. A limit of 3
     * with 5 links gives true, a limit of 5 with 5 links gives false, and a limit of 0 gives false
     * whatever the count.
     */
    public boolean isMoreWidgetNumberOfDisplay(int id) {

        int i = getCountByContentId(id);
        UnitedWebLinkWidgetEntity w = getWidgetByContentId(id);

        if(w.number_of_display > 0 && w.number_of_display < i)
            return true;

        return false;

    }

}
