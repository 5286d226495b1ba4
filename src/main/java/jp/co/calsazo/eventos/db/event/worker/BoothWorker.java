/*
 * Wraps the booth DAOs of the inherited contents database and the favorite and view-history DAOs
 * of the user database, turning stored booth rows into BoothDetailModel lists. Most list queries
 * choose a division-scoped or unscoped DAO call by whether division_id is -1 and pass the current
 * epoch milliseconds. The result then goes through entityToModel, which marks favorites by
 * matching the user's favorite rows and can also drop non-favorites or reorder by update time.
 * Favorite and history views build UpdateTime lists sorted newest first to impose date order.
 * getWidgetContents reads the widget configuration, dispatches to one of these queries, then trims
 * the result to the configured display count.
 */
package jp.co.calsazo.eventos.db.event.worker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import jp.co.calsazo.eventos.common.comparator.BoothKanaComparator;
import jp.co.calsazo.eventos.common.comparator.BoothStartAtComparator;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.BoothBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.BoothContentsEntity;
import jp.co.calsazo.eventos.db.event.entity.BoothSearchEntity;
import jp.co.calsazo.eventos.db.event.entity.BoothWidgetCategoryEntity;
import jp.co.calsazo.eventos.db.event.entity.BoothWidgetEntity;
import jp.co.calsazo.eventos.db.event.entity.CategoryEntity;
import jp.co.calsazo.eventos.db.event.entity.FavoriteEntity;
import jp.co.calsazo.eventos.db.event.entity.ViewHistoryEntity;
import jp.co.calsazo.eventos.model.event.BoothBaseModel;
import jp.co.calsazo.eventos.model.event.BoothDetailModel;
import jp.co.calsazo.eventos.model.event.BoothSearchModel;

import org.json.JSONException;
import org.json.JSONObject;

public class BoothWorker extends BaseWorker {

    /**
     * Log tag used when JSON parsing of stored content fails.
     */
    private static final String TAG = BoothWorker.class.getSimpleName();

    /**
     * Selects the ordering for the favorite and history lists: DATE reorders by each row's
     * update_date, while KANA keeps the kana-ordered query result.
     */
    public enum ContentsOrder {
        KANA,
        DATE
    }

    /**
     * Pairs a booth detail id with an update time so that favorite rows and view-history rows can
     * be sorted and matched the same way.
     */
    private class UpdateTime {
        int detailId;
        int updateTime;

        public UpdateTime(FavoriteEntity entity) {
            detailId = entity.detail_id;
            updateTime = entity.update_date;
        }

        public UpdateTime(ViewHistoryEntity entity) {
            detailId = entity.detail_id;
            updateTime = entity.update_date;
        }
    }

    // Orders by update time, newest first
    private class UpdateTimeComparator implements Comparator<UpdateTime> {
        @Override
        public int compare(UpdateTime obj1, UpdateTime obj2) {
            // The arguments are swapped, so for update times 100 and 250 the call compare(100,
            // 250) is positive and 250 sorts ahead.
            return Integer.compare(obj2.updateTime, obj1.updateTime);
        }
    }

    /**
     * The insert methods forward their entities straight to the booth DAO.
     */
    public void insertBase(BoothBaseEntity... entities) {
        contentsDb.BoothDao().insertBase(entities);
    }

    public void insertSearch(BoothSearchEntity... entities) {
        contentsDb.BoothDao().insertSearch(entities);
    }

    public void insertContents(BoothContentsEntity... entities) {
        contentsDb.BoothDao().insertContents(entities);
    }

    /**
     * Returns null when no row exists for content_id or when its stored content is not valid JSON;
     * the parse error is only logged.
     */
    public BoothBaseModel getBaseById(int content_id) {
        BoothBaseEntity entity = contentsDb.BoothDao().getBaseById(content_id);
        BoothBaseModel model = null;
        if(entity == null) return model;

        try {
            JSONObject json = new JSONObject(entity.content);
            model = new BoothBaseModel(json);
        } catch (JSONException e) {
            DebugLog.e(TAG, e.toString());
        }

        return model;
    }

