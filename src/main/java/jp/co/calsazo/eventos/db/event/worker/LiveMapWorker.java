package jp.co.calsazo.eventos.db.event.worker;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.module.Module;
import jp.co.calsazo.eventos.common.util.StringUtil;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.FavoriteEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapDrawerLayoutEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapFloorDownloadEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapFloorEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapGuideEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapPurposeEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapSearchHistoryEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapSpotEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapVenueEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapWidgetEntity;
import jp.co.calsazo.eventos.db.event.viewEntity.LiveMapDrawerContentViewEntity;

/**
 * Worker for LiveMap module
 */
public class LiveMapWorker extends BaseWorker {

	/**
	 * Get LiveMapSpotEntity from id
	 * @param content_id
	 * @param live_map_spot_id
	 * @return LiveMapSpotEntity
	 */
	public LiveMapSpotEntity getSpotById(int content_id, int live_map_spot_id) {
		return contentsDb.LiveMapDao().getSpotById(content_id, live_map_spot_id);
	}

	/**
	 * Get LiveMapSpotEntity from content id
	 * @param content_id
	 * @return LiveMapSpotEntity
	 */
	public List<LiveMapSpotEntity> getSpotByContentId(int content_id) {
		return contentsDb.LiveMapDao().getSpotByContentId(content_id);
	}

	/**
	 * Get LiveMapSpotEntity for SearchView as defeult display from content id
	 * @param content_id
	 * @return LiveMapSpotEntity
	 */
	public List<LiveMapSpotEntity> getSpotByRecommendContentId(int content_id) {
		return contentsDb.LiveMapDao().getSpotByRecommendContentId(content_id);
	}

	/**
	 * Get LiveMapFloorEntity from content id
	 * @param content_id
	 * @return LiveMapFloorEntity
	 */
	public List<LiveMapFloorEntity> getFloorByContentId(final int content_id) {
		return contentsDb.LiveMapDao().getFloorByContentId(content_id);
	}

	public List<LiveMapFloorEntity> getFloorByVenueId(final int live_map_venue_id) {
		return contentsDb.LiveMapDao().getFloorByVenueId(live_map_venue_id);
	}

	/**
	 * Get default LiveMapFloorEntity from live_map_floors.
	 * @param live_map_venue_id
	 * @return LiveMapFloorEntity
	 */
	public LiveMapFloorEntity getDefaultFloorByVenueId(final int live_map_venue_id) {
		return contentsDb.LiveMapDao().getDefaultFloorByVenueId(live_map_venue_id);
	}

	/**
	 * Return all venue from database by content id.
	 * @param content_id
	 * @return List<LiveMapVenueEntity>
	 */
	public List<LiveMapVenueEntity> getVenueByContentId(int content_id) {
		return contentsDb.LiveMapDao().getVenueByContentId(content_id);
	}

	/**
	 * Return LiveMapVenueEntity
	 * @param live_map_venue_id
	 * @return
	 */
	public LiveMapVenueEntity getVenueById(int live_map_venue_id) {
		return contentsDb.LiveMapDao().getVenueById(live_map_venue_id);
	}

	/**
	 * Return all drower_layout from database by content id.
	 * @param content_id
	 * @return List<LiveMapDrawerLayoutEntity>
	 */
	public List<LiveMapDrawerLayoutEntity> getDrowerLayoutByContentId(int content_id) {
		return contentsDb.LiveMapDao().getDrowerLayoutByContentId(content_id);
	}

	//Base
	/**
	 * return LiveMapBaseEntity
	 * @param content_id
	 * @return LiveMapBaseEntity
	 */
	public LiveMapBaseEntity getBaseByContentId(int content_id) {
		return contentsDb.LiveMapDao().getBaseByContentId(content_id);
	}

	/**
	 * return LiveMapWidgetEntity
	 * @param content_id
	 * @return LiveMapWidgetEntity
	 */
	public LiveMapWidgetEntity getWidgetByContentId(int content_id) {
		return contentsDb.LiveMapDao().getWidgetByContentId(content_id);
	}

	/**
	 * return List<LiveMapPurposeEntity>
	 * @param content_id
	 * @return List<LiveMapPurposeEntity>
	 */
	public List<LiveMapPurposeEntity> getPurposeByContentId(int content_id) {
		return contentsDb.LiveMapDao().getPurposeByContentId(content_id);
	}

	/**
	 * return LiveMapPurposeEntity
	 * @param live_map_purpose_id
	 * @return LiveMapPurposeEntity
	 */
	public LiveMapPurposeEntity getPurposeById(int live_map_purpose_id) {
		return contentsDb.LiveMapDao().getPurposeById(live_map_purpose_id);
	}

