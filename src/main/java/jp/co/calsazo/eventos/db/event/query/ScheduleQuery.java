/*
 * Holds SQL strings for reading schedule_contents rows, with named parameters such as :content_id
 * and :now. Every complete query keeps one content_id and only rows whose visibility window
 * contains :now. Each filter (category, keyword, place, day, division, pickup) comes in a plain
 * form and a division form. The division form joins division_ref and also requires
 * dr.division_id=:division_id, so the caller must bind that extra parameter.
 */
package jp.co.calsazo.eventos.db.event.query;

public class ScheduleQuery {
    /**
     * Kept as a string so it can be spliced into SQL text; 86399999 is 24 × 60 × 60 × 1000 − 1,
     * one day in milliseconds less one, so an inclusive BETWEEN from one midnight stops just
     * before the next.
     */
    public static final String ONE_DAY_MILLISECOND = "86399999";

    /**
     * Filters on the alias dr, so it only works in a query that also includes DIVISION_JOIN and
     * binds :division_id.
     */
    public static final String DIVISION_AND =
            " AND dr.division_id=:division_id ";

    /**
     * Matches division_ref rows to a schedule by content_id and detail_id = schedule_id; the
     * trailing space lets the next clause follow directly.
     */
    public static final String DIVISION_JOIN =
            "LEFT JOIN division_ref dr " +
            "    ON dr.content_id=sc.content_id AND dr.detail_id=sc.schedule_id ";

    /**
     * Earliest start first, with ties broken by earlier end.
     */
    public static final String GET_CONTENTS_BY_CONTENT_ID =
            "SELECT sc.* FROM schedule_contents sc " +
            "WHERE sc.content_id=:content_id " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "ORDER BY start_date ASC, end_date ASC";

    /**
     * The category join can yield one row per matching category, so GROUP BY schedule_id folds
     * them into one row per schedule; filtering cr and dr in WHERE also drops schedules that have
     * no matching reference rows, despite the LEFT JOINs.
     */
    public static final String GET_DIVISION_CONTENTS_BY_CATEGORY_IDS =
            "SELECT sc.*" +
            "FROM schedule_contents sc " +
            "LEFT JOIN category_ref cr " +
            "    ON cr.content_id=sc.content_id AND cr.detail_id = sc.schedule_id " +
            "LEFT JOIN division_ref dr " +
            "    ON dr.content_id=sc.content_id AND dr.detail_id=sc.schedule_id " +
            "WHERE sc.content_id=:content_id " +
            "AND cr.category_id IN (:category_ids) " +
            " AND dr.division_id=:division_id " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "GROUP BY schedule_id " +
            "ORDER BY title_kana";

    public static final String GET_CONTENTS_BY_CATEGORY_IDS =
            "SELECT sc.*" +
            "FROM schedule_contents sc " +
            "LEFT JOIN category_ref cr " +
            "    ON cr.content_id=sc.content_id AND cr.detail_id = sc.schedule_id " +
            "WHERE sc.content_id=:content_id " +
            "AND cr.category_id IN (:category_ids) " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "GROUP BY schedule_id " +
            "ORDER BY title_kana";

    /**
     * Returns one row shaped as id, name, count, with id and name always null, counting the
     * visible schedules of the content in the division.
     */
    public static final String GET_DIVISION_SCHEDULE_ALL_COUNT_BY_IDS =
            "SELECT null id, null name, count(*) count FROM schedule_contents sc " +
            "LEFT JOIN division_ref dr " +
            "    ON dr.content_id=sc.content_id AND dr.detail_id=sc.schedule_id " +
            "WHERE sc.content_id=:content_id " +
            " AND dr.division_id=:division_id " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " ;

    /**
     * Same count row without the division filter.
     */
    public static final String GET_SCHEDULE_ALL_COUNT_BY_IDS =
            "SELECT null id, null name, count(*) count FROM schedule_contents sc " +
            "WHERE sc.content_id=:content_id " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now ";

    /**
     * Matches :keyword as a substring of title, title_kana or keyword by building '%' || :keyword
     * || '%', so "ab" becomes '%ab%'; % or _ inside the keyword act as wildcards.
     */
    public static final String GET_DIVISION_CONTENTS_BY_KEYWORD =
            "SELECT sc.* FROM schedule_contents sc " +
            DIVISION_JOIN +
            "WHERE sc.content_id=:content_id " +
            " AND dr.division_id=:division_id " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "  AND (title LIKE '%' || :keyword || '%' OR title_kana LIKE '%' || :keyword || '%' OR keyword LIKE '%' || :keyword || '%') " +
            "GROUP BY schedule_id " +
            "ORDER BY start_date ASC, end_date ASC";

