/*
 * Stores and reads per-module search history in the user database, either from a ready entity or
 * from a module id and text stamped with the current time.
 */
package jp.co.calsazo.eventos.db.event.worker;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.SearchHistoryEntity;

public class SearchHistoryWorker extends BaseWorker {

    private static final String TAG = "SearchHistoryWorker";

    public SearchHistoryWorker() {
        super();
    }

    public void insert(SearchHistoryEntity entity) {
        userDb.SearchHistoryDao().insert(entity);
    }

    public void insert(int module_id, String text) {
        SearchHistoryEntity entity = new SearchHistoryEntity();
        entity.module_id = module_id;
        entity.search_text = text;
        // update_date holds seconds since the epoch, narrowed to int.
        entity.update_date = (int) (System.currentTimeMillis() / 1000);
        userDb.SearchHistoryDao().insert(entity);
    }

    /**
     * Returns only the search texts, in the order the DAO gives them.
     */
    public List<String> getByModuleId(int module_id) {
        List<String> ret = new ArrayList<>();
        List<SearchHistoryEntity> entityList = userDb.SearchHistoryDao().getByModuleId(module_id);
        for (SearchHistoryEntity entity : entityList) {
            ret.add(entity.search_text);
        }
        return ret;
    }

    /**
     * Removes every history entry stored for the module.
     */
    public void deleteByModuleId(int module_id) {
        userDb.SearchHistoryDao().deleteByModuleId(module_id);
    }
}
