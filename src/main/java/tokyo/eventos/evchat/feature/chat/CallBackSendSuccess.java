/*
 * Callback that runs when a resent message or photo upload succeeds.
 */
package tokyo.eventos.evchat.feature.chat;

public interface CallBackSendSuccess {
    void callBackSendSuccess();
}
