/*
 * Reads and writes category rows in the contents database, resolves single categories to
 * CategoryModel and produces booth counts per category. The count queries drop the division filter
 * when division_id is -1 and pass the current epoch milliseconds from getNow.
 */
package jp.co.calsazo.eventos.db.event.worker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.CategoryEntity;
import jp.co.calsazo.eventos.db.event.entity.CategoryRefEntity;
import jp.co.calsazo.eventos.db.event.entity.CountEntity;
import jp.co.calsazo.eventos.model.event.CategoryModel;
import jp.co.calsazo.eventos.model.event.TagCountModel;

public class CategoryWorker extends BaseWorker {

    private static final String TAG = CategoryWorker.class.getSimpleName();

    public List<CategoryEntity> getAll() {
        return contentsDb.CategoryDao().getAll();
    }

    public void insert(CategoryEntity... entities) {
        contentsDb.CategoryDao().insert(entities);
    }

    public void insertRef(CategoryRefEntity... entities) {
        contentsDb.CategoryDao().insertRef(entities);
    }

    /**
     * Returns null when no category row exists; the name is null when the row has no items.
     */
    public CategoryModel getCategoryById(int category_id) {
        CategoryEntity entity = contentsDb.CategoryDao().getByCategoryId(category_id);
        if(entity == null) return null;

        String name =
                (entity.items != null)?
                        entity.items.name:null;
        CategoryModel model = new CategoryModel(entity.category_id, name);
        return model;
    }

    /**
     * A null DAO response is reported as a count of 0.
     */
    public int getAllCountByIds(int division_id, int content_id) {
        TagCountModel response =
                (division_id == -1)?
                contentsDb.CategoryDao().getAllCountByIds(content_id, getNow()):
                contentsDb.CategoryDao().getAllCountByIds(division_id, content_id, getNow());
        return (response == null)?0:response.count;
    }

    /**
     * Maps each CountEntity to a TagCountModel with its id, name and count. A null DAO result
     * passes through as null rather than as an empty list.
     */
    public List<TagCountModel> getCountByIds(int division_id, int content_id, int[] ids) {
        List<CountEntity> entities =
                (division_id == -1)?
                contentsDb.CategoryDao().getCountByIds(content_id, ids, getNow()):
                contentsDb.CategoryDao().getCountByIds(division_id, content_id, ids, getNow());
        if(entities == null) return null;
        List<TagCountModel> tagCount = new ArrayList<>();
        for (CountEntity entity : entities) {
            tagCount.add(new TagCountModel(entity.id, entity.name, entity.count));
        }
        return tagCount;
    }

    public List<CategoryEntity> getCategoryByLivemap(int content_id) {
        return contentsDb.CategoryDao().getCategoryByLiveMap(content_id, getNow());
    }

    /**
     * Current time in epoch milliseconds for the count and live-map queries.
     */
    private long getNow() {
        return new Date().getTime();
    }
}
