// Stand-in for com.google.android.gms.maps.CameraUpdate of Google Play services maps (not runnable here, see
// BUILD.md): a change of camera that the stand-in map applies to its current camera and size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current, GoogleMap map);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
