/*
 * Declares the Room queries on `portal_event`: inserts that replace on conflict, clearing the
 * table, plain reads, and pickup and keyword searches filtered by a caller-supplied current time.
 */
package jp.co.calsazo.eventos.db.portal.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.portal.entity.PortalEventEntity;

@Dao
public interface PortalEventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PortalEventEntity... entity);

    @Query("DELETE FROM portal_event")
    void deleteAll();

    @Query("SELECT * FROM portal_event")
    List<PortalEventEntity> get();

    @Query("SELECT * FROM portal_event where id = :event_id")
    PortalEventEntity getEvent(int event_id);

    /**
     * Joins events to their pickup rows for one content_id and keeps the visible ones inside their
     * publishing window, where a null start or end counts as unbounded. For example, public_start
     * null with public_end at or after systemTime passes. Results are ordered by pickup priority,
     * then event id, and cut to limit.
     */
    @Query("SELECT portal_event.* FROM portal_event INNER JOIN portal_pickup ON portal_event.id = portal_pickup.event_id WHERE portal_pickup.content_id = :content_id AND portal_pickup.visible = 1 AND (portal_pickup.public_start is null OR portal_pickup.public_start <= :systemTime) AND (portal_pickup.public_end is null OR portal_pickup.public_end >= :systemTime) ORDER BY portal_pickup.priority ASC, portal_event.id ASC limit :limit")
    List<PortalEventEntity> getPickUpEvents(int content_id, int limit, long systemTime);

    /**
     * The same filter and order as the method above, without the row limit.
     */
    @Query("SELECT portal_event.* FROM portal_event INNER JOIN portal_pickup ON portal_event.id = portal_pickup.event_id WHERE portal_pickup.content_id = :content_id AND portal_pickup.visible = 1 AND (portal_pickup.public_start is null OR portal_pickup.public_start <= :systemTime) AND (portal_pickup.public_end is null OR portal_pickup.public_end >= :systemTime) ORDER BY portal_pickup.priority ASC, portal_event.id ASC ")
    List<PortalEventEntity> getPickUpEvents(int content_id, long systemTime);

    /**
     * Counts the rows that the unlimited getPickUpEvents overload would return for the same
     * arguments.
     */
    @Query("SELECT count(*) FROM portal_event INNER JOIN portal_pickup ON portal_event.id = portal_pickup.event_id WHERE portal_pickup.content_id = :content_id AND portal_pickup.visible = 1 AND (portal_pickup.public_start is null OR portal_pickup.public_start <= :systemTime) AND (portal_pickup.public_end is null OR portal_pickup.public_end >= :systemTime) ")
    int getCountPickUpEvents(int content_id, long systemTime);

    /**
     * Matches events whose keyword contains the search text and whose type is 'opened'; events
     * with a NULL keyword never match. Three groups are joined with UNION ALL: events ending at or
     * after systemTime, sorted by start ascending; events already ended, sorted by start
     * descending; and events with no end time.
     */
    @Query("SELECT * FROM (SELECT * FROM portal_event WHERE keyword LIKE '%' || :searchKeyWord || '%' AND posted_eventos_application_type = 'opened' AND hold_ended_at >= :systemTime Order By hold_started_at asc, id asc ) UNION ALL SELECT * FROM (SELECT * FROM portal_event WHERE keyword LIKE '%' || :searchKeyWord || '%' AND posted_eventos_application_type = 'opened' AND hold_ended_at < :systemTime Order By hold_started_at desc, id asc ) UNION ALL SELECT * FROM (SELECT * FROM portal_event WHERE keyword LIKE '%' || :searchKeyWord || '%' AND posted_eventos_application_type = 'opened' AND hold_ended_at is null Order By hold_started_at desc, id asc )")
    List<PortalEventEntity> getEventSearchKeyword(String searchKeyWord, long systemTime);
}
