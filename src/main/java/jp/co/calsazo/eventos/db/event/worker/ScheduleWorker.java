/*
 * Reads and writes schedule data for one content module, merging rows from the contents database
 * with favorite and view-history rows from the user database into ScheduleDetailModel lists. Most
 * list queries take a division id, where -1 selects the DAO overload with no division filter. They
 * pass the current time to the DAO, then hand the rows and the module's favorites to
 * entityToModel. entityToModel flags favorites, resolves place names through a lazily built cache,
 * and can filter and reorder by update time. getWidgetContents picks one of these queries from the
 * stored widget settings and trims the result to the configured display count.
 */
package jp.co.calsazo.eventos.db.event.worker;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import jp.co.calsazo.eventos.common.comparator.ScheduleDefaultComparator;
import jp.co.calsazo.eventos.common.comparator.ScheduleStartAtComparator;
import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.common.util.DateUtils;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.CategoryEntity;
import jp.co.calsazo.eventos.db.event.entity.FavoriteEntity;
import jp.co.calsazo.eventos.db.event.entity.PlaceEntity;
import jp.co.calsazo.eventos.db.event.entity.ScheduleBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.ScheduleContentsEntity;
import jp.co.calsazo.eventos.db.event.entity.ScheduleSearchEntity;
import jp.co.calsazo.eventos.db.event.entity.ScheduleWidgetCategoryEntity;
import jp.co.calsazo.eventos.db.event.entity.ScheduleWidgetEntity;
import jp.co.calsazo.eventos.db.event.entity.ViewHistoryEntity;
import jp.co.calsazo.eventos.model.event.ScheduleBaseModel;
import jp.co.calsazo.eventos.model.event.ScheduleDetailModel;
import jp.co.calsazo.eventos.model.event.ScheduleSearchModel;
import jp.co.calsazo.eventos.model.event.TagCountModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleWorker extends BaseWorker {

    private static final String TAG = "ScheduleWorker";

    /**
     * Cache from place id to place name, null until getPlaceList first runs; once built it is
     * never rebuilt, so places stored later are not seen by this worker instance.
     */
    private SparseArray<String> placeList;

    public void insertBase(ScheduleBaseEntity... entitys) {
        contentsDb.ScheduleDao().insertBase(entitys);
    }

    public void insertSearch(ScheduleSearchEntity... entitys) {
        contentsDb.ScheduleDao().insertSearch(entitys);
    }

    public void insertContents(ScheduleContentsEntity... entitys) {
        contentsDb.ScheduleDao().insertContents(entitys);
    }

    /**
     * Returns null when no row exists; a row whose stored content is not valid JSON is logged and
     * also gives null.
     */
    public ScheduleBaseModel getBaseById(int content_id) {
        ScheduleBaseEntity entity = contentsDb.ScheduleDao().getBaseById(content_id);
        if (entity == null) return null;
        ScheduleBaseModel ret = null;
        try {
            ret = new ScheduleBaseModel(new JSONObject(entity.content));
        } catch (JSONException e) {
            DebugLog.e(TAG, e.toString());
        }
        return ret;
    }

    /**
     * Works like getBaseById but parses through ScheduleSearchModel.fromJson, so a missing row or
     * bad JSON gives null.
     */
    public ScheduleSearchModel getSearchById(int content_id) {
        ScheduleSearchEntity entity = contentsDb.ScheduleDao().getSearchById(content_id);
        if (entity == null) return null;
        ScheduleSearchModel ret = null;
        try {
            ret = ScheduleSearchModel.fromJson(new JSONObject(entity.content));
        } catch (JSONException e) {
            DebugLog.e(TAG, e.toString());
        }
        return ret;
    }

    /**
     * The favorite flag is true only when the user database holds a favorite for this module,
     * content id and schedule id; the DAO also receives the current time.
     */
    public ScheduleDetailModel getContentsByScheduleId(int content_id, int schedule_id) {
        ScheduleContentsEntity entity = contentsDb.ScheduleDao().getContentsByScheduleId(content_id, schedule_id, getNow());
        FavoriteEntity favoriteEntity = userDb.FavoriteDao().getById(Module.MODULE_ID_SCHEDULE, content_id, schedule_id);
        return new ScheduleDetailModel(entity, favoriteEntity != null);
    }

    /**
     * Runs the same time-aware query as getContentsByScheduleId but only reports whether a row
     * came back, without building a model or reading favorites.
     */
    public boolean isContentsByScheduleId(int content_id, int schedule_id) {
        ScheduleContentsEntity entity = contentsDb.ScheduleDao().getContentsByScheduleId(content_id, schedule_id, getNow());
        return entity != null;
    }

    /**
     * Favorites are loaded once for the whole content id and matched row by row in entityToModel.
     */
    public List<ScheduleDetailModel> getContentsByScheduleIds(int content_id, int[] schedule_ids) {
        List<ScheduleContentsEntity> entities = contentsDb.ScheduleDao().getContentsByScheduleIds(content_id, schedule_ids, getNow());
        List<FavoriteEntity> favoriteEntities = userDb.FavoriteDao().getByContentId(Module.MODULE_ID_SCHEDULE, content_id);
        return entityToModel(entities, favoriteEntities);
    }

    public List<ScheduleDetailModel> getContentsByPlaceId(int division_id, int content_id, int place_id) {
        return getContentsByPlaceId(division_id, content_id, new int[]{place_id});
    }

    /**
     * A division_id of -1 means all divisions and selects the DAO query without a division
     * argument; every division-taking method below follows the same rule.
     */
    public List<ScheduleDetailModel> getContentsByPlaceId(int division_id, int content_id, int[] place_ids) {
        final boolean isAll = division_id == -1;
        List<ScheduleContentsEntity> entities = isAll ?
                contentsDb.ScheduleDao().getContentsByPlaceId(content_id, place_ids, getNow())
                : contentsDb.ScheduleDao().getContentsByPlaceId(division_id, content_id, place_ids, getNow());
        List<FavoriteEntity> favoriteEntities = userDb.FavoriteDao().getByContentId(Module.MODULE_ID_SCHEDULE, content_id);
        return entityToModel(entities, favoriteEntities);
    }

    /**
     * Returns the per-tag counts straight from the DAO, with no favorite or place lookup.
     */
    public List<TagCountModel> getCountContentsByPlaceId(int division_id, int content_id, int[] place_ids) {
        final boolean isAll = division_id == -1;
        return isAll ?
                contentsDb.ScheduleDao().getCountContentsByPlaceId(content_id, place_ids, getNow())
                : contentsDb.ScheduleDao().getCountContentsByPlaceId(division_id, content_id, place_ids, getNow());
    }

    public TagCountModel getAllCountContents(int division_id, int content_id) {
        final boolean isAll = division_id == -1;
        return isAll ?
                contentsDb.ScheduleDao().getAllCountContents(content_id, getNow())
                : contentsDb.ScheduleDao().getAllCountContents(division_id, content_id, getNow());
    }

    public List<ScheduleDetailModel> getContentsByDay(int division_id, int content_id, Date date) {
        final boolean isAll = division_id == -1;
        // The DAO receives this converted long rather than the Date itself, together with the
        // current time.
        long time = DateUtils.getFirstTime(date);
        List<ScheduleContentsEntity> entities = isAll ?
                contentsDb.ScheduleDao().getContentsByDay(content_id, time, getNow())
                : contentsDb.ScheduleDao().getContentsByDay(division_id, content_id, time, getNow());
        List<FavoriteEntity> favoriteEntities = userDb.FavoriteDao().getByContentId(Module.MODULE_ID_SCHEDULE, content_id);
        return entityToModel(entities, favoriteEntities);
    }

    public List<ScheduleDetailModel> getContentsByKeyword(int division_id, int content_id, String keyword) {
        final boolean isAll = division_id == -1;
        List<ScheduleContentsEntity> entities = isAll ?
                contentsDb.ScheduleDao().getContentsByKeyword(content_id, keyword, getNow())
                : contentsDb.ScheduleDao().getContentsByKeyword(division_id, content_id, keyword, getNow());
        List<FavoriteEntity> favoriteEntities = userDb.FavoriteDao().getByContentId(Module.MODULE_ID_SCHEDULE, content_id);
        return entityToModel(entities, favoriteEntities);
    }

    public List<ScheduleDetailModel> getPickupContents(int division_id, int content_id) {
        // This empty list is always replaced by one of the two DAO results below.
        List<ScheduleContentsEntity> entities = new ArrayList<>();
        if (division_id == -1) {
            entities = contentsDb.ScheduleDao().getPickupContents(content_id, getNow());
        } else {
            entities = contentsDb.ScheduleDao().getPickupContents(division_id, content_id, getNow());
        }
        List<FavoriteEntity> favoriteEntities = userDb.FavoriteDao().getByContentId(Module.MODULE_ID_SCHEDULE, content_id);
        return entityToModel(entities, favoriteEntities);
    }

    public List<ScheduleDetailModel> getContents(int division_id, int content_id) {
        List<ScheduleContentsEntity> entities = division_id == -1 ? contentsDb.ScheduleDao().getContentsByContentId(content_id, getNow())
                : contentsDb.ScheduleDao().getContentsByDivisionId(division_id, content_id, getNow());
        List<FavoriteEntity> favoriteEntities = userDb.FavoriteDao().getByContentId(Module.MODULE_ID_SCHEDULE, content_id);
        return entityToModel(entities, favoriteEntities);
    }

    /**
     * Keeps only schedules the user has viewed: a content row is kept when some history entry has
     * its schedule id as detail id. The update-time list then orders the result newest view first.
     */
    public List<ScheduleDetailModel> getViewHistoryContentsByDivisionId(int divisionId, int contentId) {
        List<ScheduleContentsEntity> contentsList = divisionId == -1 ? contentsDb.ScheduleDao().getContentsByContentId(contentId, getNow())
                : contentsDb.ScheduleDao().getContentsByDivisionId(divisionId, contentId, getNow());
        List<FavoriteEntity> favoriteList = userDb.FavoriteDao().getByContentId(Module.MODULE_ID_SCHEDULE, contentId);
        List<ViewHistoryEntity> viewHistoryList = userDb.ViewHistoryDao().getByContentId(Module.MODULE_ID_SCHEDULE, contentId);
        List<UpdateTime> updateTimeList = getViewHistoryUpdateTimeList(viewHistoryList);
        List<ScheduleContentsEntity> returnContentsList = new ArrayList<>();
        // With no content rows or no history entries the list stays empty, and entityToModel then
        // returns an empty list.
        if (contentsList != null && contentsList.size() > 0) {
            if (viewHistoryList != null && viewHistoryList.size() > 0) {
                for (ScheduleContentsEntity content : contentsList) {
                    for (ViewHistoryEntity viewHistory : viewHistoryList) {
                        if (viewHistory.detail_id == content.schedule_id) {
                            returnContentsList.add(content);
                        }
                    }
                }
            }
        }
        return entityToModel(returnContentsList, favoriteList, false, updateTimeList);
    }

    /**
     * Builds models for every current schedule of the content but passes isOnlyFavorite as true,
     * so only rows matched to a favorite survive. They are ordered by favorite update time, newest
     * first.
     */
    public List<ScheduleDetailModel> getFavoriteContentsByDivisionId(int divisionId, int contentId) {
        List<ScheduleContentsEntity> contentsList = divisionId == -1 ? contentsDb.ScheduleDao().getContentsByContentId(contentId, getNow())
                : contentsDb.ScheduleDao().getContentsByDivisionId(divisionId, contentId, getNow());
        List<FavoriteEntity> favoriteList = userDb.FavoriteDao().getByContentId(Module.MODULE_ID_SCHEDULE, contentId);
        List<UpdateTime> updateTimeList = getFavoriteUpdateTimeList(favoriteList);
        return entityToModel(contentsList, favoriteList, true, updateTimeList);
    }

    /**
     * Plain conversion with no favorite filter and no reordering, so the DAO order is kept.
     */
    private List<ScheduleDetailModel> entityToModel(List<ScheduleContentsEntity> entities, List<FavoriteEntity> favorites) {
        return entityToModel(entities, favorites, false, null);
    }

    private List<ScheduleDetailModel> entityToModel(List<ScheduleContentsEntity> entities, List<FavoriteEntity> favorites, boolean isOnlyFavorite) {
        return entityToModel(entities, favorites, isOnlyFavorite, null);
    }

    /**
     * Returns null when entities is null. When updateTimeList has entries, the result is rebuilt
     * in that list's order and models with no matching detail id are dropped. For example, update
     * times [(7, 300), (3, 100)] over models for schedules 3, 5 and 7 give [7, 3].
     */
    private List<ScheduleDetailModel> entityToModel(List<ScheduleContentsEntity> entities, List<FavoriteEntity> favorites, boolean isOnlyFavorite, List<UpdateTime> updateTimeList) {
        if (entities == null) return null;
        List<ScheduleDetailModel> models = new ArrayList<>();
        for (ScheduleContentsEntity entity : entities) {
            ScheduleDetailModel model = entityToModel(entity, favorites);
            // Favorite status is worked out for each entity first, then used here as the filter.
            if (isOnlyFavorite) {
                if (model.isFavorite) {
                    models.add(model);
                }
            } else {
                models.add(model);
            }
        }
        if (updateTimeList != null && updateTimeList.size() > 0) {
            List<ScheduleDetailModel> sortedList = new ArrayList<>();
            for (UpdateTime date : updateTimeList) {
                for (ScheduleDetailModel model : models) {
                    if (date.detailId == model.scheduleId) {
                        sortedList.add(model);
                    }
                }
            }
            return sortedList;
        }
        return models;
    }

    /**
     * A place_id of -1 marks a schedule without a place and leaves place null; an id missing from
     * the cache also gives null from SparseArray.get. A favorite matches only when both content id
     * and schedule id equal the favorite's content id and detail id.
     */
    private ScheduleDetailModel entityToModel(ScheduleContentsEntity entity, List<FavoriteEntity> favorites) {
        String place = null;
        if (entity.place_id != -1) {
            place = getPlaceList().get(entity.place_id);
        }
        if (favorites != null && favorites.size() > 0) {
            for (FavoriteEntity fav : favorites) {
                if (entity.content_id == fav.content_id && entity.schedule_id == fav.detail_id) {
                    return new ScheduleDetailModel(entity, place, true);
                }
            }
        }
        return new ScheduleDetailModel(entity, place, false);
    }

    /**
     * Collects favorite update times and sorts them newest first. A null list gives an empty
     * result, which entityToModel treats as no reordering.
     */
    private List<UpdateTime> getFavoriteUpdateTimeList(List<FavoriteEntity> list) {
        List<UpdateTime> favoriteList = new ArrayList<>();
        if (list != null) {
            for (FavoriteEntity favorite : list) {
                favoriteList.add(new UpdateTime(favorite));
            }
        }
        Collections.sort(favoriteList, new UpdateTimeComparator());
        return favoriteList;
    }

    /**
     * Same as getFavoriteUpdateTimeList, but for view-history rows.
     */
    private List<UpdateTime> getViewHistoryUpdateTimeList(List<ViewHistoryEntity> list) {
        List<UpdateTime> viewHistoryList = new ArrayList<>();
        if (list != null) {
            for (ViewHistoryEntity viewHistory : list) {
                viewHistoryList.add(new UpdateTime(viewHistory));
            }
        }
        Collections.sort(viewHistoryList, new UpdateTimeComparator());
        return viewHistoryList;
    }

    /**
     * Sorts in descending order of updateTime by swapping the arguments to Integer.compare, which
     * avoids the overflow a subtraction could cause.
     */
    private class UpdateTimeComparator implements Comparator<UpdateTime> {
        @Override
        public int compare(UpdateTime target1, UpdateTime target2) {
            return Integer.compare(target2.updateTime, target1.updateTime);
        }
    }

    /**
     * Pairs a detail id with its row's update_date, so favorites and view history sort the same
     * way.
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

    /**
     * Current time in epoch milliseconds, passed to every time-dependent DAO query.
     */
    private long getNow() {
        Calendar cal = Calendar.getInstance();
        Date date = new Date();
        cal.setTime(date);
        return cal.getTimeInMillis();
    }

    //場所IDと場所名の対応表を初回のみ作成する
    private SparseArray<String> getPlaceList() {
        if (placeList == null) {
            placeList = new SparseArray<>();
            List<PlaceEntity> entities = contentsDb.PlaceDao().getAll();
            for (PlaceEntity entity : entities) {
                // A place with no items or no name maps to an empty string rather than null, so
                // any place id loaded here resolves to a non-null name.
                String name = "";
                if (entity.items != null && entity.items.name != null) {
                    name = entity.items.name;
                }
                placeList.put(entity.place_id, name);
            }
        }
        return placeList;
    }

    /**
     * Follows the same division rule as the other list queries; the category ids go to the DAO as
     * given.
     */
    public List<ScheduleDetailModel> getContentsByCategoryIds(int division_id, int content_id, int[] category_ids) {
        List<ScheduleContentsEntity> entities = new ArrayList<>();
        if (division_id == -1) {
            entities = contentsDb.ScheduleDao().getContentsByCategoryIds(content_id, category_ids, getNow());
        } else {
            entities = contentsDb.ScheduleDao().getContentsByCategoryIds(division_id, content_id, category_ids, getNow());
        }
        List<FavoriteEntity> favoriteEntities = userDb.FavoriteDao().getByContentId(Module.MODULE_ID_SCHEDULE, content_id);
        return entityToModel(entities, favoriteEntities);
    }

    public void insertWidget(ScheduleWidgetEntity... entities) {
        contentsDb.ScheduleWidgetDao().insert(entities);
    }

    public ScheduleWidgetEntity getWidgetByContentId(int content_id) {
        return contentsDb.ScheduleWidgetDao().getByContentId(content_id);
    }

    public void insertWidgetCategory(ScheduleWidgetCategoryEntity... entities) {
        contentsDb.ScheduleWidgetCategoryDao().insert(entities);
    }

    public List<ScheduleWidgetCategoryEntity> getWidgetCategoryByContentId(int content_id) {
        return contentsDb.ScheduleWidgetCategoryDao().getByContentId(content_id);
    }

    /**
     * Collects the item names of the categories the DAO returns and skips rows without items, so a
     * lookup with no usable rows gives an empty list.
     */
    public List<String> getCategoryName(int division_id, int id) {
        List<CategoryEntity> entities = contentsDb.CategoryDao().getCategoryById(division_id, id);
        List<String> names = new ArrayList<>();
        for (CategoryEntity entity : entities) {
            if (entity.items != null) {
                names.add(entity.items.name);
            }
        }
        return names;
    }

    /**
     * Returns an empty list when there is no widget row, its filter type is Unknown, or its
     * display count is not positive. Every branch queries across all divisions by passing -1.
     */
    public List<ScheduleDetailModel> getWidgetContents(int content_id) {
        List<ScheduleDetailModel> models = new ArrayList<>();
        ScheduleWidgetEntity widget = getWidgetByContentId(content_id);

        if (widget == null || widget.getFilterType() == ScheduleWidgetEntity.filterType.Unknown || widget.number_of_display <= 0) {
            return models;
        }

        // Each filter has its own order. Pickup keeps DAO order, Category and Favorite sort with
        // ScheduleDefaultComparator, and Random shuffles. History keeps the newest-viewed-first
        // order from entityToModel, and NewArrival sorts with ScheduleStartAtComparator.
        switch (widget.getFilterType()) {
            case Pickup:
                models = getPickupContents(-1, content_id);
                break;
            case Category:
                List<ScheduleWidgetCategoryEntity> categoryEntities = getWidgetCategoryByContentId(content_id);
                // A category widget with no stored categories shows nothing.
                if (categoryEntities == null || categoryEntities.size() == 0) return models;
                int[] categoryIds = new int[categoryEntities.size()];
                for (int i = 0; i < categoryEntities.size(); i++) {
                    categoryIds[i] = categoryEntities.get(i).category_id;
                }
                models = getContentsByCategoryIds(-1, content_id, categoryIds);
                Collections.sort(models, new ScheduleDefaultComparator());
                break;
            case Favorite:
                models = getFavoriteContentsByDivisionId(-1, content_id);
                Collections.sort(models, new ScheduleDefaultComparator());
                break;
            case Random:
                models = getContents(-1, content_id);
                if (models == null || models.size() == 0) return new ArrayList<>();
                Collections.shuffle(models);
                break;
            case History:
                models = getViewHistoryContentsByDivisionId(-1, content_id);
                break;
            case NewArrival:
                models = getContents(-1, content_id);
                Collections.sort(models, new ScheduleStartAtComparator());
                break;
            default:
                break;
        }

        // This check also covers a null returned by entityToModel.
        if (models == null || models.size() == 0) return new ArrayList<>();


        // Truncates to at most number_of_display items; for example, a limit of 5 with 3 models
        // gives subList(0, 3). The returned list is a view backed by models.
        return models.subList(0, widget.number_of_display > models.size() ? models.size() : widget.number_of_display);
    }

}
