// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory of Google Play services maps (not runnable
// here, see BUILD.md).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Unlike the real factory, works before maps initialisation.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("image must not be null");
        }
        return new BitmapDescriptor(image, 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(null, 0);
    }
}
