/*
 * Tests the reminder flow end to end under Robolectric: a session is starred through the root's
 * UI, the root is started again so that an alarm is scheduled, the alarm is fired through the
 * shadow AlarmManager, and the content intent of the posted notification is sent to reach the
 * session's modal. Both tests read the app's alarm and notification services and call idle between
 * steps so that queued work runs before each assertion.
 */
package jp.co.calsazo.eventos.ui.event;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.ui.event.activity.EventModalActivity;
import jp.co.calsazo.eventos.ui.event.activity.EventRootActivity;
import jp.co.calsazo.eventos.ui.event.fragment.ScheduleDetailFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reminders: a starred session gets an alarm schedule_push_minute before it at the root's start; it shows a notification whose tap opens the session */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h2000dp")
public class ReminderJobsTest extends EventJobs {

    @Test
    public void aStarredSessionsAlarmShowsANotificationThatOpensIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Activity root = start();
        // Before anything is starred the shadow must hold no alarm, so any alarm seen later comes
        // from the star.
        assertTrue("nothing starred, no alarm", shadowOf(alarms).getScheduledAlarms().isEmpty());

        // Tapping the title opens the session's detail as the top fragment, which is where the
        // favorite_check view is found.
        click(topFragment(root).getView(), "Keynote");
        topFragment(root).getView().findViewById(R.id.favorite_check).performClick();
        // The idle lets the star be stored before the next start reads it.
        idle(500);

        // the app is opened again: the root's start sets the alarm, 10 minutes before the session
        start();
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // Only Keynote is starred, so exactly one alarm is expected.
        assertEquals(1, scheduled.size());
        // The Locale only sets formatting symbols, and the string is read in the JVM's default
        // time zone. It is the session's 10:00 start minus 10 minutes.
        long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN).parse("2030-09-01 09:50:00").getTime();
        assertEquals(at, scheduled.get(0).getTriggerAtMs());
        // RTC_WAKEUP means the trigger is a wall-clock time, the same epoch milliseconds that the
        // parse produced.
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.get(0).getType());

        // Firing runs the alarm's pending intent, and the idle that follows lets its receiver post
        // the notification.
        shadowOf(alarms).fireAlarm(scheduled.get(0));
        idle(500);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        // The notification's text is the session title, and that title is how the second test
        // tells the two reminders apart.
        assertEquals("Keynote", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(app.getString(R.string.schedule_push_channel_id), shown.get(0).getChannelId());

        // its tap opens the root, which opens the session in a modal
        shown.get(0).contentIntent.send();
        // The send starts the root's flow, and follow keeps advancing until an EventModalActivity
        // is running.
        Activity modal = follow(root, EventModalActivity.class);
        assertTrue(topFragment(modal) instanceof ScheduleDetailFragment);
        // The first text of the detail view is the session title.
        assertEquals("Keynote", texts(topFragment(modal).getView()).get(0));
    }

    @Test
    public void eachOfTwoRemindersOpensItsOwnSession() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Activity root = start();
        for (String session : new String[] {"Keynote", "Workshop"}) {
            click(topFragment(root).getView(), session);
            topFragment(root).getView().findViewById(R.id.favorite_check).performClick();
            idle(500);
            // Going back returns from the detail to the list, so the next title in the loop can be
            // clicked.
            root.onBackPressed();
            idle(500);
        }

        // A fresh start schedules one alarm for each starred session.
        start();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            shadowOf(alarms).fireAlarm(alarm);
        }
        idle(500);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        // Two notifications show that the second alarm did not replace the first.
        assertEquals(2, shown.size());
        for (Notification notification : shown) {
            // Only Keynote's notification is sent, so if the modal opens Keynote, its intent
            // carries its own session and not the last one scheduled.
            if ("Keynote".equals(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())) {
                notification.contentIntent.send();
            }
        }
        Activity modal = follow(root, EventModalActivity.class);
        assertEquals("Keynote", texts(topFragment(modal).getView()).get(0));
    }
}
