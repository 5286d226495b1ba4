/*
 * Host activity whose only job is to show ErrorDialogFragment, passing on the "error_code" extra
 * as a fragment argument.
 */
package jp.co.calsazo.eventos.common.error;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class ErrorDialogActivity extends FragmentActivity {
    private static String TAG = "ErrorDialogActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ダイアログを表示
        Intent intent = getIntent();
        ErrorDialogFragment alertDialog = new ErrorDialogFragment();
        Bundle args = new Bundle();
        // A missing extra becomes -1; the fragment reads the value back from its arguments under
        // the same key.
        int error_code = intent.getIntExtra("error_code", -1);
        args.putInt("error_code", error_code);
        alertDialog.setArguments(args);
        alertDialog.show(getSupportFragmentManager(), "alert_dialog");
    }
}
