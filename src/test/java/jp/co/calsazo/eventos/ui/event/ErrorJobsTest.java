/*
 * Follows the app's error path when the event cannot be served. Deleting the event's folder on the
 * server replacement makes the startup call fail. The test then drives each step itself: it builds
 * each activity the app launches, runs the intent service the app starts, and finally builds the
 * error dialog activity. It checks that the service receives error code 400, that the dialog shows
 * the expected message, and that its OK button starts the splash again.
 */
package jp.co.calsazo.eventos.ui.event;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import jp.co.calsazo.eventos.common.error.DialogTimerIntentService;
import jp.co.calsazo.eventos.common.error.ErrorDialogActivity;
import jp.co.calsazo.eventos.server.EventosApiServer;
import jp.co.calsazo.eventos.ui.base.activity.StartActivity;
import jp.co.calsazo.eventos.ui.event.activity.EventSplashActivity;

import static jp.co.calsazo.eventos.ui.event.Event2Path.idle;
import static jp.co.calsazo.eventos.ui.event.Event2Path.texts;
import static jp.co.calsazo.eventos.ui.event.Event2Path.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The error dialog (common/error): the event's language call fails (the server replacement has no such event),
 * DialogTimerIntentService waits 3 s and broadcasts, DialogTimerReceiver opens ErrorDialogActivity with the
 * error's message, and OK starts the splash again.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ErrorJobsTest {

    @Test
    public void failingLanguageCallShowsTheErrorDialog() throws Exception {
        File event = new File(EventosApiServer.shared().dataDir(), "events/172");
        File[] files = event.listFiles();
        // listFiles returns null when the folder does not exist, so the loop then does nothing.
        // File.delete only removes an empty folder, which is why the files are deleted first.
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        event.delete();

        Robolectric.buildActivity(StartActivity.class).setup();
        Intent[] service = new Intent[1];
        // until polls every 100 ms for up to 10 s. Each pass builds EventSplashActivity if the app
        // launched it, and the loop ends once any service has been started. That service intent is
        // kept in a one-cell array, because the lambda cannot assign to a local variable.
        until("error timer", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(EventSplashActivity.class.getName())) {
                Robolectric.buildActivity(EventSplashActivity.class, next).setup();
            }
            return (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;
        });
        assertEquals(DialogTimerIntentService.class.getName(), service[0].getComponent().getClassName());
        // A default of -1 makes a missing error_code extra fail the check instead of passing it.
        assertEquals(400, service[0].getIntExtra("error_code", -1));

        // handleIntent runs the service's work on the test thread. The main looper idle that
        // follows delivers whatever that work posted or broadcast, so the error activity's intent
        // can be read next.
        Robolectric.buildIntentService(DialogTimerIntentService.class, service[0]).handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        Intent error = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ErrorDialogActivity.class.getName(), error.getComponent().getClassName());
        Robolectric.buildActivity(ErrorDialogActivity.class, error).setup();
        idle(300);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("error dialog: " + texts(dialog.getWindow().getDecorView()));
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("サーバーから正しいデータを受け取れませんでした。\n再度起動します。"));
        // OK relaunches the app through the splash, which is checked as the next started activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
        assertEquals(EventSplashActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
