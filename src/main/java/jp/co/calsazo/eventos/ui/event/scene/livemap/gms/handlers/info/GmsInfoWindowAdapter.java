/*
 * Gives every marker a blank info window. getInfoWindow returns a new empty View, so the map shows
 * a bubble with no content, and getInfoContents is only consulted when that method returns null.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.gms.handlers.info;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * マーカーの情報ウィンドウ
 * ライブマップではマーカーの情報はDrawerに表示するため、吹き出しは空のViewにする
 */
public class GmsInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    @NonNull
    private final Context context;

    public GmsInfoWindowAdapter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(@NonNull Marker marker) {
        return new View(context);
    }

    @Override
    public View getInfoContents(@NonNull Marker marker) {
        return null;
    }
}
