package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "galdelia_cooperation")
public class GaldeliaEntity {

    /**
     * pk_id is generated on insert, so several rows may share one content_id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_id")
    public int pk_id;

    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "activation_key")
    public String activation_key;

    @ColumnInfo(name = "secret_key")
    public String secret_key;

}