    public static final String GET_CONTENTS_BY_KEYWORD =
            "SELECT sc.* FROM schedule_contents sc " +
            "WHERE sc.content_id=:content_id " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "  AND (title LIKE '%' || :keyword || '%' OR title_kana LIKE '%' || :keyword || '%' OR keyword LIKE '%' || :keyword || '%') " +
            "GROUP BY schedule_id " +
            "ORDER BY start_date ASC, end_date ASC";

    /**
     * Grouping by sc.schedule_id keeps one row per schedule even when the joins repeat it.
     */
    public static final String GET_DIVISION_CONTENTS_BY_PLACE_ID =
            "SELECT sc.* FROM schedule_contents sc " +
            "LEFT JOIN place p " +
            "    ON p.place_id=sc.place_id " +
            DIVISION_JOIN +
            "WHERE sc.content_id=:content_id AND p.place_id IN(:place_ids) " +
            " AND dr.division_id=:division_id " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "GROUP BY sc.schedule_id " +
            "ORDER BY start_date ASC, end_date ASC";

    public static final String GET_CONTENTS_BY_PLACE_ID =
            "SELECT sc.* FROM schedule_contents sc " +
            "LEFT JOIN place p " +
            "    ON p.place_id=sc.place_id " +
            "WHERE sc.content_id=:content_id AND p.place_id IN(:place_ids) " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "GROUP BY sc.schedule_id " +
            "ORDER BY start_date ASC, end_date ASC";

    /**
     * Inclusive one-day window: with :firstTime = 1000, a start_date from 1000 through 86400999
     * qualifies.
     */
    public static final String GET_DIVISION_CONTENTS_BY_DAY =
            "SELECT sc.* FROM schedule_contents sc " +
            "LEFT JOIN place p " +
            "    ON p.place_id=sc.place_id " +
            DIVISION_JOIN +
            "WHERE sc.content_id=:content_id " +
            "AND sc.start_date between :firstTime AND (:firstTime + " + ONE_DAY_MILLISECOND + ") " +
            " AND dr.division_id=:division_id " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "GROUP BY sc.schedule_id " +
            "ORDER BY start_date ASC, end_date ASC";

    public static final String GET_CONTENTS_BY_DAY =
            "SELECT sc.* FROM schedule_contents sc " +
            "LEFT JOIN place p " +
            "    ON p.place_id=sc.place_id " +
            "WHERE sc.content_id=:content_id " +
            "AND sc.start_date between :firstTime AND (:firstTime + " + ONE_DAY_MILLISECOND + ") " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "GROUP BY sc.schedule_id " +
            "ORDER BY start_date ASC, end_date ASC";

    public static final String GET_CONTENTS_BY_DIVISION_ID =
            "SELECT sc.* FROM schedule_contents sc " +
            DIVISION_JOIN +
            "WHERE sc.content_id=:content_id " +
            " AND dr.division_id=:division_id " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "ORDER BY start_date ASC, end_date ASC";

    /**
     * No ORDER BY; it returns nothing once the schedule is outside its visibility window.
     */
    public static final String GET_CONTENTS_BY_SCHEDULE_ID =
            "SELECT * FROM schedule_contents sc " +
            "WHERE sc.content_id=:content_id " +
            "AND sc.schedule_id=:schedule_id " +
            " AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now ";

    /**
     * Ids that are absent or not visible are simply missing from the result.
     */
    public static final String GET_CONTENTS_BY_SCHEDULE_IDS =
            "SELECT * FROM schedule_contents sc " +
            "WHERE sc.content_id=:content_id " +
            "AND sc.schedule_id IN (:schedule_ids) " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "ORDER BY start_date ASC, end_date ASC";

    /**
     * Only rows with pickup = 1, ordered by pickup_priority, with schedule_id breaking ties.
     */
    public static final String GET_DIVISION_PICKUP_CONTENTS =
            "SELECT sc.* FROM schedule_contents sc " +
            DIVISION_JOIN +
            "WHERE sc.content_id=:content_id " +
            " AND dr.division_id=:division_id " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "  AND sc.pickup = 1 " +
            "ORDER BY pickup_priority, schedule_id";

    public static final String GET_PICKUP_CONTENTS =
            "SELECT sc.* FROM schedule_contents sc " +
            "WHERE sc.content_id=:content_id " +
            "  AND sc.visible_start_date <=:now " +
            "  AND sc.visible_end_date >=:now " +
            "  AND sc.pickup = 1 " +
            "ORDER BY pickup_priority, schedule_id";

}
