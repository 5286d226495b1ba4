package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The key is generated, so several rows may exist for one coupon_id.
 */
@Entity(tableName = "user_coupon")
public class UserCouponEntity {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_id")
    public int pk_id;

    @ColumnInfo(name = "coupon_id")
    public int coupon_id;

    @ColumnInfo(name = "used_count")
    public int used_count;
}
