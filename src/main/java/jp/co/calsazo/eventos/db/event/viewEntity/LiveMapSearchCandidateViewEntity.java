/*
 * Holds one live map search candidate row, with getType mapping its type string to
 * LiveMapSpotEntity.Type.
 */
package jp.co.calsazo.eventos.db.event.viewEntity;

import jp.co.calsazo.eventos.db.event.entity.LiveMapSpotEntity;

/**
 * エンティティクラス
 */
public final class LiveMapSearchCandidateViewEntity {
    public String name;
    public String type;
    public Integer connection_id;

    public LiveMapSpotEntity.Type getType(){
        LiveMapSpotEntity.Type type;
        try {
            // A null or unmatched string becomes Type.Unknown instead of throwing.
            type = LiveMapSpotEntity.Type.valueOf(this.type);
        } catch (Exception ex) {
            type = LiveMapSpotEntity.Type.Unknown;
        }
        return type;
    }
}