    /**
     * Same null rules as getBaseById, but the model is built by BoothSearchModel.fromJson.
     */
    public BoothSearchModel getSearchById(int content_id) {
        BoothSearchEntity entity = contentsDb.BoothDao().getSearchById(content_id);
        BoothSearchModel model = null;
        if(entity == null) return model;
        try {
            JSONObject json = new JSONObject(entity.content);
            model = BoothSearchModel.fromJson(json);
        } catch (JSONException e) {
            DebugLog.e(TAG, e.toString());
        }

        return model;
    }

    /**
     * Returns the raw entity rather than a model and does not consult favorites.
     */
    public BoothContentsEntity getByBoothId(int booth_id) {
        return contentsDb.BoothDao().getByBoothId(booth_id, getNow());
    }

    /**
     * Returns all booths of the content, each marked as favorite when a booth-module favorite row
     * has the same content id and detail id.
     */
    public List<BoothDetailModel> getContents(int content_id) {
        return entityToModel(contentsDb.BoothDao().getContents(content_id, getNow()),
                userDb.FavoriteDao().getByContentId(Module.MODULE_ID_BOOTH, content_id));
    }


    /**
     * A division_id of -1 selects the kana-ordered query over the whole content instead of the
     * query for a single division.
     */
    public List<BoothDetailModel> getContentsByDivisionId(int division_id, int content_id) {
        List<BoothContentsEntity> entities =
                (division_id == -1)?
                contentsDb.BoothDao().getContentsOrderKana(content_id, getNow()):
                contentsDb.BoothDao().getContentsByDivisionIdOrderKana(division_id, content_id, getNow());

        return entityToModel(entities,
                userDb.FavoriteDao().getByContentId(Module.MODULE_ID_BOOTH, content_id));
    }

    /**
     * True when the content-and-booth query returns a row.
     */
    public boolean isContentsByBoothId(int content_id, int booth_id) {
        return contentsDb.BoothDao().getContentsByBoothId(content_id, booth_id, getNow()) != null;
    }

    /**
     * The favorite flag comes from a direct lookup by module, content and booth id rather than
     * from the full favorite list.
     */
    public BoothDetailModel getContentsByBoothId(int content_id, int booth_id) {
        BoothContentsEntity entity = contentsDb.BoothDao().getContentsByBoothId(content_id, booth_id, getNow());
        boolean isFavorite = (userDb.FavoriteDao().getById(Module.MODULE_ID_BOOTH, content_id, booth_id) != null);
        BoothDetailModel model = new BoothDetailModel(entity, isFavorite);
        return model;
    }

    public List<BoothDetailModel> getContentsByBoothIds(int content_id, int[] booth_ids) {
        return entityToModel(contentsDb.BoothDao().getContentsByBoothIds(content_id, booth_ids, getNow()),
                userDb.FavoriteDao().getByContentId(Module.MODULE_ID_BOOTH, content_id));
    }


    /**
     * Follows the same -1 rule for division_id as the category queries below; the initial empty
     * list is replaced by the DAO result.
     */
    public List<BoothDetailModel> getPickupContents(int division_id, int content_id) {
        List<BoothContentsEntity> entities = new ArrayList<>();
        entities = (division_id == -1)?
                contentsDb.BoothDao().getPickupContents(content_id, getNow()):
                contentsDb.BoothDao().getPickupContents(division_id, content_id, getNow());
        return entityToModel(entities, userDb.FavoriteDao().getByContentId(Module.MODULE_ID_BOOTH, content_id));
    }

    public List<BoothDetailModel> getContentsByCategoryId(int division_id, int content_id, int category_id) {
        List<BoothContentsEntity> entities = new ArrayList<>();
        entities =
            (division_id == -1)?
            contentsDb.BoothDao().getContentsByCategoryId(content_id, category_id, getNow())
            :
            contentsDb.BoothDao().getContentsByCategoryId(division_id, content_id, category_id, getNow());
        return entityToModel(entities, userDb.FavoriteDao().getByContentId(Module.MODULE_ID_BOOTH, content_id));
    }

