/*
 * Event payload that carries a non-null list of drawer content entities; it stores the reference
 * it is given, not a copy.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.search.event;

import androidx.annotation.NonNull;

import java.util.List;

import jp.co.calsazo.eventos.db.event.viewEntity.LiveMapDrawerContentViewEntity;

public final class SearchDidSubmitSearch {

    public List<LiveMapDrawerContentViewEntity> entities;

    public SearchDidSubmitSearch(@NonNull List<LiveMapDrawerContentViewEntity> entities) {
        this.entities = entities;
    }
}
