/*
 * Declares Room access to the live map tables (base, drawer layout, floor, guide, purpose, spot,
 * venue and widget) plus read queries that build drawer entries. Every insert uses conflict
 * strategy 1, Room's REPLACE, so a row that collides on a key overwrites the stored one. The
 * drawer queries join live_map_spot rows of type 'Booth' to booth_contents and rows of type
 * 'Place' to place through connection_id. Each match is mapped into a
 * LiveMapDrawerContentViewEntity whose connection_content_id comes from the joined row. Booth rows
 * are kept only while now lies within visible_start_date and visible_end_date, both ends
 * inclusive; for example, now 100 with bounds 50 and 100 is kept.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.LiveMapBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapDrawerLayoutEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapFloorEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapGuideEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapPurposeEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapSpotEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapVenueEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapWidgetEntity;
import jp.co.calsazo.eventos.db.event.viewEntity.LiveMapDrawerContentViewEntity;

@Dao
public interface LiveMapDao {
    @Insert(onConflict = 1)
    void insertBase(LiveMapBaseEntity... liveMapBaseEntity);

    @Insert(onConflict = 1)
    void insertDrowerLayout(LiveMapDrawerLayoutEntity... liveMapDrawerLayoutEntity);

    @Query("SELECT * FROM live_map_drawer_layout WHERE content_id = :contentId ORDER BY priority asc")
    List<LiveMapDrawerLayoutEntity> getDrowerLayoutByContentId(int contentId);

    @Insert(onConflict = 1)
    void insertFloor(LiveMapFloorEntity... liveMapFloorEntity);

    /**
     * Floors come highest level first; ties between floors on the same level are left in whatever
     * order SQLite returns them.
     */
    @Query("SELECT * FROM live_map_floor WHERE content_id = :contentId ORDER BY level desc")
    List<LiveMapFloorEntity> getFloorByContentId(int contentId);

    /**
     * Floors of one venue come highest level first, and floors on the same level are ordered by
     * descending floor id, which gives a fixed order.
     */
    @Query("SELECT * FROM live_map_floor WHERE live_map_venue_id = :venueId ORDER BY level desc, live_map_floor_id desc")
    List<LiveMapFloorEntity> getFloorByVenueId(int venueId);

    /**
     * Only the first floor flagged is_default = 1 is returned; if no floor is flagged, Room
     * returns null.
     */
    @Query("SELECT * FROM live_map_floor WHERE live_map_venue_id = :venueId AND is_default = 1 LIMIT 1")
    LiveMapFloorEntity getDefaultFloorByVenueId(int venueId);

    @Insert(onConflict = 1)
    void insertGuide(LiveMapGuideEntity... liveMapGuideEntity);

    @Query("SELECT * FROM live_map_guide WHERE content_id = :contentId ORDER BY live_map_guide_id asc")
    List<LiveMapGuideEntity> getGuideByContentId(int contentId);

    @Query("SELECT * FROM live_map_guide WHERE live_map_guide_id = :guideId limit 1")
    LiveMapGuideEntity getGuideById(int guideId);

    @Insert(onConflict = 1)
    void insertPurpose(LiveMapPurposeEntity... liveMapPurposeEntity);

    /**
     * Only purposes that at least one spot of type 'Purpose' references through connection_id are
     * returned. A purpose of this content that no spot points to is left out.
     */
    @Query("SELECT live_map_purpose.* FROM live_map_purpose WHERE content_id = :contentId AND EXISTS ( SELECT 1 FROM live_map_spot WHERE live_map_spot.connection_id = live_map_purpose.live_map_purpose_id AND live_map_spot.type = 'Purpose' limit 1) ORDER BY live_map_purpose.live_map_purpose_id ASC ")
    List<LiveMapPurposeEntity> getPurposeByContentId(int contentId);

    @Query("SELECT * FROM live_map_purpose WHERE live_map_purpose_id = :purposeId limit 1")
    LiveMapPurposeEntity getPurposeById(int purposeId);

    @Insert(onConflict = 1)
    void insertSpot(LiveMapSpotEntity... liveMapSpotEntity);

    @Query("SELECT * FROM live_map_spot WHERE content_id = :contentId ORDER BY live_map_spot_id asc")
    List<LiveMapSpotEntity> getSpotByContentId(int contentId);

    /**
     * There is no LIMIT, so if several rows match, only the first is mapped, and no match gives
     * null. Because contentId is also required, a spot id that belongs to another content finds
     * nothing.
     */
    @Query("SELECT * FROM live_map_spot WHERE content_id = :contentId AND live_map_spot_id = :detailId")
    LiveMapSpotEntity getSpotById(int contentId, int detailId);

    @Query("SELECT * FROM live_map_spot WHERE content_id = :contentId AND is_recommend = 1 ORDER BY live_map_spot_id asc")
    List<LiveMapSpotEntity> getSpotByRecommendContentId(int contentId);

    @Insert(onConflict = 1)
    void insertVenue(LiveMapVenueEntity... liveMapVenueEntity);

    @Query("SELECT * FROM live_map_venue WHERE content_id = :contentId ORDER BY live_map_venue_id asc")
    List<LiveMapVenueEntity> getVenueByContentId(int contentId);

    @Query("SELECT * FROM live_map_venue WHERE live_map_venue_id = :detailId limit 1")
    LiveMapVenueEntity getVenueById(int detailId);

    @Insert(onConflict = 1)
    void insertWidget(LiveMapWidgetEntity... liveMapWidgetEntity);

    /**
     * The return type is a single entity, so if several rows share the content id, only the first
     * is mapped.
     */
    @Query("SELECT * FROM live_map_widget WHERE content_id = :contentId")
    LiveMapWidgetEntity getWidgetByContentId(int contentId);

    @Query("SELECT * FROM live_map_base WHERE content_id = :contentId")
    LiveMapBaseEntity getBaseByContentId(int contentId);

    /**
     * Recommended entries are booth and place spots with is_recommend = 1. The two halves are
     * joined with UNION ALL and sorted by spot id across both. Place entries always carry a NULL
     * image.
     */
    @Query("SELECT * FROM ( SELECT live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, booth_contents.content_id as connection_content_id, booth_contents.image_url as image FROM live_map_spot INNER JOIN booth_contents  ON live_map_spot.connection_id = booth_contents.booth_id WHERE live_map_spot.content_id = :contentId AND live_map_spot.type = 'Booth' AND booth_contents.visible_start_date <=:now AND booth_contents.visible_end_date >=:now AND live_map_spot.is_recommend = 1 UNION ALL SELECT  live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, place.content_id as connection_content_id, NULL as image FROM live_map_spot INNER JOIN place  ON live_map_spot.connection_id = place.place_id WHERE live_map_spot.content_id = :contentId AND live_map_spot.type = 'Place' AND live_map_spot.is_recommend = 1 ) ORDER BY live_map_spot_id ")
    List<LiveMapDrawerContentViewEntity> getRecommendContent(int contentId, long now);

    /**
     * The booth half keeps only spots whose connection_id is in boothIds, and the place half only
     * those in placeIds, so each list filters its own type. Room expands each list into one
     * placeholder per element.
     */
    @Query("SELECT * FROM ( SELECT live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, booth_contents.content_id as connection_content_id, booth_contents.image_url as image FROM live_map_spot INNER JOIN booth_contents  ON live_map_spot.connection_id = booth_contents.booth_id WHERE live_map_spot.content_id = :contentId AND live_map_spot.type = 'Booth' AND booth_contents.visible_start_date <=:now AND booth_contents.visible_end_date >=:now AND live_map_spot.connection_id IN (:boothIds) UNION ALL SELECT  live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, place.content_id as connection_content_id, NULL as image FROM live_map_spot INNER JOIN place  ON live_map_spot.connection_id = place.place_id WHERE live_map_spot.content_id = :contentId AND live_map_spot.type = 'Place' AND live_map_spot.connection_id IN (:placeIds) ) ORDER BY live_map_spot_id ")
    List<LiveMapDrawerContentViewEntity> getFavoriteContent(int contentId, long now, List<Integer> boothIds, List<Integer> placeIds);

    /**
     * The keyword is matched as a substring; for example, "ood" matches "Food Court". Any % or _
     * inside the keyword acts as a LIKE wildcard. A null keyword makes the pattern NULL, so no row
     * matches.
     */
    @Query("SELECT * FROM ( SELECT live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, booth_contents.content_id as connection_content_id, booth_contents.image_url as image FROM live_map_spot INNER JOIN booth_contents  ON live_map_spot.connection_id = booth_contents.booth_id WHERE live_map_spot.content_id = :contentId AND live_map_spot.type = 'Booth' AND booth_contents.visible_start_date <=:now AND booth_contents.visible_end_date >=:now AND live_map_spot.keyword LIKE '%' || :keyword || '%' UNION ALL SELECT  live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, place.content_id as connection_content_id, NULL as image FROM live_map_spot INNER JOIN place  ON live_map_spot.connection_id = place.place_id WHERE live_map_spot.content_id = :contentId AND live_map_spot.type = 'Place' AND live_map_spot.keyword LIKE '%' || :keyword || '%' ) ORDER BY live_map_spot_id ")
    List<LiveMapDrawerContentViewEntity> getKeywordContent(int contentId, long now, String keyword);

    /**
     * Unlike the queries above, there is no content_id filter: this finds every content's spots
     * linked to one booth, still limited to the visibility window, and orders them by content id.
     */
    @Query("SELECT live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, booth_contents.content_id as connection_content_id, booth_contents.image_url as image FROM live_map_spot INNER JOIN booth_contents  ON live_map_spot.connection_id = booth_contents.booth_id WHERE live_map_spot.type = 'Booth' AND booth_contents.visible_start_date <=:now AND booth_contents.visible_end_date >=:now AND live_map_spot.connection_id = :boothId ORDER BY live_map_spot.content_id ASC")
    List<LiveMapDrawerContentViewEntity> getAllLiveMapBoothContent(int boothId, long now);

    /**
     * Finds every content's spots linked to one place, ordered by content id; no visibility window
     * applies to places.
     */
    @Query("SELECT  live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, place.content_id as connection_content_id, NULL as image FROM live_map_spot INNER JOIN place  ON live_map_spot.connection_id = place.place_id WHERE live_map_spot.type = 'Place' AND live_map_spot.connection_id = :placeId ORDER BY live_map_spot.content_id ASC")
    List<LiveMapDrawerContentViewEntity> getAllLiveMapPlaceContent(int placeId);

    /**
     * Returns every booth and place entry of one content, with the booth half limited to the
     * visibility window, in one list ordered by spot id.
     */
    @Query("SELECT * FROM ( SELECT live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, booth_contents.content_id as connection_content_id, booth_contents.image_url as image FROM live_map_spot INNER JOIN booth_contents  ON live_map_spot.connection_id = booth_contents.booth_id WHERE live_map_spot.content_id = :contentId AND live_map_spot.type = 'Booth' AND booth_contents.visible_start_date <=:now AND booth_contents.visible_end_date >=:now UNION ALL SELECT  live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, place.content_id as connection_content_id, NULL as image FROM live_map_spot INNER JOIN place  ON live_map_spot.connection_id = place.place_id WHERE live_map_spot.content_id = :contentId AND live_map_spot.type = 'Place' ) ORDER BY live_map_spot_id ")
    List<LiveMapDrawerContentViewEntity> getContent(int contentId, long now);

    /**
     * Lists place entries only, sorted by the place's own priority rather than by spot id.
     */
    @Query("SELECT  live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, place.content_id as connection_content_id, NULL as image FROM live_map_spot INNER JOIN place  ON live_map_spot.connection_id = place.place_id WHERE live_map_spot.content_id = :contentId AND live_map_spot.type = 'Place'  ORDER BY place.priority ASC")
    List<LiveMapDrawerContentViewEntity> getPlaceContent(int contentId);

    /**
     * Looks the spot id up in both halves and keeps at most one row. A booth spot outside its
     * visibility window yields null even though the spot exists.
     */
    @Query("SELECT * FROM ( SELECT live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, booth_contents.content_id as connection_content_id, booth_contents.image_url as image FROM live_map_spot INNER JOIN booth_contents  ON live_map_spot.connection_id = booth_contents.booth_id WHERE live_map_spot.content_id = :contentId AND live_map_spot.type = 'Booth' AND booth_contents.visible_start_date <=:now AND booth_contents.visible_end_date >=:now AND live_map_spot.live_map_spot_id = :spotId UNION ALL SELECT  live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, place.content_id as connection_content_id, NULL as image FROM live_map_spot INNER JOIN place  ON live_map_spot.connection_id = place.place_id WHERE live_map_spot.content_id = :contentId AND live_map_spot.type = 'Place' AND live_map_spot.live_map_spot_id = :spotId ) limit 1 ")
    LiveMapDrawerContentViewEntity getSpotContent(int contentId, int spotId, long now);

    /**
     * Returns booth entries only, kept when a category_ref row has the same booth id and content
     * id and a category in categoryIds. EXISTS means a booth matching several categories still
     * appears once. There is no ORDER BY, so row order is whatever SQLite produces.
     */
    @Query("SELECT live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, booth_contents.content_id as connection_content_id, booth_contents.image_url as image FROM live_map_spot INNER JOIN booth_contents  ON live_map_spot.connection_id = booth_contents.booth_id WHERE live_map_spot.content_id = :contentId AND live_map_spot.type = 'Booth' AND booth_contents.visible_start_date <=:now AND booth_contents.visible_end_date >=:now AND EXISTS (SELECT 1 FROM category_ref WHERE booth_contents.booth_id = category_ref.detail_id AND booth_contents.content_id = category_ref.content_id AND category_ref.category_id IN (:categoryIds))")
    List<LiveMapDrawerContentViewEntity> getCategoryContent(int contentId, long now, List<Integer> categoryIds);
}
