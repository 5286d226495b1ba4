/*
 * Maps quataren_push_cooperation, pairing a content_id with an app_id string. SQLite assigns pk_id
 * on insert when it is 0.
 */
package jp.co.calsazo.eventos.db.base.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "quataren_push_cooperation")
public class QuatarenPushEntity {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_id")
    public int pk_id;

    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "app_id")
    public String app_id;
}
