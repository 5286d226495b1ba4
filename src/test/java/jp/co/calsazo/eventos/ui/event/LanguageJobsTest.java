/*
 * Checks the language setting from the menu, from choosing Japanese through the restart of the
 * app. The test serves an English and a Japanese user data file that differ only in the first
 * tab's name, picks the second language row and confirms in the dialog. It then follows the
 * restart from the splash activity to the root. Finally it checks the language POST among the
 * requests made after confirming, and the first tab's title in the new contents.
 */
package jp.co.calsazo.eventos.ui.event;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.server.EventosApiServer;
import jp.co.calsazo.eventos.ui.event.activity.EventRootActivity;
import jp.co.calsazo.eventos.ui.event.activity.EventSplashActivity;
import jp.co.calsazo.eventos.ui.event.fragment.LanguageSettingFragment;

import static jp.co.calsazo.eventos.ui.event.Event2Path.clickText;
import static jp.co.calsazo.eventos.ui.event.Event2Path.fixture;
import static jp.co.calsazo.eventos.ui.event.Event2Path.follow;
import static jp.co.calsazo.eventos.ui.event.Event2Path.idle;
import static jp.co.calsazo.eventos.ui.event.Event2Path.list;
import static jp.co.calsazo.eventos.ui.event.Event2Path.serve;
import static jp.co.calsazo.eventos.ui.event.Event2Path.shown;
import static jp.co.calsazo.eventos.ui.event.Event2Path.start;
import static jp.co.calsazo.eventos.ui.event.Event2Path.tab;
import static jp.co.calsazo.eventos.ui.event.Event2Path.tapRow;
import static jp.co.calsazo.eventos.ui.event.Event2Path.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The language setting from the menu (the event has English and Japanese contents): choosing Japanese and
 * confirming posts the language (EventLanguageApi) and the app starts over with the Japanese contents.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LanguageJobsTest {

    /**
     * The language files are written into the shared server's data directory, so they are deleted
     * after each run to keep other tests on the plain fixture.
     */
    @After
    public void removeLanguages() throws Exception {
        new File(EventosApiServer.shared().dataDir(), "events/172/user_data_eng.json").delete();
        new File(EventosApiServer.shared().dataDir(), "events/172/user_data_jpn.json").delete();
    }

    @Test
    public void choosingAnotherLanguageReloadsTheContentsInIt() throws Exception {
        String english = fixture("event2_event.json");
        serve("events/172/user_data_eng.json", english);
        // The Japanese copy changes only "Home" to "ホーム", so the first tab's title shows which
        // contents were loaded.
        serve("events/172/user_data_jpn.json", english.replace("\"tab_name\":\"Home\"", "\"tab_name\":\"ホーム\""));
        Activity root = start("event2_event.json");
        assertEquals("Home", tabTitle(root));
        tab(root, 1);
        assertTrue(clickText(shown(root).getView(), "Language"));
        idle(700);
        assertTrue(shown(root) instanceof LanguageSettingFragment);
        ListView languages = list(shown(root).getView());
        System.out.println("languages: " + texts(languages.getAdapter().getView(0, null, languages)) + texts(languages.getAdapter().getView(1, null, languages)));
        // The second row is taken as Japanese; the final "ホーム" check bears this out.
        tapRow(languages, 1);
        shown(root).getView().findViewById(R.id.btn_lang_confirm).performClick();
        idle(300);
        // Confirming the choice opens an alert, and only its positive button goes ahead.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request count here marks where the requests made after confirming begin, so the
        // later check ignores earlier ones.
        int requests = EventosApiServer.shared().requests().size();

        idle(300);
        // The app starts over from EventSplashActivity; follow runs it on until EventRootActivity
        // comes up.
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EventSplashActivity.class.getName(), splash.getComponent().getClassName());
        root = follow(Robolectric.buildActivity(EventSplashActivity.class, splash).setup().get(), EventRootActivity.class);
        System.out.println("after: " + EventosApiServer.shared().requests().subList(requests, EventosApiServer.shared().requests().size()));
        assertTrue(EventosApiServer.shared().requests().subList(requests, EventosApiServer.shared().requests().size())
                .contains("POST /api/portals/104/events/172/language"));
        assertEquals("ホーム", tabTitle(root));
    }

    /**
     * Reads the title text of the first child in the tab bar, which is the home tab.
     */
    private static String tabTitle(Activity root) {
        ViewGroup tabs = root.findViewById(R.id.tab_item_base);
        return ((TextView) tabs.getChildAt(0).findViewById(R.id.tab_item_title)).getText().toString();
    }
}
