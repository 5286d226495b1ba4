/*
 * Scans a QR code through the inherited scanner and sends the decoded text to
 * PortalEventAccessQrCodeApi. Scanning is paused on each result. A successful lookup moves to the
 * returned event and closes the screen. Every error dialog gets this fragment as its click
 * listener, so dismissing it restarts the scanner. A null or empty result gets a local error
 * message without contacting the server.
 */
package jp.co.calsazo.eventos.ui.portal.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.api.portal.PortalEventAccessQrCodeApi;
import jp.co.calsazo.eventos.db.portal.entity.PortalEventEntity;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.fragment.QrCodeFragment;

public class PortalEventDirectAccessQrCodeFragment extends QrCodeFragment implements DialogInterface.OnClickListener {

    private static final String TAG = "PortalEventDirectAccessQrCodeFragment";


    //------------------------------------------------------------------------------------------------
    // newInstance
    //------------------------------------------------------------------------------------------------

    public static PortalEventDirectAccessQrCodeFragment newInstance(final int contentId) {

        final PortalEventDirectAccessQrCodeFragment fragment = new PortalEventDirectAccessQrCodeFragment();
        final Bundle bundle = new Bundle();

        bundle.putInt("content_id", contentId);
        fragment.setArguments(bundle);

        return fragment;
    }


    //------------------------------------------------------------------------------------------------
    // life cycle
    //------------------------------------------------------------------------------------------------

    @Override
    protected void initView(View view) {

        getTitleBar().setTitle(getResources().getString(R.string.direct_access_qrcode_title));

        super.initView(view);
    }


    //------------------------------------------------------------------------------------------------
    // QrCodeFragment override
    //------------------------------------------------------------------------------------------------

    @Override
    public void barcodeResult(BarcodeResult result) {
        // 読み取り停止
        barScanner.pause();

        // Scanning stays paused on the success path because the screen closes. On every other
        // path, a dialog with this fragment as listener is what restarts it.
        if (result != null && !result.getText().isEmpty()) {
            new PortalEventAccessQrCodeApi(result.getText())
                    .setSuccessListener(response -> {
                        // Callbacks may arrive after the fragment is detached. Without a context
                        // they return early, and the scanner stays paused.
                        if (getContext() == null) {
                            return;
                        }
                        PortalEventEntity event = (PortalEventEntity) response;
                        moveEvent(event.id);

                        // このビューを閉じる
                        ((BaseActivity)getContext()).onBackPressed();
                    })
                    .setFailureListener422(error -> {
                        if (getContext() == null) {
                            return;
                        }
                        // A 422 may carry a message for the qr_code field, and that message is
                        // preferred. The error's general message is the fallback when this lookup
                        // returns null.
                        String errMessage = error.getFirstErrorMessage("qr_code");

                        if(errMessage != null) {
                            displaySimpleDialog(error.title, errMessage, this);
                        } else {
                            displaySimpleDialog(error.title, error.message, this);
                        }

                    })
                    .setFailureListener(error -> {
                        if (getContext() == null) {
                            return;
                        }
                        displaySimpleDialog(error.title, error.message, this);
                    }).send();
        } else {
            // The title is null and the text comes from resources. This fragment, as listener,
            // restarts scanning when the dialog is answered.
            displaySimpleDialog(null, getResources().getString(R.string.direct_access_qrcode_error_message), this);
        }
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 読み取り再開
        startScanner();
    }


    @Override
    protected int getModuleId() {
        return 19;
    }

}
