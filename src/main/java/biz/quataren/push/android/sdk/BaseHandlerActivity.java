/*
 * Lets subclasses post int-coded messages, with an optional Bundle, through a per-activity handler
 * and receive them in processMessage. The handler is paused in onPause and resumed in onResume,
 * after it is pointed back at this activity.
 */
package biz.quataren.push.android.sdk;

import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import jp.co.calsazo.eventos.common.handler.PauseHandler;

public abstract class BaseHandlerActivity extends FragmentActivity
{
    static class ConcreteTestHandler extends PauseHandler
    {
        protected BaseHandlerActivity activity;

        final void setActivity(BaseHandlerActivity activity) {
            this.activity = activity;
        }

        @Override
        protected final void processMessage (Message message) {
            // The activity is only set in onResume, so a message processed before the first resume
            // is dropped here.
            if (activity != null) activity.processMessage(message);
        }

        @Override
        protected final boolean storeMessage (Message message) { return true; }
    };
    /**
     * The handler keeps its activity reference after onPause; nothing clears it.
     */
    public ConcreteTestHandler handler = new ConcreteTestHandler();

    public void sendMessage (int what) { sendMessage(what, null); };
    public void sendMessage (int what, Bundle data) {
        Message m = handler.obtainMessage(what);
        // A null Bundle leaves the message without data.
        if (data != null) m.setData(data);
        handler.sendMessage(m);
    }
    @Override
    public void onPause() {
        super.onPause();
        handler.pause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Set before resume() so the handler already has a target when it resumes.
        handler.setActivity(this);
        handler.resume();
    }

    /**
     *
     * process Message.
     * override this
     */
    public abstract void processMessage (Message message);
}