	/**
	 * return LiveMapGuideEntity
	 * @param live_map_guide_id
	 * @return LiveMapGuideEntity
	 */
	public LiveMapGuideEntity getGuideById(int live_map_guide_id) {
		return contentsDb.LiveMapDao().getGuideById(live_map_guide_id);
	}

	/**
	 * return List<LiveMapGuideEntity>
	 * @param content_id
	 * @return List<LiveMapGuideEntity>
	 */
	public List<LiveMapGuideEntity> getGuideByContentId(int content_id) {
		return contentsDb.LiveMapDao().getGuideByContentId(content_id);
	}

	//Insert
	/**
	 * Insert LiveMapSpotEntity
	 * @param entity
	 */
	public void insertSpot(LiveMapSpotEntity... entity) {
		contentsDb.LiveMapDao().insertSpot(entity);
	}

	/**
	 * Insert LiveMapFloorEntity
	 * @param entity
	 */
	public void insertFloor(LiveMapFloorEntity... entity) {
		contentsDb.LiveMapDao().insertFloor(entity);
	}

	/**
	 * Insert LiveMapVenueEntity
	 * @param entity
	 */
	public void insertVenue(LiveMapVenueEntity... entity) {
		contentsDb.LiveMapDao().insertVenue(entity);
	}

	/**
	 * Insert LiveMapDrawerLayoutEntity
	 * @param entity
	 */
	public void insertDrowerLayout(LiveMapDrawerLayoutEntity... entity) {
		contentsDb.LiveMapDao().insertDrowerLayout(entity);
	}

	public void insertBase(LiveMapBaseEntity... entity) {
		contentsDb.LiveMapDao().insertBase(entity);
	}

	public void insertWidget(LiveMapWidgetEntity... entity) {
		contentsDb.LiveMapDao().insertWidget(entity);
	}

	public void insertPurpose(LiveMapPurposeEntity... entity) {
		contentsDb.LiveMapDao().insertPurpose(entity);
	}

	public void insertGuide(LiveMapGuideEntity... entity) {
		contentsDb.LiveMapDao().insertGuide(entity);
	}

	public void insertFloorDownload(LiveMapFloorDownloadEntity... entity) {
		// Floor download records are kept in userDb, unlike the map data, which is read from and
		// written to contentsDb.
		userDb.LiveMapFloorDownloadDao().insert(entity);
	}
	/**
	 * Insert search text for search history.
	 * @param content_id
	 * @param text
	 */
	public void insertSearchHistory(int content_id, String text) {
		LiveMapSearchHistoryEntity entity = new LiveMapSearchHistoryEntity();
		entity.content_id = content_id;
		entity.text = text;
		// The timestamp is in epoch milliseconds at the time of the call.
		entity.updated_at = System.currentTimeMillis();
		userDb.LiveMapSearchHistoryDao().insert(entity);
	}

	/**
	 * Delete search text for search history.
	 * @param id
	 */
	public void deleteSearchHistory(int id) {
		userDb.LiveMapSearchHistoryDao().deleteSearchHistory(id);
	}

	public void insertSearchHistory(LiveMapSearchHistoryEntity... entity) {
		userDb.LiveMapSearchHistoryDao().insert(entity);
	}

	public List<LiveMapFloorDownloadEntity> getFloorDownload() {
		return userDb.LiveMapFloorDownloadDao().getAll();
	}

	/**
	 * Get search history from content id.
	 * @param content_id
	 * @return List<LiveMapSearchHistoryEntity>
	 */
	public List<LiveMapSearchHistoryEntity> getSearchHistoryByContentId(int content_id) {
		return userDb.LiveMapSearchHistoryDao().getContentId(content_id);
	}

	/**
	 * Get recommend content from content id.
	 * @param content_id
	 * @return List<LiveMapDrawerContentViewEntity>
	 */
	public List<LiveMapDrawerContentViewEntity> getRecommendContent(int content_id) {
		// The current time in milliseconds is passed to the query, so the same content id can give
		// different results at different times.
		return contentsDb.LiveMapDao().getRecommendContent(content_id, System.currentTimeMillis());
	}


	/**
	 * Get place content from content id.
	 * @param content_id
	 * @return List<LiveMapDrawerContentViewEntity>
	 */
	public List<LiveMapDrawerContentViewEntity> getPlaceContent(int content_id) {
		return contentsDb.LiveMapDao().getPlaceContent(content_id);
	}

	/**
	 * Get category content on map from content id and category id.
	 * @param content_id
	 * @param category_id
	 * @return List<LiveMapDrawerContentViewEntity>
	 */
	public List<LiveMapDrawerContentViewEntity> getCategoryContent(int content_id, int category_id) {
		// Wraps the single id so both overloads go through one query path, including the
		// empty-list handling there.
		List<Integer> category_ids = new ArrayList<>();
		category_ids.add(category_id);
		return getCategoryContent(content_id, category_ids);
	}

