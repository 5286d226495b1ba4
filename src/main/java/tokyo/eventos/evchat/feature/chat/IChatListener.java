/*
 * Optional chat callbacks; each method has an empty default, so an implementer overrides only the
 * ones it needs.
 */
package tokyo.eventos.evchat.feature.chat;

import java.util.List;

import tokyo.eventos.evchat.models.MessageEntity;

public interface IChatListener {
    default void viewPhotoFull(int position) {
    }

    default void resendMessage(int position, MessageEntity messageEntity) {
    }

    default void showListPhoto(List<String> paths) {
    }

    default void saveMessageSuccess(long idSystem) {
    }
}
