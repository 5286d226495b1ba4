// Stand-in for Android-SimpleLocation (im.delight.android.location, not served): the same small API
// over the platform LocationManager. The position is the newest fix from the GPS or network provider,
// or 0.0 while none is known.
package im.delight.android.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

public class SimpleLocation {
    private static final long INTERVAL_MILLIS = 10 * 60 * 1000;
    private static final float DISTANCE_METERS = 10;

    private final LocationManager locationManager;
    private Location position;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            position = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public SimpleLocation(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean hasLocationEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts listening on the enabled provider (GPS first) and takes its last known fix at once.
     */
    public void beginUpdates() {
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                position = last;
            }
            locationManager.requestLocationUpdates(provider, INTERVAL_MILLIS, DISTANCE_METERS, listener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission or no such provider: the position stays unknown
        }
    }

    public void endUpdates() {
        locationManager.removeUpdates(listener);
    }

    public double getLatitude() {
        return position != null ? position.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return position != null ? position.getLongitude() : 0.0;
    }
}
