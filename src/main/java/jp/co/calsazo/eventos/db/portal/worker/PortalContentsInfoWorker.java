/*
 * Saves content info rows to the portal database and reads one back by content id, either as a
 * ContentsInfoModel holding id, title and widget title, or as a single title string.
 */
package jp.co.calsazo.eventos.db.portal.worker;

import jp.co.calsazo.eventos.db.base.entity.ContentsInfoEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.model.event.ContentsInfoModel;

public class PortalContentsInfoWorker extends BaseWorker {

    private static final String TAG = PortalContentsInfoWorker.class.getSimpleName();

    public void insert(ContentsInfoEntity... contentsInfos) {
        this.portalDb.ContentsInfoDao().insert(contentsInfos);
    }

    /**
     * Returns null when no row exists, so callers must check before use.
     */
    public ContentsInfoModel getById(int content_id) {
        ContentsInfoEntity entity= this.portalDb.ContentsInfoDao().getById(content_id);
        if(entity != null) {
            return new ContentsInfoModel(entity.content_id, entity.title, entity.widget_title);
        }else {
            return null;
        }
    }

    /**
     * Gives an empty string when the row or its title is missing, so the result is never null;
     * getWidgetTitleById applies the same rule to widget_title.
     */
    public String getTitleById(int content_id) {
        ContentsInfoEntity entity = this.portalDb.ContentsInfoDao().getById(content_id);
        if(entity != null && entity.title != null) {
            return entity.title;
        }
        return "";
    }

    public String getWidgetTitleById(int content_id) {
        ContentsInfoEntity entity = this.portalDb.ContentsInfoDao().getById(content_id);
        if(entity != null && entity.widget_title != null) {
            return entity.widget_title;
        }
        return "";
    }
}
