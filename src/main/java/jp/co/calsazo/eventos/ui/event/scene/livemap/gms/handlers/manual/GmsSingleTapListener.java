/*
 * Toggles a shown/hidden flag on each map tap and posts the matching event. Starting from shown,
 * the first tap posts the hide event, the second the show event, and so on alternately. After
 * dispose, taps do nothing.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.gms.handlers.manual;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import jp.co.calsazo.eventos.ui.event.scene.livemap.gms.GmsEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 地図のシングルタップ
 * タップごとに、地図上の部品(ツールバー・フロア選択など)を隠す/表示するを切り替える
 */
public class GmsSingleTapListener implements GoogleMap.OnMapClickListener {

    /** 部品を表示しているかどうか */
    private boolean isDecorated = true;

    private boolean isDisposed = false;

    @Override
    public void onMapClick(@NonNull LatLng latLng) {
        if (isDisposed) {
            return;
        }
        // The flag is flipped before posting, so the posted event always describes the new state.
        isDecorated = !isDecorated;
        if (isDecorated) {
            EventBus.getDefault().post(new GmsEvent.SingleTap.DecorateSurfaceWithItems());
        } else {
            EventBus.getDefault().post(new GmsEvent.SingleTap.ScatterAndHideSurfaceItems());
        }
    }

    /**
     * 破棄: 以降のタップを無視する
     */
    public void dispose() {
        isDisposed = true;
    }
}
