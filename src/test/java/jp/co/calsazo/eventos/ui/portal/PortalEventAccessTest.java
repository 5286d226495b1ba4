/*
 * Drives the portal's direct-access paths end to end under Robolectric: one test taps digits on
 * the access-key keypad, and the other feeds scanned QR results straight into the scanner
 * fragment. Each test starts the portal root, clicks a labelled entry and takes the next started
 * activity. It first tries a value expected to fail and checks its feedback, then tries one that
 * reaches the event screen, whose stored current event id must be 172. The private type and find
 * helpers search the keypad's view tree to tap each digit in order.
 */
package jp.co.calsazo.eventos.ui.portal;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.calsazo.eventos.common.preference.TrayPreference;
import jp.co.calsazo.eventos.server.EventosApiServer;
import jp.co.calsazo.eventos.ui.base.view.DirectAccessNumberView;
import jp.co.calsazo.eventos.ui.event.activity.EventRootActivity;
import jp.co.calsazo.eventos.ui.portal.activity.PortalRootActivity;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalEventDirectAccessKeyFragment;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalEventDirectAccessQrCodeFragment;

import static jp.co.calsazo.eventos.ui.portal.PortalTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: opening an event by its access key and by QR code from the portal's direct-access widget */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PortalEventAccessTest {

    @Test
    public void anAccessKeyOpensItsEventAndAWrongOneShakes() throws Exception {
        writePortal("eng");
        Activity root = startPortal(PortalRootActivity.class);
        assertTrue(clickText(topFragment(root).getView(), "Enter access key"));
        Activity keypad = nextActivity();
        assertTrue(topFragment(keypad) instanceof PortalEventDirectAccessKeyFragment);

        // code 422: the phone vibrates, the marks shake and clear; no dialog
        type(keypad, "999999");
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Waits until the vibrator shadow has recorded a nonzero duration, so the rejected key's
        // response has been handled before the request log and dialog are checked.
        waitFor(() -> shadowOf(vibrator).getMilliseconds() > 0);
        // The server's request log must hold one path with all six digits as the key for portal
        // 104, which shows the taps were sent together as a single key.
        assertTrue(EventosApiServer.shared().requests().contains("GET /api/portals/104/direct_access/key/999999"));
        assertNull(ShadowAlertDialog.getLatestDialog());

        // The same keypad activity takes a second attempt, so the earlier digits must no longer
        // count toward the new key.
        type(keypad, "123456");
        Activity event = follow(keypad, EventRootActivity.class);
        // follow waits for EventRootActivity to start from the keypad; the current event id stored
        // in TrayPreference shows which event the key opened.
        assertEquals(172, TrayPreference.getCurrentEventId(event));
    }

    @Test
    public void aQrCodeOpensItsEventAndAnUnknownOneIsExplained() throws Exception {
        writePortal("eng");
        // The scanner screen uses the camera, and granting the permission before start keeps a
        // permission request out of the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity root = startPortal(PortalRootActivity.class);
        assertTrue(clickText(topFragment(root).getView(), "Scan QR code"));
        Activity scanner = nextActivity();
        PortalEventDirectAccessQrCodeFragment qr = (PortalEventDirectAccessQrCodeFragment) topFragment(scanner);

        // Calls the scanner's result callback directly with a decoded QR result instead of running
        // the camera; raw bytes, result points and the source image are null. The number 999 names
        // no known event.
        qr.barcodeResult(new BarcodeResult(new Result("EVENTOS:999", null, null, BarcodeFormat.QR_CODE), null));
        // The unknown code is reported asynchronously, so the test waits for an alert dialog to
        // exist before reading its message.
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals("No event has this QR code",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

        // The same fragment instance takes a second scan after the error dialog; 172 is the id
        // expected in TrayPreference below.
        qr.barcodeResult(new BarcodeResult(new Result("EVENTOS:172", null, null, BarcodeFormat.QR_CODE), null));
        Activity event = follow(scanner, EventRootActivity.class);
        assertEquals(172, TrayPreference.getCurrentEventId(event));
    }

    /** Taps the digits on the access key's keypad */
    private static void type(Activity keypad, String digits) throws InterruptedException {
        for (char digit : digits.toCharArray()) {
            // Each digit key is found afresh from the decor view by its number string, so a
            // missing key fails the assertion instead of throwing at performClick.
            DirectAccessNumberView key = find(keypad.getWindow().getDecorView(), String.valueOf(digit));
            assertNotNull(key);
            key.performClick();
        }
        // After the last tap, idle lets the work queued by the clicks run before the caller checks
        // results.
        idle(100);
    }

    /**
     * Depth-first search that returns the first DirectAccessNumberView whose number string equals
     * digit, or null if there is none; children are visited in index order, and a matching view is
     * returned without searching its children.
     */
    private static DirectAccessNumberView find(View view, String digit) {
        if (view instanceof DirectAccessNumberView && digit.equals(((DirectAccessNumberView) view).getNumberString())) {
            return (DirectAccessNumberView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DirectAccessNumberView found = find(((ViewGroup) view).getChildAt(i), digit);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
