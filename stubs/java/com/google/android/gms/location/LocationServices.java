// Stand-in for com.google.android.gms.location.LocationServices of Google Play services location, whose fused
// provider lives in the Google Play services app (see BUILD.md).
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
