// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of Google Play services maps (not runnable here,
// see BUILD.md): it keeps the image source; the stand-in renderer turns it into a Bitmap when it draws or hit-tests.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** Stand-in renderer only: the image this descriptor stands for. */
    public Bitmap getBitmap(Context context) {
        if (bitmap != null) {
            return bitmap;
        }
        if (resourceId != 0) {
            Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), resourceId);
            if (decoded != null) {
                return decoded;
            }
        }
        // A plain red 21x34 dp block replaces the real default pin image.
        float density = context.getResources().getDisplayMetrics().density;
        Bitmap pin = Bitmap.createBitmap(Math.max(1, (int) (21 * density)), Math.max(1, (int) (34 * density)),
                Bitmap.Config.ARGB_8888);
        pin.eraseColor(Color.RED);
        return pin;
    }
}
