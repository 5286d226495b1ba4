/*
 * Callback through which a list of chat threads is handed back to a listener.
 */
package tokyo.eventos.evchat.feature.talklist.listener;

import java.util.List;

import tokyo.eventos.evchat.models.ThreadEntity;

public interface RefreshTalkListListener {
    void returnThreadsChat(List<ThreadEntity> listThread);
}
