/*
 * Room DAO declaring the queries for the coupon_widget table, with the same operations as the
 * coupon DAO but no visibility filtering.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.CouponWidgetEntity;

@Dao
public interface CouponWidgetDao {
    @Query("SELECT * FROM coupon_widget WHERE content_id=:content_id")
    CouponWidgetEntity getByContentId(int content_id);

    @Query("SELECT * FROM coupon_widget")
    List<CouponWidgetEntity> getAll();

    /**
     * Matching rows are replaced rather than rejected; getByContentId then returns one entity, the
     * first row found.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CouponWidgetEntity... entity);

    @Delete
    void delete(CouponWidgetEntity entity);

    @Query("DELETE FROM coupon_widget")
    void deleteAll();
}
