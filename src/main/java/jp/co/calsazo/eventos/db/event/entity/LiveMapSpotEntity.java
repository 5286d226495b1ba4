/*
 * Room entity for a spot on a live map floor, whose type string decides how connection_id is read.
 * getPurposeEntity loads and caches the linked purpose through LiveMapWorker.
 * getConnectionContentId resolves the owning content through BoothWorker or PlaceWorker.
 */
package jp.co.calsazo.eventos.db.event.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import jp.co.calsazo.eventos.db.event.worker.BoothWorker;
import jp.co.calsazo.eventos.db.event.worker.LiveMapWorker;
import jp.co.calsazo.eventos.db.event.worker.PlaceWorker;

@Entity(
        tableName = "live_map_spot",
        indices = {
                @Index("content_id"),
                @Index("connection_id")
        }
)
public class LiveMapSpotEntity {

    @PrimaryKey
    @ColumnInfo(name= "live_map_spot_id")
    public int live_map_spot_id;

    @ColumnInfo(name="content_id")
    public int content_id;

    @ColumnInfo(name= "live_map_floor_id")
    public int live_map_floor_id;

    @ColumnInfo(name= "type")
    public String type;

    // Integer rather than int, so the column can hold null.
    @ColumnInfo(name= "connection_id")
    public Integer connection_id;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name= "keyword")
    public String keyword;

    @ColumnInfo(name= "is_recommend")
    public boolean is_recommend;

    @ColumnInfo(name = "latitude")
    public double latitude;

    @ColumnInfo(name = "longitude")
    public double longitude;

    @Ignore
    public Type getType() {
        try {
            // "Booth" maps to Booth; lower-case, unknown or null text falls back to Unknown.
            return Type.valueOf(type);
        } catch (Exception e) {
            return Type.Unknown;
        }
    }

    // Cache for getPurposeEntity; @Ignore keeps it out of the table.
    @Ignore
    protected LiveMapPurposeEntity purposeEntity;

    @Ignore
    public LiveMapPurposeEntity getPurposeEntity() {
        // A null result from the worker is not cached, so the next call queries again.
        if (purposeEntity != null) {
            return purposeEntity;
        } else {
            purposeEntity = new LiveMapWorker().getPurposeById(connection_id);
           return purposeEntity;
      }
    }

    @Ignore
    public int getConnectionContentId() {
        // -1 stays the result when nothing resolves.
        int content_id = -1;

        switch (getType()) {
            // Purpose and Guide spots resolve to this spot's own content_id.
            case Purpose:
            case Guide:
                content_id = this.content_id;
                break;
            // For connection_id 42, the booth row with booth_id 42 supplies content_id; no match
            // gives -1.
            case Booth: {
                BoothWorker worker = new BoothWorker();
                BoothContentsEntity booth = worker.getByBoothId(connection_id);
                content_id = booth == null ? -1 : booth.content_id;
                break;
            }
            case Place: {
                PlaceWorker worker = new PlaceWorker();
                PlaceEntity place = worker.getPlaceEntityById(connection_id);
                content_id = place == null ? -1 : place.content_id;
                break;
            }
            default:
                break;
        }
        return content_id;
    }

    public enum Type {
        Booth,
        Place,
        Purpose,
        Guide,
        Unknown,
    }

}
