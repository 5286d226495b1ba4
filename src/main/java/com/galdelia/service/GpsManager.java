package com.galdelia.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.galdelia.JBCPManager;
import com.galdelia.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Control utility class of GPS
 *
 *
 */
public class GpsManager {

    private static final String TAG = "GpsManager";

    private int minUpdateTime;
    private int minUpdateDistance;

    private Context context;

    public LocationManager locationManager;
    private ArrayList<GpsListner> listnerThreads;
    private Location lastGpsLocation;
    private boolean isStopping;

    /**
     * This is a process-wide singleton. Instance methods read and write this static field rather
     * than this.
     */
    private static GpsManager gpsManager;

    /**
     * This is synchronized on the instance; listener threads call it concurrently.
     */
    public synchronized void onLocationchanged(Location loc) {

        this.gpsManager.lastGpsLocation = loc;
    }

    /**
     * Gps Listener <br>
     * thread of receiving the GPS information from LocationProvider
     */
    private class GpsListner extends HandlerThread implements LocationListener {

        private final String TAG = "GpsListner";
        private String provider;
        private Handler listnerHandler;

        /**
         * [constructor]
         * @param provider
         */
        private GpsListner(String provider) {
            super(provider);
            Util.logD(TAG, "GpsListner(" + provider + ")");
            Log.i("JBCPService", "GpsListner(" + provider + ") was started");
            this.provider = provider;
        }

        /**
         * What 900 means is defined by GpsListnerHandler, which stops on it. If run() has not yet
         * created the handler, nothing is sent, and run() returns on isStopping instead.
         */
        private synchronized void stopListner() {

            Message msg = new Message();
            msg.what = 900;
            msg.obj = this;
            if (listnerHandler != null) {
                listnerHandler.sendMessage(msg);
            }
            else {
                Log.e(TAG, "listnerHandler is null");
            }

        }

        /**
         * Thread drive [Override]
         */
        public void run() {

            Util.logD(TAG, "run(" + this.provider + ")");
            // The Handler created below binds to this thread's looper, so prepare() must come
            // first.
            Looper.prepare();
            // This locks the same monitor as stopListner(), so a stop either finds the handler or
            // is seen through isStopping here.
            synchronized (this) {
                listnerHandler = new GpsListnerHandler();
                if (gpsManager.isStopping) {
                    return;
                }
            }
            // With neither location permission, the thread ends without registering and without
            // looping, so join() in stop() still returns.
            if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Passing this thread's looper delivers the callbacks on this thread, not the
            // caller's.
            locationManager.requestLocationUpdates(this.provider, minUpdateTime, minUpdateDistance, this, Looper.myLooper());

            // This blocks until GpsListnerHandler quits the looper on message 900.
            Looper.loop();
        }

        /**
         * Occurrence event of positional information update [Override]
         */
        public void onLocationChanged(Location loc) {
            // Fixes that arrive after stop() has begun are dropped.
            if (gpsManager.isStopping) {
                return;
            }
            Util.logD(TAG, "onLocationChanged(" + provider + ")");
            String longitude = String.valueOf(loc.getLongitude());
            String latitude = String.valueOf(loc.getLatitude());
            Date date = new Date(loc.getTime());
            String time = date.toString();
            Log.i(TAG, "LocationChanged:" + time + ":" + latitude + "," + longitude);
            Util.logD(TAG, "LocationChanged:" + time + ":" + latitude + "," + longitude);

            gpsManager.onLocationchanged(loc);

        }

        /**
         * event occurrence at the time of status change. [Override]
         */
        public void onStatusChanged(String provider, int status, Bundle satellites) {
        }

        /**
         * Event occurrence of the provider permissions [Override]
         */
        public void onProviderEnabled(String provider) {
        }

        /**
         * Event occurrence of the provider down [Override]
         */
        public void onProviderDisabled(String provider) {
        }
    }

