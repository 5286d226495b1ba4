/*
 * Manages information rows and their base and widget settings in the portal database.
 * getByContentId filters stored items by their public period against the current time. The count
 * and the widget display check both build on that filtered list, so items outside their period are
 * never counted.
 */
package jp.co.calsazo.eventos.db.portal.worker;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.InformationBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.InformationEntity;
import jp.co.calsazo.eventos.db.base.entity.InformationWidgetEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;

public class PortalInformationWorker extends BaseWorker {
    public void insert(InformationEntity ... news) {
        this.portalDb.InformationDao().insert(news);
    }

    public void insertBase(InformationBaseEntity ... news) {
        this.portalDb.InformationBaseDao().insert(news);
    }

    public void insertWidget(InformationWidgetEntity ... news) {
        this.portalDb.InformationWidgetDao().insert(news);
    }

    public List<InformationEntity> getByContentId(int contentId) {
        List<InformationEntity> informations = this.portalDb.InformationDao().getByContentId(contentId);
        List<InformationEntity> newList = new ArrayList<>();
        // One timestamp for the whole loop, so every item is judged against the same moment.
        long now = System.currentTimeMillis();
        for(InformationEntity entity: informations){
            if(isPublicDate(entity, now)){
                newList.add(entity);
            }
        }
        return newList;
    }

    public int getCountByContentId(int contentId) {
        return this.getByContentId(contentId).size();
    }

    public InformationEntity getById(int id) {
        return this.portalDb.InformationDao().getById(id);
    }

    public InformationBaseEntity getBaseByContentId(int contentId) {
        return this.portalDb.InformationBaseDao().getByContentId(contentId);
    }

    public InformationWidgetEntity getWidgetByContentId(int contentId) {
        return this.portalDb.InformationWidgetDao().getByContentId(contentId);
    }

    /**
     * Items without public_period always pass. With it, a null start or end leaves that side open:
     * for now=100, start=50 with no end passes, start=150 fails, end=90 fails. A bound equal to
     * now passes.
     */
    public boolean isPublicDate(InformationEntity information, long now) {
        if(information.public_period){
            if(information.public_start != null && information.public_start > now ){
                return false;
            }
            if(information.public_end != null && information.public_end < now ){
                return false;
            }
        }
        return true;
    }

    /**
     * True when the widget sets a limit above zero and more public items exist than it shows, e.g.
     * a limit of 3 with 5 items gives true, and a limit of 0 gives false.
     */
    public boolean isMoreWidgetNumberOfDisplay(int contentId) {
        int count = getCountByContentId(contentId);
        InformationWidgetEntity widget = getWidgetByContentId(contentId);
        if(widget.number_of_display > 0 && widget.number_of_display < count){
            return true;
        }
        return false;
    }
}
