/*
 * Shows a network error dialog that cannot be dismissed by back or outside taps; its Retry and
 * Cancel buttons report to the same listener, which tells them apart by the button argument,
 * BUTTON_POSITIVE for Retry and BUTTON_NEGATIVE for Cancel.
 */
package tokyo.eventos.livemap.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import tokyo.eventos.livemap.R;

public class EMDialogUtils {
    public static void showNetworkErrorDialog(Context context, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.dialog_network_error_title))
                .setMessage(context.getString(R.string.dialog_network_error_message))
                .setNegativeButton(context.getString(R.string.dialog_cancel_button), listener)
                .setPositiveButton(context.getString(R.string.dialog_retry_button), listener)
                .setCancelable(false)
                .create();

        dialog.show();
    }
}
