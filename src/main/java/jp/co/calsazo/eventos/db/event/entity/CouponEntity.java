/*
 * Room entity for coupon rows under a content_id; coupon details are embedded as flat columns, and
 * a usage flag is kept only in memory.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "coupon")
public class CouponEntity {

    /**
     * Surrogate key assigned on insert when pk_id is 0, so the same coupon_id may be stored more
     * than once.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_id")
    public int pk_id;

    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "coupon_id")
    public int coupon_id;

    @Embedded
    public Items items;

    @Ignore
    public boolean is_used;

    public static class Items {
        @ColumnInfo(name = "coupon_name")
        public String coupon_name;

        @ColumnInfo(name = "description")
        public String description;

        @ColumnInfo(name = "detail_description")
        public String detail_description;

        @ColumnInfo(name = "before_use_image")
        public String before_use_image;

        @ColumnInfo(name = "after_use_image")
        public String after_use_image;

        @ColumnInfo(name = "is_visible")
        public boolean is_visible;

        /**
         * The visibility window is stored as text rather than as numbers, and visible_period is a
         * separate flag.
         */
        @ColumnInfo(name = "visible_start_date")
        public String visible_start_date;

        @ColumnInfo(name = "visible_end_date")
        public String visible_end_date;

        @ColumnInfo(name = "visible_period")
        public boolean visible_period;

        @ColumnInfo(name = "priority")
        public int priority;
    }
}
