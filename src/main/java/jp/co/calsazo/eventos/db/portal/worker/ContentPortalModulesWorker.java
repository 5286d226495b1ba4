/*
 * Thin wrapper over the ContentModulesDao of the portal database, which links content ids to
 * module ids. Inserts and lookups pass straight through, and isTargetContent turns a lookup by
 * both ids into a yes or no answer.
 */
package jp.co.calsazo.eventos.db.portal.worker;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.ContentModulesEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;

public class ContentPortalModulesWorker extends BaseWorker {

    private static final String TAG = ContentPortalModulesWorker.class.getSimpleName();

    public void insert(ContentModulesEntity... contentsContentModules) {
        this.portalDb.ContentModulesDao().insert(contentsContentModules);
    }

    public ContentModulesEntity getByContentId(int content_id) {
        return this.portalDb.ContentModulesDao().getByContentId(content_id);
    }

    public List<ContentModulesEntity> getByModuleId(int module_id) {
        return this.portalDb.ContentModulesDao().getByModuleId(module_id);
    }

    /**
     * Returns true only when a row links this exact content id to this module id; when the DAO
     * gives null for the pair, the answer is false.
     */
    public boolean isTargetContent(int contentId, int moduleId) {
        ContentModulesEntity entity = this.portalDb.ContentModulesDao().getByContentModuleId(contentId, moduleId);
        if (entity == null) {
            return false;
        } else {
            return true;
        }
    }
}
