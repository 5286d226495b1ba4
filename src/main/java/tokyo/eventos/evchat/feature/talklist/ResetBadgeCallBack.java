/*
 * Clears a thread's unread badge; TalkListFragment implements it for DetailChatFragment.
 */
package tokyo.eventos.evchat.feature.talklist;

import tokyo.eventos.evchat.models.ThreadEntity;

public interface ResetBadgeCallBack {
    void resetBadge(ThreadEntity threadEntity);
}
