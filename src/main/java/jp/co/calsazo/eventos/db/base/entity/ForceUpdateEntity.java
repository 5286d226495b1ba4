/*
 * Maps force_update, whose rows pair an Android version id with a message and a store URL.
 */
package jp.co.calsazo.eventos.db.base.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "force_update")
public class ForceUpdateEntity {
    /**
     * With autoGenerate, inserting a row whose pk_id is 0 lets SQLite assign the id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_id")
    public int pk_id;

    @ColumnInfo(name = "android_version_id")
    public int android_version_id;

    /**
     * The field is named messages but reads and writes the column message.
     */
    @ColumnInfo(name = "message")
    public String messages;

    @ColumnInfo(name = "android_store_url")
    public String android_store_url;
}
