/*
 * Handler on the main looper that can hold messages back. While it is paused, each incoming
 * message is offered to storeMessage; kept messages are copied into a buffer and the others are
 * dropped. resume clears the flag and re-sends the buffer in arrival order, so those messages pass
 * through handleMessage again.
 */
package jp.co.calsazo.eventos.common.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Vector;

/**
 * 一時停止できるハンドラ
 * pause() の間に届いたメッセージは storeMessage() が true を返せば保持し、resume() で順に処理する
 */
public abstract class PauseHandler extends Handler {

    /** 一時停止中に保持したメッセージ */
    final Vector<Message> messageQueueBuffer = new Vector<Message>();

    /** 一時停止フラグ */
    private boolean paused;

    public PauseHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * 再開する。保持していたメッセージを送り直す
     */
    final public void resume() {
        paused = false;

        while (messageQueueBuffer.size() > 0) {
            final Message msg = messageQueueBuffer.elementAt(0);
            messageQueueBuffer.removeElementAt(0);
            // Re-sent messages are queued on the looper, so if pause runs again before they
            // arrive, they go through storeMessage once more.
            sendMessage(msg);
        }
    }

    /**
     * 一時停止する
     */
    final public void pause() {
        paused = true;
    }

    /**
     * 一時停止中に届いたメッセージを保持するかどうか
     */
    protected abstract boolean storeMessage(Message message);

    /**
     * メッセージの処理
     */
    protected abstract void processMessage(Message message);

    @Override
    final public void handleMessage(Message msg) {
        if (paused) {
            if (storeMessage(msg)) {
                // A copy is needed because the framework recycles msg after handleMessage returns.
                Message msgCopy = new Message();
                msgCopy.copyFrom(msg);
                messageQueueBuffer.add(msgCopy);
            }
        } else {
            processMessage(msg);
        }
    }
}
