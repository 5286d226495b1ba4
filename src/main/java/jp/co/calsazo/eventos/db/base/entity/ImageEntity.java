/*
 * Maps images, storing a filename for each non-null image_uri, which is the primary key.
 */
package jp.co.calsazo.eventos.db.base.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "images")
public class ImageEntity {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "image_uri")
    public String image_uri;

    @ColumnInfo(name = "filename")
    public String filename;
}
