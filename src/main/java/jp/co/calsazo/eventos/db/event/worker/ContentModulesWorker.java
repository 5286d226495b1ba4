/*
 * Stores content-module rows and looks them up by content id, by module id, or by the pair of
 * both.
 */
package jp.co.calsazo.eventos.db.event.worker;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.ContentModulesEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;

public class ContentModulesWorker extends BaseWorker {

    private static final String TAG = ContentModulesWorker.class.getSimpleName();


    public void insert(ContentModulesEntity... entity) {
        contentsDb.ContentModulesDao().insert(entity);
    }

    public ContentModulesEntity getByContentId(int content_id) {
        return contentsDb.ContentModulesDao().getByContentId(content_id);
    }

    public List<ContentModulesEntity> getByModuleId(int module_id) {
        return contentsDb.ContentModulesDao().getByModuleId(module_id);
    }

    /**
     * True exactly when a row exists for the given content and module ids.
     */
    public boolean isTargetContent(int content_id, int module_id) {
        return (contentsDb.ContentModulesDao().getByContentModuleId(content_id, module_id) != null)?true:false;
    }

}
