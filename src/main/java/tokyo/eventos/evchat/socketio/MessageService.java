/*
 * Holds three app-wide RxJava PublishSubjects: threads to open in a detail chat, incoming chat
 * messages, and socket reconnect signals. SocketConnections feeds the message and reconnect
 * subjects, and subscribers receive only items emitted after they subscribe.
 */
package tokyo.eventos.evchat.socketio;

import io.reactivex.subjects.PublishSubject;

import tokyo.eventos.evchat.models.MessageEntity;
import tokyo.eventos.evchat.models.ThreadEntity;

public class MessageService {

    private static PublishSubject<ThreadEntity> openDetailChat = PublishSubject.create();
    private static PublishSubject<MessageEntity> newMessage = PublishSubject.create();
    private static PublishSubject<Boolean> socketReconnect = PublishSubject.create();

    public static PublishSubject<ThreadEntity> getOpenDetailChat() {
        return openDetailChat;
    }

    public static PublishSubject<MessageEntity> getNewMessage() {
        return newMessage;
    }

    public static PublishSubject<Boolean> getSocketReconnect() {
        return socketReconnect;
    }


}
