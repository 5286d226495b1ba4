/*
 * View contract for ChatPresenter: message lists for the first load and for load-more, results of
 * sending messages and photos, confirmations of read and leave, and a fallback to local data.
 */
package tokyo.eventos.evchat.feature.chat;

import java.util.List;

import tokyo.eventos.evchat.base.BaseView;
import tokyo.eventos.evchat.models.MessageEntity;

public interface IChatView extends BaseView {
    void showMessageInThread(List<MessageEntity> messageEntityList);

    void showMessageLoadMore(List<MessageEntity> messageEntityList);

    void sendMessageFailure();

    void sendPhotoSuccess();

    void sendPhotoFailure(String filePath);

    void readThreadSuccess();

    void loadLocalDbFirstTime();

    void loadMessageFailure(boolean isLoadMore);

    void leaveThreadSuccess();
}
