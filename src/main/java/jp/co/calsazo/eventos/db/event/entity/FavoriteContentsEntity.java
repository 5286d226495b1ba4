package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "favorite_contents")
public class FavoriteContentsEntity {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_id")
    public int pk_id;

    @ColumnInfo(name = "content_id")
    public int content_id;

    @ColumnInfo(name = "favorite_contents_id")
    public int favorite_contents_id;

    /**
     * The Items fields become the target_content_id and title columns of this same table.
     */
    @Embedded
    public Items items;

    public static class Items {
        @ColumnInfo(name = "target_content_id")
        public int target_content_id;

        @ColumnInfo(name = "title")
        public String title;
    }
}
