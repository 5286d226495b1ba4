/*
 * Holds one row of a live map drawer query and exposes its type string as a
 * LiveMapSpotEntity.Type.
 */
package jp.co.calsazo.eventos.db.event.viewEntity;

import jp.co.calsazo.eventos.db.event.entity.LiveMapSpotEntity;

public class LiveMapDrawerContentViewEntity {
    public int live_map_spot_id;
    public String name;
    public String image;
    public String keyword;
    public String type;
    public int content_id;
    public Integer connection_content_id;
    public Integer connection_id;

    public LiveMapSpotEntity.Type getType(){
        LiveMapSpotEntity.Type type;
        try {
            // Enum.valueOf throws on null or on an unmatched name, and both cases fall back to
            // Type.Unknown, so this getter never returns null.
            type = LiveMapSpotEntity.Type.valueOf(this.type);
        } catch (Exception ex) {
            type = LiveMapSpotEntity.Type.Unknown;
        }
        return type;
    }

}