    /**
     * Gps handler <br>
     * on a stop message, unregisters the listener and quits its looper
     */
    private static class GpsListnerHandler extends Handler {
        /**
         * [Override] message receiving
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GpsListner listner = (GpsListner) msg.obj;
            switch (msg.what) {
                case 900:
                    if (gpsManager.locationManager != null) {
                        // Any exception is only printed, so the looper below still quits.
                        try {
                            if (Build.VERSION.SDK_INT >= 23 && GpsManager.gpsManager.context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && GpsManager.gpsManager.context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                break;
                            }
                            gpsManager.locationManager.removeUpdates(listner);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The handler was created on the listener thread, so this is that thread's
                    // looper. Quitting it ends Looper.loop() and lets join() return.
                    Looper looper = Looper.myLooper();
                    if (looper != null) {
                        looper.quit();
                    }
                    break;
            }
        }
    }

    /**
     * [constructor]
     */
    private GpsManager(Context context) {
        this.context = context;
        this.locationManager = null;
        listnerThreads = null;
        // These are defaults of 10000 ms and 20 m; start() overwrites them.
        this.minUpdateTime = 10000;
        this.minUpdateDistance = 20;
        lastGpsLocation = null;
        isStopping = false;
    }

    /**
     * initialize gps manager <br>
     *
     * initialize the manager for GPS utility class
     */
    public static GpsManager initGpsManager(Context context) {
        // Only the first context is kept; later calls ignore their argument.
        if (GpsManager.gpsManager == null) {
            GpsManager.gpsManager = new GpsManager(context);
        }

        return GpsManager.gpsManager;
    }

    /**
     * start listner threads <br>
     *
     * the registration process and the start of the thread GPS reception
     */
    public void start() {

        gpsManager.isStopping = false;
        // requestLocationUpdates takes milliseconds, so GPS_INTERVAL is treated as seconds. For
        // example, 10 becomes 10000.
        gpsManager.minUpdateTime = JBCPManager.GPS_INTERVAL * 1000;
        gpsManager.minUpdateDistance = JBCPManager.GPS_DISTANCE;

        gpsManager.locationManager = (LocationManager) gpsManager.context.getSystemService(Context.LOCATION_SERVICE);

        // acquisition of location provider
        List<String> providers = gpsManager.locationManager.getProviders(true);
        // There is one thread per enabled provider. With no enabled providers the list stays empty
        // and stop() returns early.
        gpsManager.listnerThreads = new ArrayList<GpsListner>();

        for (int i = 0; i < providers.size(); i++) {
            String provider = providers.get(i);
            // call and start of listener class (registration)
            GpsListner listner = gpsManager.new GpsListner(provider);
            listner.start();
            gpsManager.listnerThreads.add(listner);
        }
        Util.logD(TAG, "started");
    }

    /**
     * stop the listener class <br>
     *
     * stop the process of the GPS receiver by disabling the thread
     */
    public void stop() {
        if (gpsManager == null) {
            return;
        }
        // If nothing was started, isStopping is left unchanged.
        if ((gpsManager.listnerThreads == null) || (gpsManager.listnerThreads.size() <= 0)) {
            return;
        }
        // This is set before the stop messages so that late fixes are dropped and threads still
        // entering run() exit.
        gpsManager.isStopping = true;

        for (GpsListner listner : gpsManager.listnerThreads) {
            listner.stopListner();
        }

        // send a message to the system of thread forced stop, it will take time to actually resume
        // so join the thread and will wait until the termination complete
        for (GpsListner listner : gpsManager.listnerThreads) {
            try {
                listner.join();
            } catch (InterruptedException e) {
                // An interrupted join is only printed, and the loop moves on to the next thread.
                e.printStackTrace();
            }
        }
        // This is cleared so that a second stop() returns early.
        gpsManager.listnerThreads = null;
        Util.logD(TAG, "stoped");
        Log.i("JBCPService", "GpsListner was stopped");
    }
    /**
     * get last GPS location <br>
     *
     * get the location information to last acquired
     *
     * @return Location
     */
    public static Location getlastGpsLocation() {
        // This is null before initGpsManager() and until the first fix arrives.
        if (gpsManager == null) {
            return null;
        }
        return gpsManager.lastGpsLocation;
    }

}
