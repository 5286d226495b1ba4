/*
 * Collects the chat server address and the event names the socket emits and listens for. Because
 * they are declared in an annotation type, each field is implicitly public static final, so
 * callers read values such as ChatParam.JOIN directly.
 */
package tokyo.eventos.evchat.socketio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ChatParam {
    /**
     * Read once when the type is initialised: the evchat.socket.url system property if it is set,
     * otherwise the built-in address.
     */
    String URL_CHAT = System.getProperty("evchat.socket.url", "https://chat.app.example:3001/");
    String JOIN_THREAD = "join-thread";
    String IS_ONLINE = "is-online";
    String CHECK_ONLINE = "check-online";
    String JOIN = "join";
    String NEW_MESSAGE = "message";
    String ACCEPT_FRIEND = "accept-friend";
    String REJECT_FRIEND = "reject-friend";
    String ADD_FRIEND = "add-friend";
    String DELETE_FRIEND = "delete-friend";
    String AUTO_ACCEPT = "auto-accept-friend";
    String ADD_TO_THREAD = "add-to-thread";
    String REMOVE_FROM_THREAD = "remove-from-thread";
    String BADGE_UPDATE = "badge-update";
    String ACCEPT_THREAD = "accept-thread";
    String INVITE_TO_THREAD = "invite-to-thread";
    String EDIT_THREAD = "edit-thread";
    String THREAD_UPDATE_CHANGE = "thread-update-change";
}
