/*
 * Process-wide singleton that asks for Android runtime permissions and routes each answer to the
 * listener that asked. Each request records the current grant state of every permission, then asks
 * only for the missing ones under a fresh request code kept in a map. The activity's
 * onRequestPermissionsResult must forward to handleRequestPermissionsResult, which merges the
 * answers into the stored result and calls the listener once.
 */
package jp.co.calsazo.eventos.common.manager;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * パーミッション要求の管理
 * 要求ごとにリクエストコードを振り、結果(onRequestPermissionsResult)をリスナーへ返す
 */
public class PermissionRequestManager {

    private static PermissionRequestManager instance;

    /** リクエストコードの始まり (下位16bitに収める) */
    private static final int REQUEST_CODE_BASE = 0x5000;

    private int nextRequestCode = REQUEST_CODE_BASE;

    /** 結果待ちの要求 */
    private final SparseArray<PendingRequest> pendingRequests = new SparseArray<>();

    /**
     * synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized PermissionRequestManager getInstance() {
        if (instance == null) {
            instance = new PermissionRequestManager();
        }
        return instance;
    }

    /**
     * パーミッションを要求する
     * すでに全て許可されている場合は要求せずにリスナーへ返す
     */
    public void requestPermissions(Activity activity, String[] permissions, OnRequestPermissionsResultListener listener) {
        PermissionsResult result = new PermissionsResult();
        List<String> notGranted = new ArrayList<>();
        for (String permission : permissions) {
            // Permissions already granted are recorded as true now, so the final result covers
            // every requested permission, not only the ones asked for.
            boolean granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            result.grantResults.put(permission, granted);
            if (!granted) {
                notGranted.add(permission);
            }
        }

        // With nothing to ask, the listener is called at once on this thread and no request code
        // is used.
        if (notGranted.isEmpty()) {
            if (listener != null) {
                listener.onRequestPermissionsResult(result);
            }
            return;
        }

        int requestCode = nextRequestCode;
        // Codes wrap from 0xFFFF back to 0x5000, which gives 45056 codes before one is reused; a
        // request still pending under a reused code is replaced in the map.
        nextRequestCode = (nextRequestCode >= 0xFFFF) ? REQUEST_CODE_BASE : nextRequestCode + 1;
        pendingRequests.put(requestCode, new PendingRequest(result, listener));

        ActivityCompat.requestPermissions(activity, notGranted.toArray(new String[0]), requestCode);
    }

    /**
     * Activity / Fragment の onRequestPermissionsResult から呼ぶ
     */
    public void handleRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Unknown codes, such as results meant for other callers, are ignored.
        PendingRequest request = pendingRequests.get(requestCode);
        if (request == null) {
            return;
        }
        // The entry is removed before notifying, so a second delivery of the same code does
        // nothing.
        pendingRequests.remove(requestCode);

        // Bounding by both arrays tolerates lengths that differ. The empty arrays Android delivers
        // when a request is cancelled leave the values recorded before the request.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            request.result.grantResults.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }

        if (request.listener != null) {
            request.listener.onRequestPermissionsResult(request.result);
        }
    }

    /**
     * Pairs the partly filled result with its listener while the system dialog is open.
     */
    private static class PendingRequest {
        final PermissionsResult result;
        final OnRequestPermissionsResultListener listener;

        PendingRequest(PermissionsResult result, OnRequestPermissionsResultListener listener) {
            this.result = result;
            this.listener = listener;
        }
    }

    /**
     * 要求結果
     */
    public static class PermissionsResult {

        private final Map<String, Boolean> grantResults = new HashMap<>();

        /**
         * 指定したパーミッションが全て許可されているかどうか
         */
        public boolean isGrantedPermissions(String[] permissions) {
            for (String permission : permissions) {
                Boolean granted = grantResults.get(permission);
                // A permission that was never recorded counts as not granted, so asking about one
                // outside the request returns false.
                if (granted == null || !granted) {
                    return false;
                }
            }
            return true;
        }
    }

    public interface OnRequestPermissionsResultListener {
        void onRequestPermissionsResult(PermissionsResult result);
    }
}
