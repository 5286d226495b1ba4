/*
 * Keeps a single content-updated-at string in the portal database and tells whether a newly
 * received value differs from it. insert replaces the stored row, get reads it back, and
 * isDifference compares a new value against get.
 */
package jp.co.calsazo.eventos.db.portal.worker;

import androidx.annotation.NonNull;

import jp.co.calsazo.eventos.db.base.entity.ContentUpdatedAtEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;

public class PortalContentUpdatedAtWorker extends BaseWorker {

    private static final String TAG = PortalContentUpdatedAtWorker.class.getSimpleName();

    public PortalContentUpdatedAtWorker() {
    }

    public void insert(@NonNull String content_updated_at) {
        // Clearing the table first keeps at most one row, so get has only one candidate to return.
        this.portalDb.ContentUpdatedAtDao().deleteAll();
        ContentUpdatedAtEntity entity = new ContentUpdatedAtEntity();
        entity.content_updated_at = content_updated_at;
        this.portalDb.ContentUpdatedAtDao().insert(entity);
    }

    public String get() {
        ContentUpdatedAtEntity contentUpdatedAt = this.portalDb.ContentUpdatedAtDao().get();
        if (contentUpdatedAt != null) {
            return contentUpdatedAt.content_updated_at;
        }
        return "";
    }

    public boolean isDifference(@NonNull String new_content_updated_at) {
        // When no row exists, the comparison is made against the empty fallback that get returns.
        return !new_content_updated_at.equals(get());
    }
}