	/**
	 * Get Spot From Spot ID
	 * @param content_id
	 * @param live_map_spot_id
	 * @return
	 */
	public LiveMapDrawerContentViewEntity getSpotContent(int content_id, int live_map_spot_id) {
		return contentsDb.LiveMapDao().getSpotContent(content_id, live_map_spot_id, System.currentTimeMillis());
	}

	/**
	 * Get all booth content on map from content id.
	 * @param content_id
	 * @return List<LiveMapDrawerContentViewEntity>
	 */
	public List<LiveMapDrawerContentViewEntity> getAllLiveMapBoothContent(int content_id) {
		return contentsDb.LiveMapDao().getAllLiveMapBoothContent(content_id, System.currentTimeMillis());
	}

	/**
	 * Get all Place content on map from content id.
	 * @param content_id
	 * @return List<LiveMapDrawerContentViewEntity>
	 */
	public List<LiveMapDrawerContentViewEntity> getAllLiveMapPlaceContent(int content_id) {
		return contentsDb.LiveMapDao().getAllLiveMapPlaceContent(content_id);
	}

	/**
	 * Get category content on map from content id and category id.
	 * @param content_id
	 * @param category_ids
	 * @return
	 */
	public List<LiveMapDrawerContentViewEntity> getCategoryContent(int content_id, List<Integer> category_ids) {
		// A null or empty list is replaced by a one-element list holding -1, so the DAO always
		// receives at least one id. A non-empty list from the caller is passed through unchanged.
		if (category_ids == null || category_ids.size() == 0) {
			category_ids = new ArrayList<>();
			category_ids.add(-1);
		}
		return contentsDb.LiveMapDao().getCategoryContent(content_id, System.currentTimeMillis(), category_ids);
	}

	/**
	 * Get favorite content on map from content id.
	 * @param content_id
	 * @return List<LiveMapDrawerContentViewEntity>
	 */
	public List<LiveMapDrawerContentViewEntity> getFavoriteContent(int content_id) {
		//Booth ID or PlaceID
		List<FavoriteEntity> favoriteEntityList = new FavoriteWorker().getByModuleIds(new int[]{Module.MODULE_ID_BOOTH, Module.MODULE_ID_PLACE});
		// With no favourite booths or places, an empty list is returned without querying
		// contentsDb.
		if (favoriteEntityList.size() == 0) return new ArrayList<>();
		// Favourites are split by module, and detail_id is kept as either a booth id or a place
		// id. Entries with any other module id fall through the switch and are ignored.
		List<Integer> live_map_spot_booth_ids = new ArrayList<>();
		List<Integer> live_map_spot_place_ids = new ArrayList<>();
		for (FavoriteEntity entity : favoriteEntityList) {
			switch (entity.module_id) {
				case Module.MODULE_ID_BOOTH:
					live_map_spot_booth_ids.add(entity.detail_id);
					break;
				case Module.MODULE_ID_PLACE:
					live_map_spot_place_ids.add(entity.detail_id);
					break;
			}
		}
		// Same rule as getCategoryContent: an empty id list becomes [-1]. With only booth
		// favourites the place list is [-1], and the other way round.
		if (live_map_spot_booth_ids.size() == 0) {
			live_map_spot_booth_ids = new ArrayList<>();
			live_map_spot_booth_ids.add(-1);
		}
		if (live_map_spot_place_ids.size() == 0) {
			live_map_spot_place_ids = new ArrayList<>();
			live_map_spot_place_ids.add(-1);
		}
		List<LiveMapDrawerContentViewEntity> favoriteContentList = contentsDb.LiveMapDao().getFavoriteContent(content_id, System.currentTimeMillis(), live_map_spot_booth_ids, live_map_spot_place_ids);
		if (favoriteContentList.size() == 0) return new ArrayList<>();

		//Sort
		List<LiveMapDrawerContentViewEntity> sortedFavoriteList = new ArrayList<>();
		// Rebuilds the result in the order of favoriteEntityList. Each favourite takes the first
		// row whose type and connection_id match it. That row is removed from favoriteContentList
		// so it cannot be matched twice. Rows that match no favourite are left out, and the list
		// returned by the DAO is changed in place.
		for (FavoriteEntity favoriteEntity : favoriteEntityList) {
			boolean isChange = false;
			for (int i = 0; i < favoriteContentList.size(); i++) {
				switch (favoriteEntity.module_id) {
					case Module.MODULE_ID_BOOTH:
						if (favoriteContentList.get(i).getType() == LiveMapSpotEntity.Type.Booth && favoriteEntity.detail_id == favoriteContentList.get(i).connection_id) {
							sortedFavoriteList.add(favoriteContentList.remove(i));
							isChange = true;
						}
						break;
					case Module.MODULE_ID_PLACE:
						if (favoriteContentList.get(i).getType() == LiveMapSpotEntity.Type.Place && favoriteEntity.detail_id == favoriteContentList.get(i).connection_id) {
							sortedFavoriteList.add(favoriteContentList.remove(i));
							isChange = true;
						}
						break;
				}
				// Stop scanning once this favourite has found its row. Going on after remove(i)
				// would also skip the element that shifted into index i.
				if (isChange) break;
			}
		}

		return sortedFavoriteList;
	}

