package tokyo.eventos.evchat.feature.qrcode;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The chat's QR scanner: zxing-android-embedded's capture screen, answering the scanned text to the
 * fragment that started it (IntentIntegrator).
 */
public class ScanQRActivity extends CaptureActivity {
}
