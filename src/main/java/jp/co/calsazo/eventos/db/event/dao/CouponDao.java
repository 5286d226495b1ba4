/*
 * Declares Room data access for the coupon table: replace-on-conflict inserts, single and full
 * deletes, and lookups by coupon id or by content. Both content queries share one visibility
 * filter, so for the same content and moment the count matches the size of the returned list.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.CouponEntity;

@Dao
public interface CouponDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CouponEntity... item);

    @Delete
    void delete(CouponEntity item);

    @Query("DELETE FROM coupon")
    void deleteAll();

    @Query("SELECT * FROM coupon")
    List<CouponEntity> getAll();

    @Query("SELECT * FROM coupon WHERE coupon_id=:coupon_id")
    CouponEntity getById(int coupon_id);

    /**
     * AND binds tighter than OR, so a visible coupon passes if visible_period is 0, or if it lies
     * within its window. A null start or end leaves that side open, and the end bound is
     * exclusive. SQLite's CURRENT_TIMESTAMP is UTC text.
     */
    @Query("SELECT * FROM coupon WHERE content_id=:content_id and is_visible = 1 and (visible_period = 0 OR (visible_start_date is null OR (visible_start_date <= CURRENT_TIMESTAMP)) and (visible_end_date is null OR (visible_end_date > CURRENT_TIMESTAMP))) order by priority asc, coupon_id asc")
    List<CouponEntity> getByContentId(int content_id);

    @Query("SELECT count(*) FROM coupon WHERE content_id=:content_id and is_visible = 1 and (visible_period = 0 OR (visible_start_date is null OR (visible_start_date <= CURRENT_TIMESTAMP)) and (visible_end_date is null OR (visible_end_date > CURRENT_TIMESTAMP)))")
    int getCountByContentId(int content_id);

}