	public List<LiveMapDrawerContentViewEntity> getContent(int content_id) {
		return contentsDb.LiveMapDao().getContent(content_id, System.currentTimeMillis());
	}

	/**
	 * Get keyword content on map from content id.
	 * @param content_id
	 * @param keyword
	 * @return List<LiveMapDrawerContentViewEntity>
	 */
	public List<LiveMapDrawerContentViewEntity> getKeywordContent(int content_id, String keyword) {
		String changedKeyword = StringUtil.changeKeyword(keyword);
		return contentsDb.LiveMapDao().getKeywordContent(content_id, System.currentTimeMillis(), changedKeyword);
	}

	/**
	 * Get floors entity without downloaded
	 * @param content_id
	 * @return LiveMapFloorEntity
	 */
	public List<LiveMapFloorEntity> getFloorByNonDownloadContentId(final int content_id) {
		// The download records are read before the empty check, so userDb is queried even when
		// there are no floors.
		List<LiveMapFloorEntity> liveMapFloorEntities = getFloorByContentId(content_id);
		List<LiveMapFloorDownloadEntity> downloadEntities = getFloorDownload();
		// A null or empty list is returned as is, so a null from the DAO reaches the caller as
		// null.
		if (liveMapFloorEntities == null || liveMapFloorEntities.size() == 0) {
			return liveMapFloorEntities;
		}

		List<LiveMapFloorEntity> nonDownloadEntities = new ArrayList<>();
		for (LiveMapFloorEntity floor : liveMapFloorEntities) {
			//Download except image NULL
			if (floor.image_updated_at == null || floor.image_updated_at.isEmpty()) {
				continue;
			}
			boolean isDownloaded = false;
			for (LiveMapFloorDownloadEntity download : downloadEntities) {
				if (floor.live_map_floor_id == download.live_map_floor_id && floor.image_updated_at.equals(download.image_updated_at)) {
					isDownloaded = true;
				}
			}
			if (!isDownloaded) {
				nonDownloadEntities.add(floor);
			}
		}

		return nonDownloadEntities;
	}

	/**
	 * Return default position if exists.
	 * @param entities
	 * @param filterEntity
	 * @return Integer position
	 */
	public Integer getDefaultPosition(List<LiveMapFloorEntity> entities, LiveMapFloorEntity filterEntity) {
		// Returns the index of the first floor with the same live_map_floor_id. Returns null when
		// filterEntity is null or no floor matches. entities must not be null.
		if (filterEntity == null) {
			return null;
		}
		for (int i = 0; i < entities.size(); i++) {
			if (entities.get(i).live_map_floor_id == filterEntity.live_map_floor_id) {
				return i;
			}
		}
		return null;
	}

	public boolean isLiveMapImageDownload(final int content_id) {
		// result is never changed, so true is returned unless a missing file is found. An image or
		// image.file that is null counts as present.
		boolean result = true;
		EventFileLoader loader = new EventFileLoader();

		// Venues, purposes and guides are checked in that order, and the first image file not
		// found locally returns false at once. Any exception thrown during the checks ends them,
		// and the method returns true.
		try {
			List<LiveMapVenueEntity> venueEntities = getVenueByContentId(content_id);
			for (LiveMapVenueEntity entity : venueEntities) {
				if (entity.image != null && entity.image.file != null && !loader.targetFile(entity.image.file).exists()) {
					return false;
				}
			}
			List<LiveMapPurposeEntity> purposeEntities = getPurposeByContentId(content_id);
			for (LiveMapPurposeEntity entity : purposeEntities) {
				if (entity.image != null && entity.image.file != null && !loader.targetFile(entity.image.file).exists()) {
					return false;
				}
			}
			List<LiveMapGuideEntity> guideEntities = getGuideByContentId(content_id);
			for (LiveMapGuideEntity entity : guideEntities) {
				if (entity.image != null && entity.image.file != null && !loader.targetFile(entity.image.file).exists()) {
					return false;
				}
			}
		} catch (Exception e) {
			//NOP
		}
		return result;
	}
}