    public List<BoothDetailModel> getContentsByCategoryIds(int division_id, int content_id, int[] category_ids) {
        List<BoothContentsEntity> entities = new ArrayList<>();
        entities =
            (division_id == -1)?
            contentsDb.BoothDao().getContentsByCategoryIds(content_id, category_ids, getNow())
            :
            contentsDb.BoothDao().getContentsByCategoryIds(division_id, content_id, category_ids, getNow());
        return entityToModel(entities, userDb.FavoriteDao().getByContentId(Module.MODULE_ID_BOOTH, content_id));
    }

    /**
     * division_id is passed to the DAO as given, so -1 has no separate branch here.
     */
    public List<BoothDetailModel> getContentsByKeyword(int division_id, int content_id, String keyword) {
        List<BoothContentsEntity> entities =
                contentsDb.BoothDao().getContentsByKeyword(division_id, content_id, keyword, getNow());
        return entityToModel(entities, userDb.FavoriteDao().getByContentId(Module.MODULE_ID_BOOTH, content_id));
    }

    /**
     * Returns only booths the user has viewed. With DATE the most recently viewed come first; with
     * KANA they keep the kana order of the base query.
     */
    public List<BoothDetailModel> getViewHistoryContentsByDivisionId(int division_id, int content_id, ContentsOrder order) {
        List<BoothContentsEntity> base = null;
        List<UpdateTime> viewUpdateTimeList = null;
        List<FavoriteEntity> favoriteEntityList = userDb.FavoriteDao().getByContentId(Module.MODULE_ID_BOOTH, content_id);
        List<ViewHistoryEntity> viewHistoryEntityList = userDb.ViewHistoryDao().getByContentId(Module.MODULE_ID_BOOTH, content_id);
        // Only the DATE branch builds an update-time list, so for KANA the final entityToModel
        // call keeps the base order.
        switch(order) {
            case DATE:
                base =
                    (division_id == -1)?
                    contentsDb.BoothDao().getContents(content_id, getNow()):
                    contentsDb.BoothDao().getContentsByDivisionId(division_id, content_id, getNow());
                viewUpdateTimeList = getViewHistoryUpdateTimeList(viewHistoryEntityList);
                break;
            case KANA:
            default:
                base =
                    (division_id == -1)?
                    contentsDb.BoothDao().getContentsOrderKana(content_id, getNow()):
                    contentsDb.BoothDao().getContentsByDivisionIdOrderKana(division_id, content_id, getNow());
                break;
        }

        List<BoothContentsEntity> filteredEntityList = new ArrayList<>();

        // The nested scan keeps a booth once for every history row whose detail_id equals its
        // booth_id. When either list is empty, the result is an empty list, not null.
        if(base != null && base.size() > 0 && viewHistoryEntityList != null && viewHistoryEntityList.size() > 0) {
            for(BoothContentsEntity entity: base) {
                for(ViewHistoryEntity historyEntity: viewHistoryEntityList) {
                    if(historyEntity.detail_id == entity.booth_id) {
                        filteredEntityList.add(entity);
                    }
                }
            }
        }

        // isFavoriteOnly is false, so viewed booths that are not favorites stay in the list.
        return entityToModel(filteredEntityList, favoriteEntityList, false, viewUpdateTimeList);
    }

    /**
     * Returns only favorited booths, most recently favorited first for DATE and in kana order
     * otherwise.
     */
    public List<BoothDetailModel> getFavoriteContentsByDivisionId(int division_id, int content_id, ContentsOrder order) {
        List<BoothContentsEntity> base = null;
        List<UpdateTime> favoriteUpdateTimeList = null;
        List<FavoriteEntity> favoriteEntityList = userDb.FavoriteDao().getByContentId(Module.MODULE_ID_BOOTH, content_id);
        switch(order) {
            case DATE:
                base =
                        (division_id == -1)?
                        contentsDb.BoothDao().getContents(content_id, getNow()):
                        contentsDb.BoothDao().getContentsByDivisionId(division_id, content_id, getNow());
                favoriteUpdateTimeList = getFavoriteUpdateTimeList(favoriteEntityList);
                break;
            case KANA:
            default:
                base =
                    (division_id == -1)?
                    contentsDb.BoothDao().getContentsOrderKana(content_id, getNow()):
                    contentsDb.BoothDao().getContentsByDivisionIdOrderKana(division_id, content_id, getNow());
        }

        // Passing true makes entityToModel drop every booth not matched by a favorite row; a null
        // base yields null.
        return entityToModel(base, favoriteEntityList, true, favoriteUpdateTimeList);
    }

