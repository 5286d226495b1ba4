/*
 * Event payload that carries one non-null drawer content entity, stored as given in a public field
 * that stays mutable.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.search.event;

import androidx.annotation.NonNull;

import jp.co.calsazo.eventos.db.event.viewEntity.LiveMapDrawerContentViewEntity;

public final class SearchDidSubmitCandidate {

    public LiveMapDrawerContentViewEntity entity;

    public SearchDidSubmitCandidate(@NonNull LiveMapDrawerContentViewEntity entity) {
        this.entity = entity;
    }
}
