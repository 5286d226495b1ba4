/*
 * Checks runtime permissions and requests fine location access, showing an explanation dialog
 * first in one branch. The result arrives in the activity's onRequestPermissionsResult with
 * PERMISSIONS_REQUEST_FINE_LOCATION as the request code, so the activity must handle that
 * callback.
 */
package tokyo.eventos.livemap.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import tokyo.eventos.livemap.R;

public class EMPermissionUtils {
    /**
     * Request code that the activity matches in its permission result callback to recognise this
     * request.
     */
    public static final int PERMISSIONS_REQUEST_FINE_LOCATION = 100;

    public static boolean checkPermission(Context context, String permission) {
        // Below Android M, permissions are granted at install time, so the check reports them as
        // held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    public static void requestLocationPermission(final Activity activity) {
        // Request fine location permissions if disabled
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                activity, Manifest.permission.ACCESS_FINE_LOCATION);

        // When the system reports that no rationale is needed, as on a first request, a custom
        // dialog appears and the request is only sent after OK; cancelling the dialog sends no
        // request.
        if (!shouldProvideRationale) {
            // Show an explanation to the user before requesting the permission
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(true);
            builder.setTitle(activity.getString(R.string.dialog_location_permission_title));
            builder.setMessage(activity.getString(R.string.dialog_location_permission_message));
            builder.setPositiveButton(
                    activity.getString(R.string.dialog_ok_button),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST_FINE_LOCATION);
                        }
                    });
            builder.create().show();
        } else {
            // Here the system asks for a rationale, yet the request is sent straight away without
            // the custom dialog.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST_FINE_LOCATION);
        }
    }
}
