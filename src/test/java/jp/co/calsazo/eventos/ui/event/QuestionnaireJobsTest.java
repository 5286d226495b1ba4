/*
 * Walks the questionnaire from the menu, from its intro to the answers the server receives. On the
 * first, required question, Next stays off until a choice is made. On the last question, free text
 * plus Send brings up a confirm dialog. The answers are then posted to the server replacement. The
 * complete page returns to the menu, and opening the survey again finds the answer button
 * disabled.
 */
package jp.co.calsazo.eventos.ui.event;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.server.EventosApiServer;
import jp.co.calsazo.eventos.ui.event.fragment.QuestionnaireBaseFragment;
import jp.co.calsazo.eventos.ui.event.fragment.QuestionnaireCompleteFragment;
import jp.co.calsazo.eventos.ui.event.fragment.QuestionnaireFragment;

import static jp.co.calsazo.eventos.ui.event.Event2Path.clickText;
import static jp.co.calsazo.eventos.ui.event.Event2Path.idle;
import static jp.co.calsazo.eventos.ui.event.Event2Path.shown;
import static jp.co.calsazo.eventos.ui.event.Event2Path.start;
import static jp.co.calsazo.eventos.ui.event.Event2Path.tab;
import static jp.co.calsazo.eventos.ui.event.Event2Path.texts;
import static jp.co.calsazo.eventos.ui.event.Event2Path.until;
import static jp.co.calsazo.eventos.ui.event.Event2Path.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The questionnaire from the menu: the intro, one question per screen (a required one left empty stops
 * there), the answers sent to the server replacement, the complete page (it closes the questionnaire's
 * pages), and the intro opened again with the answer button off (the questionnaire is answered once).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class QuestionnaireJobsTest {

    @Test
    public void introQuestionsSendCompleteAndNotAgain() throws Exception {
        Activity root = start("event2_event.json");
        tab(root, 1);
        assertTrue(clickText(shown(root).getView(), "Survey"));
        idle(500);
        assertTrue(shown(root) instanceof QuestionnaireBaseFragment);
        System.out.println("intro: " + texts(shown(root).getView()));
        assertTrue(texts(shown(root).getView()).contains("Your visit"));
        Button answer = shown(root).getView().findViewById(R.id.btn_answer);
        // The answer button is on while the questionnaire has not been answered yet.
        assertTrue(answer.isEnabled());
        answer.performClick();
        idle(500);

        // Q1: a required choice; Next without one stays on it
        assertTrue(shown(root) instanceof QuestionnaireFragment);
        View page = shown(root).getView();
        Button next = page.findViewById(R.id.btn_next);
        // Next starts disabled because Q1 is required and nothing is chosen.
        assertFalse(next.isEnabled());
        // Clicking it anyway leaves Q1 shown.
        next.performClick();
        idle(300);
        assertTrue(texts(shown(root).getView()).contains("How was it?"));
        ListView choices = page.findViewById(R.id.questionnaire_listview);
        // Choosing the first row, whose value is "good", enables Next.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        idle(200);
        assertTrue(next.isEnabled());
        next.performClick();
        idle(500);

        // Q2: free text, not required, the last: Send asks first
        page = shown(root).getView();
        System.out.println("Q2: " + texts(page));
        assertTrue(texts(page).contains("Anything else?"));
        ((EditText) page.findViewById(R.id.textarea)).setText("Nice venue");
        ((Button) page.findViewById(R.id.btn_next)).performClick();
        idle(300);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRequest("POST /api/portals/104/events/172/contents/70/questionnaire_answers");
        EventosApiServer.Posted sent = null;
        // The loop keeps the last post to this questionnaire's answers path.
        for (EventosApiServer.Posted posted : EventosApiServer.shared().posted()) {
            if (posted.path.endsWith("/contents/70/questionnaire_answers")) {
                sent = posted;
            }
        }
        System.out.println("sent: " + sent);
        // The Q1 answer goes out as a radio answer with an empty additional_text; the Q2 text is
        // checked only by its value.
        assertTrue(sent.body.contains("{\"questionnaire_key\":\"q1\",\"answer_method\":\"radio\",\"value\":\"good\",\"additional_text\":\"\"}"));
        assertTrue(sent.body.contains("\"value\":\"Nice venue\""));
        // The complete page comes only after the send finishes, so the test waits for it.
        until("complete page", () -> shown(root) instanceof QuestionnaireCompleteFragment);
        System.out.println("complete: " + texts(shown(root).getView()));
        assertTrue(texts(shown(root).getView()).contains("Thank you"));

        // the complete page closes the questionnaire's pages (back to the menu here); opened again, it can't be answered
        shown(root).getView().findViewById(R.id.questionnaire_complete_btn).performClick();
        idle(600);
        assertTrue(clickText(shown(root).getView(), "Survey"));
        idle(500);
        assertTrue(shown(root) instanceof QuestionnaireBaseFragment);
        // A questionnaire can be answered once, so after sending, the intro's answer button is
        // off.
        assertFalse(((Button) shown(root).getView().findViewById(R.id.btn_answer)).isEnabled());
    }
}
