/*
 * Stores content info rows and reads one back by content id, either as a ContentsInfoModel or as
 * just its title or widget title.
 */
package jp.co.calsazo.eventos.db.event.worker;

import jp.co.calsazo.eventos.db.base.entity.ContentsInfoEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.model.event.ContentsInfoModel;

public class ContentsInfoWorker extends BaseWorker {

    private static final String TAG = ContentsInfoWorker.class.getSimpleName();

    public void insert(ContentsInfoEntity... entities) {
        contentsDb.ContentsInfoDao().insert(entities);
    }

    /**
     * Returns null when no row exists for content_id.
     */
    public ContentsInfoModel getById(int content_id) {
        ContentsInfoEntity entity = contentsDb.ContentsInfoDao().getById(content_id);
        ContentsInfoModel model = null;
        if(entity != null) {
            model = new ContentsInfoModel(entity.content_id, entity.title, entity.widget_title);
        }
        return model;
    }

    /**
     * Both title getters return an empty string instead of null when the row or the field is
     * missing.
     */
    public String getTitleById(int content_id) {
        ContentsInfoEntity entity = contentsDb.ContentsInfoDao().getById(content_id);
        return (entity != null && entity.title != null)?entity.title:"";
    }

    public String getWidgetTitleById(int content_id) {
        ContentsInfoEntity entity = contentsDb.ContentsInfoDao().getById(content_id);
        return (entity != null && entity.widget_title != null)?entity.widget_title:"";
    }

}
