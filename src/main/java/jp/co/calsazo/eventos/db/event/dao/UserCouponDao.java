/*
 * Declares the user_coupon operations: upsert, single delete, table clear, listing all rows,
 * lookup by coupon_id, and an in-place increment of used_count.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.UserCouponEntity;

@Dao
public interface UserCouponDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserCouponEntity... user_coupon);
    @Delete
    void delete(UserCouponEntity user_coupon);

    /**
     * Adds one to used_count on each row with this coupon_id, so 2 becomes 3. With no match,
     * nothing changes.
     */
    @Query("UPDATE user_coupon SET used_count = used_count + 1 WHERE coupon_id=:coupon_id")
    void updateUsedCount(int coupon_id);

    @Query("DELETE FROM user_coupon")
    void deleteAll();

    @Query("SELECT * FROM user_coupon")
    List<UserCouponEntity> getAll();

    @Query("SELECT * FROM user_coupon WHERE coupon_id=:coupon_id")
    UserCouponEntity getById(int coupon_id);
}
