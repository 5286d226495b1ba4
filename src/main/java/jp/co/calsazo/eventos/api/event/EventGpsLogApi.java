/*
 * Posts the device's current latitude and longitude for the current event. The work happens in the
 * constructor. When both location permissions are granted, it reads a position through
 * SimpleLocation and formats it into the JSON body. send posts only when that body is non-empty.
 * Without permission, or with a zero coordinate, the body stays as the base class left it.
 */
package jp.co.calsazo.eventos.api.event;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import im.delight.android.location.SimpleLocation;

import java.util.Locale;

import jp.co.calsazo.eventos.api.base.ApiV2Manager;
import jp.co.calsazo.eventos.api.base.BasePostMessage;
import jp.co.calsazo.eventos.common.URLBuilder;
import jp.co.calsazo.eventos.common.debug.DebugLog;

/**
 * GPSログ送信用のAPI
 */
public class EventGpsLogApi extends ApiV2Manager<BasePostMessage> {
    protected final String TAG = EventGpsLogApi.class.getSimpleName();

    private String requestUrl = null;
    /**
     * Template for the body. %f prints six decimal places, so a position becomes e.g.
     * {"latitude":35.681236, "longitude":139.767125 }.
     */
    private static final String jsonString = "{\"latitude\":%f, \"longitude\":%f }";
    private Activity activity = null;

    public EventGpsLogApi(Activity activity) {

        this.activity = activity;

        header.put("Language", getPortalLanguageCode());
        requestUrl = String.format(URLBuilder.API_EVENT_GPS_LOG_URL,
                "104", getCurrentEventId());

        //BodyをSet
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            final SimpleLocation simpleLocation = new SimpleLocation(activity);

            // If location services are off, the settings screen is opened, but construction goes
            // on and reads whatever position is available.
            if (!simpleLocation.hasLocationEnabled()) {
                SimpleLocation.openSettings(activity);
            }

            simpleLocation.beginUpdates();
            simpleLocation.endUpdates();

            // 位置が取得できていない場合はヘッダを設定せずに終了する
            if (simpleLocation.getLatitude() == 0.0 || simpleLocation.getLongitude() == 0.0) {
                // Either coordinate being exactly 0.0 counts as no position. Returning here also
                // skips the content-type header set below.
                return;
            }
            // Locale.US keeps the decimal separator a dot, so a locale that writes 35,681236
            // cannot produce invalid JSON.
            body = String.format(Locale.US, jsonString, simpleLocation.getLatitude(), simpleLocation.getLongitude());
        }

        //ヘッダをSet
        header.put("content-type", "application/json");
        DebugLog.d(TAG, "requestUrl:" + requestUrl);
    }

    @Override
    public void send() {
        // An empty body means no position was captured, and then no request is made at all.
        if (!body.isEmpty()) {
            sendPostRequest(requestUrl);
        }
    }

    @Override
    protected Gson createGsonBuilder() {
        // Plain Gson with default settings, without custom type adapters.
        return new GsonBuilder().create();
    }
}
