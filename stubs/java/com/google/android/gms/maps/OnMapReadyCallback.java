// Stand-in for com.google.android.gms.maps.OnMapReadyCallback of Google Play services maps (not runnable here,
// see BUILD.md).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