    private List<BoothDetailModel> entityToModel(List<BoothContentsEntity> contentEntities,
                                                 List<FavoriteEntity> favoriteEntities) {
        return entityToModel(contentEntities, favoriteEntities, false, null);
    }

    private List<BoothDetailModel> entityToModel(List<BoothContentsEntity> contentEntities,
                                                 List<FavoriteEntity> favoriteEntities,
                                                 boolean isFavoriteOnly) {
        return entityToModel(contentEntities, favoriteEntities, isFavoriteOnly, null);
    }

    /**
     * Converts rows in two steps: map and optionally filter, then rebuild the list in update-time
     * order when update times are given. A null contentEntities returns null.
     */
    private List<BoothDetailModel> entityToModel(List<BoothContentsEntity> contentEntities,
                                                 List<FavoriteEntity> favoriteEntities,
                                                 boolean isFavoriteOnly,
                                                 List<UpdateTime> updateTimes) {
        if(contentEntities == null) return null;

        List<BoothDetailModel> list = new ArrayList<>();
        for(BoothContentsEntity entity: contentEntities) {
            BoothDetailModel model = entityToModel(entity, favoriteEntities);
            if(isFavoriteOnly) {
                if(!model.isFavorite) continue;
            }
            list.add(model);
        }
        // Walks the times newest first and appends each model whose boothId matches. For example,
        // models for booths 3 and 7 with times for 7 then 3 come back as [7, 3]. Models with no
        // matching time are left out, and an id with several times appears once per time. A null
        // or empty list keeps query order.
        if(updateTimes != null && updateTimes.size() > 0) {
            List<BoothDetailModel> sortedList = new ArrayList<>();
            for(UpdateTime time: updateTimes) {
                for(BoothDetailModel model: list) {
                    if(time.detailId == model.boothId) {
                        sortedList.add(model);
                    }
                }
            }

            return sortedList;
        }
        return list;
    }

    /**
     * A booth counts as favorite only when both content_id and booth_id match a favorite's
     * content_id and detail_id, and the scan stops at the first match. A null or empty favorite
     * list means no favorites.
     */
    private BoothDetailModel entityToModel(BoothContentsEntity contentsEntity, List<FavoriteEntity> favoriteEntities) {
            boolean isFavorite = false;
            if(favoriteEntities != null && favoriteEntities.size() > 0) {
                for(FavoriteEntity favorite: favoriteEntities) {
                    if(contentsEntity.content_id == favorite.content_id && contentsEntity.booth_id == favorite.detail_id) {
                        isFavorite = true;
                        break;
                    }
                }
            }
            BoothDetailModel model = new BoothDetailModel(contentsEntity, isFavorite);

            return model;
    }

    /**
     * Current time in epoch milliseconds, passed to the DAO queries.
     */
    private long getNow() {
        return new Date().getTime();
    }

    /**
     * Builds UpdateTime entries from favorite rows and sorts them newest first. A null input
     * yields an empty list, which entityToModel treats as no reordering.
     */
    private List<UpdateTime> getFavoriteUpdateTimeList(List<FavoriteEntity> list) {
        List<UpdateTime> updateTimes = new ArrayList<>();
        if(list != null) {
            for(FavoriteEntity entity: list) {
                updateTimes.add(new UpdateTime(entity));
            }
        }
        Collections.sort(updateTimes, new UpdateTimeComparator());
        return updateTimes;
    }

    /**
     * Same as getFavoriteUpdateTimeList, but for view-history rows.
     */
    private List<UpdateTime> getViewHistoryUpdateTimeList(List<ViewHistoryEntity> list) {
        List<UpdateTime> updateTimes = new ArrayList<>();
        if(list != null) {
            for(ViewHistoryEntity entity: list) {
                updateTimes.add(new UpdateTime(entity));
            }
        }
        Collections.sort(updateTimes, new UpdateTimeComparator());
        return updateTimes;
    }

