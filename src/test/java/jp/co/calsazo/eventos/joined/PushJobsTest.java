/*
 * Two Robolectric tests start the app to the event root and check what its push handling produced.
 * The first reads the QuataRen SDK's private fields by reflection to check its registration,
 * delivers a quataren_push message and takes the resulting notification's content intent. That
 * intent is handed to the running root and to a newly built root, and both must show the push's
 * dialog; the dialog's negative button must open EventModalActivity. The second stores a
 * favourite, starts again from a chat push and checks the alarm that the root sets.
 */
package jp.co.calsazo.eventos.joined;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

import biz.quataren.push.android.sdk.QuataRenPush;
import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.handler.UpdateFavoriteHandler;
import jp.co.calsazo.eventos.common.preference.EVPreference;
import jp.co.calsazo.eventos.common.push.QuatarenPush;
import jp.co.calsazo.eventos.ui.base.activity.StartActivity;
import jp.co.calsazo.eventos.ui.event.activity.EventModalActivity;
import jp.co.calsazo.eventos.ui.event.activity.EventRootActivity;

import static jp.co.calsazo.eventos.joined.JoinedApp.idle;
import static jp.co.calsazo.eventos.joined.JoinedApp.nextStarted;
import static jp.co.calsazo.eventos.joined.JoinedApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QuataRen push, the chat push's start and the schedule reminders, from the running app. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PushJobsTest {

    /**
     * Set anew before each test from the Robolectric application.
     */
    private Application app;
    /**
     * The shadow records every posted notification and created channel, which the checks read.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void writeEvent() throws Exception {
        JoinedApp.writeEvent();
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf(app.getSystemService(NotificationManager.class));
    }

    @Test
    public void quatarenPushRegistersAtTheRootAndATapOnItsNotificationShowsItsDialog() throws Exception {
        // The controller is kept so that the notification's tap can later go to this running root
        // through newIntent.
        ActivityController<? extends Activity> root = JoinedApp.startToRoot();

        // registered at the root's start: the event's app id and the app's sender id, the channel, the user
        QuataRenPush sdk = QuataRenPush.sharedInstance();
        // field reads private fields by name, so these checks depend on the SDK's own fields
        // appId, senderId and activityClass.
        assertTrue(QuatarenPush.isInitialized());
        assertEquals("qr-app-1", field(sdk, "appId"));
        assertEquals(app.getString(R.string.gcm_defaultSenderId), field(sdk, "senderId"));
        assertEquals(EventRootActivity.class, field(sdk, "activityClass"));
        // The channel's name is a CharSequence, hence contentEquals.
        assertTrue(notifications.getNotificationChannels().stream().anyMatch(c -> "イベント情報".contentEquals(c.getName())));
        String firebaseId = EVPreference.getFirebaseId(app);
        // The Firebase id must exist, since user property group 3 is compared with it.
        assertFalse(firebaseId.isEmpty());
        assertEquals(app.getPackageName(), QuatarenPush.getUserPropertyGroup2());
        assertEquals(firebaseId, QuatarenPush.getUserPropertyGroup3());

        // a push arrives: its notification shows
        JoinedApp.deliver("quataren_push", "1", "title", "Doors open", "message", "Hall A opens at 10:00",
                "w", "https://example.org/uri/link/1/1/50/", "x", "internal");
        // deliver reads its arguments in key and value pairs; waitFor idles until exactly one
        // notification is recorded.
        waitFor("the notification", () -> notifications.size() == 1);
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Doors open", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Hall A opens at 10:00", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // a tap while the root runs: the dialog; its open button opens the link's content in a modal
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // getSavedIntent unwraps the PendingIntent, and newIntent delivers that intent to the
        // running root's onNewIntent.
        root.newIntent(tap);
        idle(200);
        // The most recently shown dialog, which should be the push's.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Doors open", shadowOf(dialog).getTitle().toString());
        assertEquals("Hall A opens at 10:00", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles so that the modal's start is recorded before nextStarted reads it.
        idle(200);
        Intent modal = nextStarted();
        assertEquals(EventModalActivity.class.getName(), modal.getComponent().getClassName());
        // With 0 as the default, a missing extra fails the comparison instead of throwing.
        assertEquals(14, modal.getIntExtra("INTENT_KEY_ROOT_MODULE_ID", 0));
        assertEquals(50, modal.getIntExtra("INTENT_KEY_ROOT_CONTENT_ID", 0));

        // a tap when the app was closed: the root starts from it and shows the dialog
        Robolectric.buildActivity(EventRootActivity.class, tap).setup();
        // The same tap intent starts a new root, and the latest dialog must again carry the push's
        // title.
        idle(200);
        assertEquals("Doors open", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void chatPushStartGoesToTheRootWhoseStartSetsTheFavouritesReminders() throws Exception {
        JoinedApp.startToRoot();
        // run is called directly on the test thread, so the favourite is stored before the second
        // start.
        new UpdateFavoriteHandler(9, 20, 100, "Keynote", true).run();

        // a start from a chat push: no sign-in, straight to the root
        Robolectric.buildActivity(StartActivity.class, new Intent(app, StartActivity.class).putExtra("eventos_chat", "1")).setup();
        // The root's start is read without idling, so StartActivity's setup must already have
        // started it.
        Intent next = nextStarted();
        assertEquals(EventRootActivity.class.getName(), next.getComponent().getClassName());
        // start builds the activity class named by the intent's component, here EventRootActivity.
        JoinedApp.start(next);
        idle(200);

        // its onStart set the reminder of the favourite: 10 minutes (schedule_push_minute) before it starts
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Returns the earliest pending alarm without removing it, or null if none is set.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // Parsed in the default time zone; the trigger must be 10 × 60,000 = 600,000 ms earlier,
        // 09:50:00 on the same day.
        long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2099-09-01 10:00:00").getTime();
        assertEquals(start - 10 * 60_000, alarm.getTriggerAtMs());
    }

    /**
     * getDeclaredField finds only fields declared on the target's own class, not inherited ones;
     * setAccessible lets private values be read.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
