/*
 * Abstract base for screens that read a single code with the camera. onCreateView adds the scanner
 * layout and calls initView, which asks for camera permission. When it is granted, scanning
 * starts; when it is denied, a toast is shown and back is pressed on the host. onResume starts the
 * scanner and onPause pauses it, so the camera runs only while the fragment is in front.
 * Subclasses handle decoded codes and candidate points through the two abstract BarcodeCallback
 * methods.
 */
package jp.co.calsazo.eventos.ui.base.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraSettings;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.manager.PermissionRequestManager;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

public abstract class QrCodeFragment extends ContentsBaseFragment implements BarcodeCallback {
    private static final String TAG = QrCodeFragment.class.getSimpleName();
    /**
     * The same array is passed to the permission request and to the grant check.
     */
    public static final String[] permissions = {Manifest.permission.CAMERA};

    protected DecoratedBarcodeView barScanner;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.content_qrcode, null);
        contentsArea.addView(v);
        contentsArea.setBackgroundColor(getThemeColor().background.base);

        barScanner = (DecoratedBarcodeView) v.findViewById(R.id.view_bar_scanner);

        initView(root);

        return root;
    }

    protected void initView(View v) {
        PermissionRequestManager.getInstance().requestPermissions(getActivity(), permissions, new PermissionRequestManager.OnRequestPermissionsResultListener() {
            @Override
            public void onRequestPermissionsResult(PermissionRequestManager.PermissionsResult requestResult) {
                if (requestResult.isGrantedPermissions(permissions)) {
                    startScanner();
                } else {
                    // Denial closes the screen through the host's back handling, which assumes the
                    // context is a BaseActivity.
                    Toast.makeText(getContext(), R.string.direct_access_qrcode_missing_permissions, Toast.LENGTH_SHORT).show();
                    ((BaseActivity) QrCodeFragment.this.getContext()).onBackPressed();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the first, in addition to the permission callback.
        startScanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        barScanner.pause();
    }

    protected void startScanner() {
        // decodeSingle reports one result and then stops decoding, so scanning again needs another
        // startScanner call.
        barScanner.decodeSingle(this);
        // The settings are applied before resume opens the camera.
        barScanner.getBarcodeView().setCameraSettings(createCameraSettings());
        barScanner.resume();
    }

    @Override
    public abstract void barcodeResult(BarcodeResult result);

    @Override
    public abstract void possibleResultPoints(List<ResultPoint> resultPoints);

    protected CameraSettings createCameraSettings() {
        CameraSettings settings = new CameraSettings();
        // Auto torch lets the scanner switch the light on by itself in dark surroundings.
        settings.setAutoTorchEnabled(true);

        return settings;
    }
}
