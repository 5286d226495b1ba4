/*
 * SQL strings for Room query annotations, built by concatenating shared fragments so the count and
 * list forms of the pickup query apply one filter. Pickup queries join portal_event to
 * portal_pickup, keyword search stacks three separately ordered blocks, and the browsing list
 * joins portal_browse_event. Named parameters such as :content_id, :systemTime, :searchKeyWord and
 * :limit are bound by Room from the arguments of the method using the string.
 */
package jp.co.calsazo.eventos.db.portal.query;

public class PortalEventQuery {

    public static final String CLOSE_BRACKET = ")";
    public static final String OPEN_BRACKET = "(";

    /**
     * Each fragment ends in a space because the constants are joined with no separator; dropping
     * it would run keywords together.
     */
    public static final String PORTAL_PICKUP_EVENT_COUNT_SELECT = "SELECT count(*) ";
    public static final String PORTAL_PICKUP_EVENT_SELECT = "SELECT portal_event.* ";

    /**
     * A row passes when visible is 1 and systemTime lies in its public window, each end open when
     * null. Example: public_start 100 and public_end 200 match systemTime 100 through 200
     * inclusive.
     */
    public static final String PORTAL_PICKUP_EVENT_FROM =
            "FROM portal_event " +
                    "INNER JOIN portal_pickup ON portal_event.id = portal_pickup.event_id " +
                    "WHERE portal_pickup.content_id = :content_id " +
                    "AND portal_pickup.visible = 1 " +
                    "AND (portal_pickup.public_start is null OR portal_pickup.public_start <= :systemTime) " +
                    "AND (portal_pickup.public_end is null OR portal_pickup.public_end >= :systemTime) ";

    /**
     * Sorting by id after priority gives rows with equal priority a fixed order.
     */
    public static final String PORTAL_PICKUP_EVENT_ORDER =
            "ORDER BY portal_pickup.priority ASC, portal_event.id ASC ";

    //Normal RoomBD Query
    public static final String PORTAL_PICKUP_EVENT_COUNT =
            PORTAL_PICKUP_EVENT_COUNT_SELECT + PORTAL_PICKUP_EVENT_FROM;

    /**
     * Only the list adds the ordering; the count reuses the same FROM fragment, so both agree on
     * which rows match.
     */
    public static final String PORTAL_PICKUP_EVENT_LIST =
            PORTAL_PICKUP_EVENT_SELECT + PORTAL_PICKUP_EVENT_FROM + PORTAL_PICKUP_EVENT_ORDER;

    //Limit
    public static final String PORTAL_PICKUP_EVENT_LIST_LIMIT =
            PORTAL_PICKUP_EVENT_LIST + "limit :limit";


    /**
     * Substring match: :searchKeyWord is wrapped in % on both sides, so "art" matches "party", and
     * only 'opened' events pass. The block ends mid-WHERE so each user can append further AND
     * clauses.
     */
    public static final String PORTAL_EVENT_KEYWORD_SEARCH_BLOCK = "SELECT * FROM portal_event " +
            "WHERE keyword LIKE '%' || :searchKeyWord || '%' " +
            "AND posted_eventos_application_type = 'opened' ";

    /**
     * Three blocks joined with UNION ALL, each sorted inside its own subquery: events with
     * hold_ended_at at or after systemTime by earliest start, then ended events by latest start,
     * then events with no end time. Example with systemTime 50: an event ending at 60 falls in the
     * first block, one ending at 40 in the second, one with a null end in the third. A null
     * keyword never matches LIKE, so such rows appear in no block.
     */
    public static final String PORTAL_EVENT_KEYWORD_SEARCH_LIST =

            "SELECT * FROM (" +
                    PORTAL_EVENT_KEYWORD_SEARCH_BLOCK +
                    "AND hold_ended_at >= :systemTime Order By hold_started_at asc, id asc " +
                    CLOSE_BRACKET +
                    " UNION ALL " +
                    "SELECT * FROM (" +
                    PORTAL_EVENT_KEYWORD_SEARCH_BLOCK +
                    "AND hold_ended_at < :systemTime Order By hold_started_at desc, id asc " +
                    CLOSE_BRACKET +
                    " UNION ALL " +
                    "SELECT * FROM (" +
                    PORTAL_EVENT_KEYWORD_SEARCH_BLOCK +
                    "AND hold_ended_at is null Order By hold_started_at desc, id asc " +
                    CLOSE_BRACKET;


    /**
     * The limit applies to the combined result: with limit 5 and three running matches, the first
     * two ended events fill the rest.
     */
    public static final String PORTAL_EVENT_KEYWORD_SEARCH_LIST_LIMIT = PORTAL_EVENT_KEYWORD_SEARCH_LIST + "limit :limit";

    /**
     * Takes no parameters; each browse row is joined to its event and sorted newest browse_date
     * first, and the inner join drops browse rows whose event is not in portal_event.
     */
    public static final String PORTAL_EVENT_BROWSING_LIST = "SELECT portal_event.* FROM portal_event " +
            "INNER JOIN portal_browse_event ON portal_event.id = portal_browse_event.event_id " +
            "ORDER BY portal_browse_event.browse_date DESC ";
}
