/*
 * Declares the data access operations for three schedule tables: schedule_base, schedule_search
 * and schedule_contents. Inserts replace rows whose key already exists, and each table has its own
 * delete-all. Every read of schedule_contents keeps only rows of the given content_id whose
 * visibility window contains now. Many queries come in two overloads: one also joins division_ref
 * and requires a matching division_id, the other skips that join. Further filters narrow by
 * category, keyword, place, schedule ids or a single day. The count queries return TagCountModel
 * rows through the aliases id, name and count.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.ScheduleBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.ScheduleContentsEntity;
import jp.co.calsazo.eventos.db.event.entity.ScheduleSearchEntity;
import jp.co.calsazo.eventos.model.event.TagCountModel;

@Dao
public interface ScheduleDao {

    /**
     * Rows whose key already exists are overwritten instead of failing the batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBase(ScheduleBaseEntity... scheduleBaseEntities);

    @Query("DELETE FROM schedule_base")
    void deleteAllBase();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSearch(ScheduleSearchEntity... scheduleSearchEntities);

    @Query("DELETE FROM schedule_search")
    void deleteAllSearch();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertContents(ScheduleContentsEntity... scheduleContentsEntities);

    @Query("DELETE FROM schedule_contents")
    void deleteAllContents();

    /**
     * Returns the schedule_base row for content_id, or null when none exists.
     */
    @Query("SELECT * FROM schedule_base WHERE " +
            "content_id=:content_id")
    ScheduleBaseEntity getBaseById(int content_id);

    @Query("SELECT * FROM schedule_search WHERE " +
            "content_id=:content_id")
    ScheduleSearchEntity getSearchById(int content_id);

    /**
     * The visibility bounds are inclusive. With now = 100, a row visible from 100 to 100 is still
     * returned. Rows are ordered by start_date, and ties are broken by end_date.
     */
    @Query("SELECT sc.* FROM schedule_contents sc " +
            "WHERE sc.content_id=:content_id " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "ORDER BY start_date ASC, end_date ASC")
    List<ScheduleContentsEntity> getContentsByContentId(int content_id, long now);

    /**
     * The IN and division tests in the WHERE clause reject the NULLs that a LEFT JOIN produces, so
     * a schedule needs a category_ref row in the list and a division_ref row for division_id.
     * GROUP BY schedule_id keeps one row per schedule when it matches several categories, and
     * results are sorted by title_kana.
     */
    @Query("SELECT sc.*" +
            "FROM schedule_contents sc " +
            "LEFT JOIN category_ref cr " +
            "    ON cr.content_id=sc.content_id AND cr.detail_id = sc.schedule_id " +
            "LEFT JOIN division_ref dr " +
            "    ON dr.content_id=sc.content_id AND dr.detail_id=sc.schedule_id " +
            "WHERE sc.content_id=:content_id AND cr.category_id IN (:category_ids) " +
            " AND dr.division_id=:division_id " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "GROUP BY schedule_id " +
            "ORDER BY title_kana")
    List<ScheduleContentsEntity> getContentsByCategoryIds(int content_id, int division_id, int[] category_ids, long now);

    /**
     * Same category filter as the overload above, without requiring a division. A schedule
     * matching two of the category_ids still appears once because of GROUP BY schedule_id.
     */
    @Query("SELECT sc.*" +
            "FROM schedule_contents sc " +
            "LEFT JOIN category_ref cr " +
            "    ON cr.content_id=sc.content_id AND cr.detail_id = sc.schedule_id " +
            "WHERE sc.content_id=:content_id AND cr.category_id IN (:category_ids) " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "GROUP BY schedule_id " +
            "ORDER BY title_kana")
    List<ScheduleContentsEntity> getContentsByCategoryIds(int content_id, int[] category_ids, long now);

    /**
     * The keyword is matched as a substring of title, title_kana or the keyword column, so "ab"
     * matches "cabin". A % or _ inside keyword acts as a LIKE wildcard, and a NULL keyword makes
     * every comparison NULL, so no rows come back.
     */
    @Query("SELECT sc.* FROM schedule_contents sc " +
            "LEFT JOIN division_ref dr " +
            "    ON dr.content_id=sc.content_id AND dr.detail_id=sc.schedule_id " +
            "WHERE sc.content_id=:content_id " +
            " AND dr.division_id=:division_id " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "  AND (title LIKE '%' || :keyword || '%' " +
            "OR title_kana LIKE '%' || :keyword || '%' " +
            "OR keyword LIKE '%' || :keyword || '%') " +
            "GROUP BY schedule_id " +
            "ORDER BY start_date ASC, end_date ASC")
    List<ScheduleContentsEntity> getContentsByKeyword(int content_id, int division_id, String keyword, long now);

    /**
     * Same substring match on title, title_kana and keyword as the overload above, without the
     * division_ref join.
     */
    @Query("SELECT sc.* FROM schedule_contents sc " +
            "WHERE sc.content_id=:content_id " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "  AND (title LIKE '%' || :keyword || '%' " +
            "OR title_kana LIKE '%' || :keyword || '%' " +
            "OR keyword LIKE '%' || :keyword || '%') " +
            "GROUP BY schedule_id " +
            "ORDER BY start_date ASC, end_date ASC")
    List<ScheduleContentsEntity> getContentsByKeyword(int content_id, String keyword, long now);

    /**
     * The WHERE test on p.place_id drops schedules whose place row is missing or not in place_ids.
     * GROUP BY keeps one row per schedule when division_ref repeats it.
     */
    @Query("SELECT sc.* FROM schedule_contents sc " +
            "LEFT JOIN place p " +
            "    ON p.place_id=sc.place_id " +
            "LEFT JOIN division_ref dr " +
            "    ON dr.content_id=sc.content_id AND dr.detail_id=sc.schedule_id " +
            "WHERE sc.content_id=:content_id" +
            " AND p.place_id IN(:place_ids) " +
            " AND dr.division_id=:division_id " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "GROUP BY sc.schedule_id " +
            "ORDER BY start_date ASC, end_date ASC")
    List<ScheduleContentsEntity> getContentsByPlaceId(int content_id, int division_id, int[] place_ids, long now);

    /**
     * Place filter without a division requirement; results are ordered by start_date, then
     * end_date.
     */
    @Query("SELECT sc.* FROM schedule_contents sc " +
            "LEFT JOIN place p " +
            "    ON p.place_id=sc.place_id " +
            "WHERE sc.content_id=:content_id" +
            " AND p.place_id IN(:place_ids) " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "GROUP BY sc.schedule_id " +
            "ORDER BY start_date ASC, end_date ASC")
    List<ScheduleContentsEntity> getContentsByPlaceId(int content_id, int[] place_ids, long now);

    /**
     * Returns one visible schedule, or null when it is missing or outside its visibility window at
     * now.
     */
    @Query("SELECT * FROM schedule_contents sc " +
            "WHERE sc.content_id=:content_id AND sc.schedule_id=:schedule_id " +
            " AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now ")
    ScheduleContentsEntity getContentsByScheduleId(int content_id, int schedule_id, long now);

    /**
     * The output follows start_date order, not the order of schedule_ids. Ids that are missing or
     * not visible are skipped.
     */
    @Query("SELECT * FROM schedule_contents sc WHERE sc.content_id=:content_id AND sc.schedule_id IN (:schedule_ids) " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "ORDER BY start_date ASC, end_date ASC")
    List<ScheduleContentsEntity> getContentsByScheduleIds(int content_id, int[] schedule_ids, long now);

    /**
     * 86399999 is 24 × 60 × 60 × 1000 − 1, and BETWEEN is inclusive. With firstTime = 0 the range
     * is 0 to 86399999, which covers one 24-hour span when times are epoch milliseconds and stops
     * just before the next day's firstTime.
     */
    @Query("SELECT sc.* FROM schedule_contents sc " +
            "LEFT JOIN place p " +
            "    ON p.place_id=sc.place_id " +
            "LEFT JOIN division_ref dr " +
            "    ON dr.content_id=sc.content_id AND dr.detail_id=sc.schedule_id " +
            "WHERE sc.content_id=:content_id " +
            "AND sc.start_date between :firstTime AND (:firstTime + 86399999) " +
            " AND dr.division_id=:division_id " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "GROUP BY sc.schedule_id " +
            "ORDER BY start_date ASC, end_date ASC")
    List<ScheduleContentsEntity> getContentsByDay(int content_id, int division_id,
                                                  long firstTime, long now);

    /**
     * Same one-day start_date range as the overload above, without the division filter. The place
     * join adds no condition here.
     */
    @Query("SELECT sc.* FROM schedule_contents sc " +
            "LEFT JOIN place p " +
            "    ON p.place_id=sc.place_id " +
            "WHERE sc.content_id=:content_id " +
            "AND sc.start_date between :firstTime AND (:firstTime + 86399999) " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "GROUP BY sc.schedule_id " +
            "ORDER BY start_date ASC, end_date ASC")
    List<ScheduleContentsEntity> getContentsByDay(int content_id, long firstTime, long now);

    /**
     * Counts visible schedules of the division per place, ordered by place.priority. The WHERE
     * clause on schedule_contents drops places with no matching schedule, so each returned count
     * is at least 1.
     */
    @Query("SELECT place.place_id id, place.name name, count(*) count FROM place " +
            "LEFT JOIN schedule_contents " +
            "   ON place.place_id = schedule_contents.place_id " +
            "LEFT JOIN division_ref " +
            "   ON division_ref.detail_id = schedule_contents.schedule_id AND division_ref.content_id = schedule_contents.content_id " +
            "WHERE schedule_contents.content_id=:content_id" +
            " AND division_ref.division_id=:division_id " +
            "AND place.place_id IN(:place_ids) " +
            "   AND schedule_contents.visible_start_date <=:now " +
            "   AND schedule_contents.visible_end_date >=:now " +
            "GROUP BY place.place_id, place.name " +
            "ORDER BY place.priority ASC")
    List<TagCountModel> getCountContentsByPlaceId(int content_id, int division_id, int[] place_ids, long now);

    /**
     * Per-place counts without the division join. Only places in place_ids that have at least one
     * visible schedule for content_id appear.
     */
    @Query("SELECT place.place_id id, place.name name, count(*) count FROM place " +
            "LEFT JOIN schedule_contents " +
            "   ON place.place_id = schedule_contents.place_id " +
            "WHERE schedule_contents.content_id=:content_id" +
            " AND place.place_id IN(:place_ids) " +
            "   AND schedule_contents.visible_start_date <=:now " +
            "   AND schedule_contents.visible_end_date >=:now " +
            "GROUP BY place.place_id, place.name " +
            "ORDER BY place.priority ASC")
    List<TagCountModel> getCountContentsByPlaceId(int content_id, int[] place_ids, long now);

    /**
     * Only rows with pickup = 1 are returned, ordered by pickup_priority, with schedule_id
     * breaking ties so the order is stable.
     */
    @Query("SELECT sc.* FROM schedule_contents sc " +
            "LEFT JOIN division_ref dr " +
            "    ON dr.content_id=sc.content_id AND dr.detail_id=sc.schedule_id " +
            "WHERE sc.content_id=:content_id " +
            " AND dr.division_id=:division_id " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "  AND sc.pickup = 1 " +
            "ORDER BY pickup_priority, schedule_id")
    List<ScheduleContentsEntity> getPickupContents(int content_id, int division_id, long now);

    /**
     * Pickup rows without the division filter, sorted the same way as the overload above.
     */
    @Query("SELECT sc.* FROM schedule_contents sc " +
            "WHERE sc.content_id=:content_id " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "  AND sc.pickup = 1 " +
            "ORDER BY pickup_priority, schedule_id")
    List<ScheduleContentsEntity> getPickupContents(int content_id, long now);

    /**
     * Every visible schedule of content_id that has a division_ref row for division_id, ordered by
     * start_date, then end_date.
     */
    @Query("SELECT sc.* FROM schedule_contents sc " +
            "LEFT JOIN division_ref dr " +
            "    ON dr.content_id=sc.content_id AND dr.detail_id=sc.schedule_id " +
            "WHERE sc.content_id=:content_id " +
            " AND dr.division_id=:division_id " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "ORDER BY start_date ASC, end_date ASC")
    List<ScheduleContentsEntity> getContentsByDivisionId(int content_id, int division_id, long now);

    /**
     * With no GROUP BY, this aggregate always returns exactly one row. id and name are NULL, and
     * count is 0 when nothing matches.
     */
    @Query("SELECT null id, null name, count(*) count FROM schedule_contents sc " +
            "LEFT JOIN division_ref dr " +
            "    ON dr.content_id=sc.content_id AND dr.detail_id=sc.schedule_id " +
            "WHERE sc.content_id=:content_id " +
            " AND dr.division_id=:division_id " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now ")
    TagCountModel getAllCountContents(int content_id, int division_id, long now);

    /**
     * Total of visible schedules for content_id regardless of division. Like the overload above,
     * it yields one row even when the count is 0.
     */
    @Query("SELECT null id, null name, count(*) count FROM schedule_contents sc " +
            "WHERE sc.content_id=:content_id " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now ")

    TagCountModel getAllCountContents(int content_id, long now);
}