    /**
     * Widget configuration rows; getWidgetContents reads them back through the getters below.
     */
    public void insertWidget(BoothWidgetEntity... entity) {
        contentsDb.BoothWidgetDao().insert(entity);
    }

    public BoothWidgetEntity getWidgetByContentId(int contentId) {
        return contentsDb.BoothWidgetDao().getByContentId(contentId);
    }

    public void insertWidgetCategory(BoothWidgetCategoryEntity... entities) {
        contentsDb.BoothWidgetCategoryDao().insert(entities);
    }

    public List<BoothWidgetCategoryEntity> getWidgetCategoryByContentId(int contentId) {
        return contentsDb.BoothWidgetCategoryDao().getByContentId(contentId);
    }

    /**
     * Collects the name of each category returned for the division and content, skipping rows
     * whose items is null.
     */
    public List<String> getCategoryName(int division_id, int content_id) {

        List<CategoryEntity> categoryEntities = contentsDb.CategoryDao().getCategoryById(division_id, content_id);

        List<String> categoryName = new ArrayList<String>();

        for (CategoryEntity category_entity : categoryEntities) {
            if (category_entity.items != null) {
                categoryName.add(category_entity.items.name);
            }
        }
        return categoryName;
    }

    /**
     * Returns at most number_of_display booths, chosen by the widget's filter type. Returns an
     * empty list when the widget row is missing, its filter type is Unknown, or the display count
     * is zero or less.
     */
    public List<BoothDetailModel> getWidgetContents(int contentId) {
        List<BoothDetailModel> filteredList = null;
        BoothWidgetEntity widgetEntity = getWidgetByContentId(contentId);

        if(widgetEntity == null
                || widgetEntity.getFilterType() == BoothWidgetEntity.filterType.Unknown
                || widgetEntity.number_of_display <= 0) {
            filteredList = new ArrayList<>();
            return filteredList;
        }

        switch(widgetEntity.getFilterType()) {
            case Random:
                // Random takes every booth of the content and shuffles the list in place before
                // trimming.
                filteredList = getContents(contentId);
                if(filteredList == null || filteredList.size() == 0) {
                    return new ArrayList<>();
                }
                Collections.shuffle(filteredList);
                break;
            case History:
                // History and Favorite pass -1 to cover all divisions and DATE to put the most
                // recent entries first.
                filteredList = getViewHistoryContentsByDivisionId(-1, contentId, ContentsOrder.DATE);

                break;
            case NewArrival:
                filteredList = getContents(contentId);
                // NewArrival sorts the full booth list with BoothStartAtComparator.
                Collections.sort(filteredList, new BoothStartAtComparator());

                break;
            case Category:
                // Category copies each configured category_id into an array, queries booths in any
                // of them across all divisions, then sorts them with BoothKanaComparator.
                List<BoothWidgetCategoryEntity> widgetCategoryEntities = getWidgetCategoryByContentId(contentId);
                if(widgetCategoryEntities == null || widgetCategoryEntities.size() == 0) {
                    return new ArrayList<>();
                }
                int[] targetCategoryIds = new int[widgetCategoryEntities.size()];
                for(int index = 0; index < widgetCategoryEntities.size(); index++) {
                    targetCategoryIds[index] = widgetCategoryEntities.get(index).category_id;
                }
                filteredList = getContentsByCategoryIds(-1, contentId, targetCategoryIds);
                Collections.sort(filteredList, new BoothKanaComparator());
                break;
            case Pickup:
                filteredList = getPickupContents(-1, contentId);
                break;
            case Favorite:
                filteredList = getFavoriteContentsByDivisionId(-1, contentId, ContentsOrder.DATE);
                break;
            default:
                return new ArrayList<>();
        }

        if(filteredList == null || filteredList.size() == 0) {
            return new ArrayList<>();
        }

        // Truncates to the display count: with number_of_display 5, a list of 3 is returned whole
        // and a list of 10 yields its first 5. subList gives a view backed by filteredList.
        return filteredList.subList(0, (widgetEntity.number_of_display > filteredList.size())?filteredList.size():widgetEntity.number_of_display);
    }

}
