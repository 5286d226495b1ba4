/*
 * Keeps a single stored content update timestamp string and reports whether a newly supplied one
 * differs from it.
 */
package jp.co.calsazo.eventos.db.event.worker;

import androidx.annotation.NonNull;

import jp.co.calsazo.eventos.db.base.entity.ContentUpdatedAtEntity;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;

public class ContentUpdatedAtWorker extends BaseWorker {

    private static final String TAG = ContentUpdatedAtWorker.class.getSimpleName();

    /**
     * Deleting every row before inserting keeps at most one timestamp, which get() reads back.
     */
    public void insert(@NonNull String content_updated_at) {
        contentsDb.ContentUpdatedAtDao().deleteAll();
        ContentUpdatedAtEntity entity = new ContentUpdatedAtEntity();
        entity.content_updated_at = content_updated_at;

        contentsDb.ContentUpdatedAtDao().insert(entity);
    }

    public String get() {
        ContentUpdatedAtEntity entity = contentsDb.ContentUpdatedAtDao().get();
        return (entity != null)?entity.content_updated_at:"";
    }

    /**
     * Compares with get(), which falls back to an empty string when nothing is stored.
     */
    public boolean isDifference(@NonNull String content_updated_at) {
        return content_updated_at.equals(get())? false : true;
    }

}
