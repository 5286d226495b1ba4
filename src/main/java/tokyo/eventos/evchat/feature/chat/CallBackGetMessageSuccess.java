/*
 * Callback for a thread's unread messages; ChatPresenter passes null when the request fails.
 */
package tokyo.eventos.evchat.feature.chat;

import java.util.List;

import tokyo.eventos.evchat.models.MessageEntity;

public interface CallBackGetMessageSuccess {
    void callBackGetMessageSuccess(List<MessageEntity> messageEntityList);
}
