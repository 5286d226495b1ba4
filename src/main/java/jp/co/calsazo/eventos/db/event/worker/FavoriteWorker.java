/*
 * Records and removes favorites in the user database, keyed by module id, content id and detail
 * id. insert and delete each build a fresh FavoriteEntity from those three keys via getEntity. So
 * delete passes a newly built entity holding only the keys, not a row read back from the database.
 * The getters pass the keys straight to the DAO.
 */
package jp.co.calsazo.eventos.db.event.worker;

import java.util.List;

import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.FavoriteEntity;

public class FavoriteWorker extends BaseWorker {

    private static final String TAG = "FavoriteWorker";

    public void insert(FavoriteEntity favorite) {
        userDb.FavoriteDao().insert(favorite);
    }

    public void insert(int module_id, int content_id, int detail_id) {
        FavoriteEntity favorite = getEntity(module_id, content_id, detail_id);
        // update_date is Unix time in whole seconds cast to int; for example 1,700,000,000,123 ms
        // becomes 1,700,000,000.
        favorite.update_date = (int)(System.currentTimeMillis() / 1000l);
        userDb.FavoriteDao().insert(favorite);
    }

    public void delete(int module_id, int content_id, int detail_id) {
        FavoriteEntity favorite = getEntity(module_id, content_id, detail_id);
        userDb.FavoriteDao().delete(favorite);
    }

    /**
     * Only the three keys are set; every other field keeps its default.
     */
    private FavoriteEntity getEntity(int module_id, int content_id, int detail_id) {
        FavoriteEntity favorite = new FavoriteEntity();
        favorite.module_id = module_id;
        favorite.content_id = content_id;
        favorite.detail_id = detail_id;
        return favorite;
    }

    public FavoriteEntity getByDetailId(int module_id, int content_id, int detail_id) {
        return userDb.FavoriteDao().getById(module_id,content_id,detail_id);
    }

    public List<FavoriteEntity> getByContentId(int module_id, int content_id) {
        return userDb.FavoriteDao().getByContentId(module_id,content_id);
    }

    public List<FavoriteEntity> getByModuleIds(int[] module_ids) {
        return userDb.FavoriteDao().getByModuleIds(module_ids);
    }
}
