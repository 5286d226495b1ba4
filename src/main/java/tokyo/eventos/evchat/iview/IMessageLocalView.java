/*
 * Callback a view implements to be handed a list of message entities.
 */
package tokyo.eventos.evchat.iview;

import java.util.List;

import tokyo.eventos.evchat.models.MessageEntity;

public interface IMessageLocalView {
    void showListMessageLocal(List<MessageEntity> listMessage);
}
