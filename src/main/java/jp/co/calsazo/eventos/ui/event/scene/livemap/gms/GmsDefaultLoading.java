/*
 * Callback that, once the Google Map is ready, jumps the camera straight to a fixed default
 * coordinate at a wide zoom of 5, with no animation.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.gms;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

public class GmsDefaultLoading implements OnMapReadyCallback {
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // default position
        final LatLng LatLng = new LatLng(35.39291572, 139.44288869);
        // default zoom level
        final float zoomValue = 5;
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng, zoomValue));
    }
}
