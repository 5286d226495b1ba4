/*
 * Keeps one Socket.IO connection to the chat server and turns its events into local updates.
 * getInstance builds it lazily: the constructor creates a websocket-only socket and registers
 * every listener, then connect replaces that unconnected socket with a freshly built one and
 * connects it. Thread and friend events are read from a JSON payload's channel and data fields,
 * published on ThreadPublishSubject, and then saved to or removed from Realm. Messages go to
 * MessageService, and badge counts go to a broadcast and to BudgetPublishSubject. On connect and
 * on reconnect the user's uuid is emitted on join, and disconnect clears the shared instance so
 * the next getInstance starts over.
 */
package tokyo.eventos.evchat.socketio;

import android.app.Activity;

import com.google.gson.Gson;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tokyo.eventos.evchat.feature.QuantityAcquisition;
import tokyo.eventos.evchat.feature.countbudgetsegment.BudgetPublishSubject;
import tokyo.eventos.evchat.feature.talklist.ThreadPublishSubject;
import tokyo.eventos.evchat.models.MessageEntity;
import tokyo.eventos.evchat.models.SocketEvent;
import tokyo.eventos.evchat.models.ThreadEntity;
import tokyo.eventos.evchat.models.UserManager;
import tokyo.eventos.evchat.realmdb.RealmManager;
import tokyo.eventos.evchat.utils.AppLog;
import tokyo.eventos.evchat.utils.Constants;

/**
 * Instances are normally reached through getInstance; the public constructor still opens a
 * connection of its own each time it is called.
 */
public class SocketConnections {
    /**
     * Shared by getInstance, checkConnect and disconnect; it is null until the first getInstance
     * and again after disconnect.
     */
    private static SocketConnections instance;
    private static final String TAG = SocketConnections.class.getSimpleName();
    /**
     * Every listener posts its work to this activity's UI thread, and the badge broadcast is sent
     * through it; it is the activity given when the instance was created.
     */
    private Activity activity;
    /**
     * Reassigned by every createConnect call, so a reference taken before connect rebuilds the
     * socket may point at the closed one.
     */
    public Socket mSocket;

    /**
     * Builds a socket, then calls connect, which closes that not-yet-connected socket and builds
     * another before connecting; each construction therefore creates two sockets.
     */
    public SocketConnections(Activity activity) {
        this.activity = activity;
        mSocket = createConnect();
        connect();
    }

    /**
     * Static probe that answers false when no instance exists yet, rather than creating one.
     */
    public static boolean checkConnect() {
        if (instance == null) return false;
        return instance.checkSocketConnect();
    }

    /**
     * Lazily creates the single instance; the activity argument is used only on the first call
     * after start-up or after disconnect.
     */
    public static SocketConnections getInstance(Activity activity) {
        if (instance == null) instance = new SocketConnections(activity);
        return instance;
    }

    /**
     * True only when a socket exists and Socket.IO reports it connected.
     */
    public boolean checkSocketConnect() {
        if (mSocket != null) {
            return mSocket.connected();
        }
        return false;
    }

    /**
     * Handles all thirteen data events registered in createConnect. The case is chosen from the
     * payload's channel field, not from the event name the socket fired, and a payload that has no
     * channel or is not JSON does nothing.
     */
    private Emitter.Listener onListenerSocket = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket.IO calls listeners on its own thread, so the work is posted to the UI thread;
            // subject emissions and Realm writes then happen there.
            activity.runOnUiThread(() -> {
                try {
                    AppLog.log("Receive New Message: " + args[0]);
                    String channel = getChannelName(args[0].toString());
                    ThreadEntity threadUpdate = null;
                    if (channel != null) {
                        // Null when data is missing, empty or not an object; every thread case
                        // below then does nothing.
                        threadUpdate = convertDataToThread(args[0].toString());
                        // For example, {"channel":"accept-friend","data":{...}} tags the thread
                        // ACCEPT_FRIEND, publishes it, then saves it in Realm. Reject, delete and
                        // remove-from-thread remove the stored thread instead of saving it.
                        switch (channel) {
                            case ChatParam.ACCEPT_FRIEND:
                                if (threadUpdate != null) {
                                    threadUpdate.setSocketEvent(SocketEvent.ACCEPT_FRIEND);
                                    ThreadPublishSubject.getThreadSocket().onNext(threadUpdate);
                                    RealmManager.getInstance().saveOrUpdateThread(threadUpdate);
                                }
                                break;
                            case ChatParam.REJECT_FRIEND:
                                if (threadUpdate != null) {
                                    threadUpdate.setSocketEvent(SocketEvent.REJECT_FRIEND);
                                    ThreadPublishSubject.getThreadSocket().onNext(threadUpdate);
                                    RealmManager.getInstance().removeThread(threadUpdate);
                                }
                                break;
                            case ChatParam.ADD_FRIEND:
                                if (threadUpdate != null) {
                                    threadUpdate.setSocketEvent(SocketEvent.ADD_FRIEND);
                                    // Asks the server to join the new thread by its tid before the
                                    // thread is published and saved.
                                    mSocket.emit(ChatParam.JOIN_THREAD, threadUpdate.getTid());
                                    AppLog.log("Emit event thread: " + threadUpdate.getTid());
                                    ThreadPublishSubject.getThreadSocket().onNext(threadUpdate);
                                    RealmManager.getInstance().saveOrUpdateThread(threadUpdate);
                                }
                                break;
                            case ChatParam.DELETE_FRIEND:
                                if (threadUpdate != null) {
                                    threadUpdate.setSocketEvent(SocketEvent.DELETE_FRIEND);
                                    ThreadPublishSubject.getThreadSocket().onNext(threadUpdate);
                                    RealmManager.getInstance().removeThread(threadUpdate);
                                }
                                break;
                            case ChatParam.ADD_TO_THREAD:
                            case ChatParam.ACCEPT_THREAD:
                            case ChatParam.INVITE_TO_THREAD:
                                if (threadUpdate != null) {
                                    // These three channels share one path and differ only in the
                                    // SocketEvent tag set here.
                                    if (channel.equals(ChatParam.INVITE_TO_THREAD))
                                        threadUpdate.setSocketEvent(SocketEvent.INVITE_TO_THREAD);
                                    if (channel.equals(ChatParam.ACCEPT_THREAD))
                                        threadUpdate.setSocketEvent(SocketEvent.ACCEPT_THREAD);
                                    if (channel.equals(ChatParam.ADD_TO_THREAD))
                                        threadUpdate.setSocketEvent(SocketEvent.ADD_TO_THREAD);

                                    // As with add-friend, the thread is joined by tid before it is
                                    // published and saved.
                                    mSocket.emit(ChatParam.JOIN_THREAD, threadUpdate.getTid());
                                    AppLog.log("Emit event thread: " + threadUpdate.getTid());
                                    ThreadPublishSubject.getThreadSocket().onNext(threadUpdate);
                                    RealmManager.getInstance().saveOrUpdateThread(threadUpdate);
                                }
                                break;
                            case ChatParam.REMOVE_FROM_THREAD:
                                if (threadUpdate != null) {
                                    threadUpdate.setSocketEvent(SocketEvent.REMOVE_FROM_THREAD);
                                    ThreadPublishSubject.getThreadSocket().onNext(threadUpdate);
                                    RealmManager.getInstance().removeThread(threadUpdate);
                                }
                                break;
                            case ChatParam.EDIT_THREAD:
                                if (threadUpdate != null) {
                                    threadUpdate.setSocketEvent(SocketEvent.EDIT_THREAD);
                                    ThreadPublishSubject.getThreadSocket().onNext(threadUpdate);
                                    RealmManager.getInstance().saveOrUpdateThread(threadUpdate);
                                }
                                break;
                            case ChatParam.AUTO_ACCEPT:
                                if (threadUpdate != null) {
                                    threadUpdate.setSocketEvent(SocketEvent.AUTO_ACCEPT_FRIEND);
                                    ThreadPublishSubject.getThreadSocket().onNext(threadUpdate);
                                    RealmManager.getInstance().saveOrUpdateThread(threadUpdate);
                                }
                                break;
                            case ChatParam.NEW_MESSAGE:
                                // This case does not use threadUpdate; it reparses the payload and
                                // maps data straight onto MessageEntity with Gson, and a payload
                                // lacking data emits nothing.
                                JSONObject jsonObjectMess = new JSONObject(args[0].toString());
                                if (jsonObjectMess.has("data")) {
                                    JSONObject jsonObject = jsonObjectMess.getJSONObject("data");
                                    MessageEntity messageEntity = new Gson().fromJson(jsonObject.toString(), MessageEntity.class);
                                    if (messageEntity != null) {
                                        MessageService.getNewMessage().onNext(messageEntity);
                                    }
                                }
                                break;
                            case ChatParam.THREAD_UPDATE_CHANGE:
                                if (threadUpdate != null) {
                                    // When a final chat is present, its message text is copied
                                    // into the final message field, so subscribers and the stored
                                    // thread carry the latest text.
                                    if (threadUpdate.getFinalChat()!=null) {
                                        threadUpdate.setFinalMessage(threadUpdate.getFinalChat().getMessage());
                                    }
                                    threadUpdate.setSocketEvent(SocketEvent.THREAD_UPDATE_CHANGE);
                                    ThreadPublishSubject.getThreadSocket().onNext(threadUpdate);
                                    RealmManager.getInstance().saveOrUpdateThread(threadUpdate);
                                }
                                break;
                            case ChatParam.BADGE_UPDATE:
                                AppLog.log("BADGE_UPDATE",args[0].toString());
                                // Expects data.list to be an array:
                                // {"channel":"badge-update","data":{"list":[...]}} yields the
                                // array's JSON text. That text is broadcast through the activity
                                // and pushed to BudgetPublishSubject, and a payload missing data
                                // or list sends nothing.
                                String data = args[0].toString();
                                JSONObject jsonObject = new JSONObject(data);
                                if (jsonObject.has("data")){
                                    JSONObject dataList = new JSONObject(jsonObject.getJSONObject("data").toString());
                                   if (dataList.has("list")) {
                                       JSONArray jsonArray = dataList.getJSONArray("list");
                                       String dataBroast = jsonArray.toString();
                                       QuantityAcquisition quantityAcquisitionApp = new QuantityAcquisition();
                                       quantityAcquisitionApp.sendBroadCast(activity,dataBroast);
                                       BudgetPublishSubject.getBudgetUpdatePublish().onNext(dataBroast);

                                   }
                                }
                                break;
                        }
                    }

                } catch (JSONException e) {
                    // A malformed payload or a field of the wrong type only prints a stack trace,
                    // and the event is dropped.
                    e.printStackTrace();
                }
            });
        }
    };

    /**
     * Only logs the payload of join events from the server.
     */
    private Emitter.Listener onListenerJoin = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLog.log("Join: " + args[0]);
                }
            });
        }
    };

    /**
     * Answers the server's check-online event with is-online carrying the user's uuid, but only
     * while Constants.IS_STATE_FOREGROUND is set; otherwise nothing is sent.
     */
    private Emitter.Listener onListenerCheckOnline = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Constants.IS_STATE_FOREGROUND) {
                        emitEventOnline();
                    }
                }
            });
        }
    };

    /**
     * Each successful connection sends join again with the user's uuid.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(() -> {
                AppLog.log("Socket connected");
                joinMyThread();
            });
        }
    };
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(() -> AppLog.log("Socket disconnect"));
        }
    };
    /**
     * Subscribers to MessageService.getSocketReconnect hear of the reconnect before join is sent
     * again.
     */
    private Emitter.Listener reConnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(() -> {
                AppLog.log("Socket reconnect");
                MessageService.getSocketReconnect().onNext(true);
                joinMyThread();
            });
        }
    };
    /**
     * Connect errors and disconnects are only logged; this class starts no retry from them.
     */
    private Emitter.Listener connectError = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(() -> AppLog.log("Socket connect error"));
        }
    };


    /**
     * Builds a new socket, binds every listener to it and stores it in mSocket. If an exception is
     * thrown before IO.socket returns, the previous mSocket value, possibly null, is returned
     * unchanged.
     */
    public Socket createConnect() {
        try {
            IO.Options opts = new IO.Options();
            // forceNew gives this socket its own Manager instead of a cached one for the same URL,
            // so a rebuilt socket does not share the closed one's connection.
            opts.forceNew = true;
            // Websocket only, with no HTTP long-polling fallback.
            opts.transports = new String[]{"websocket"};
            SSLContext sslContext;

            // Default trust managers validate the server certificate chain
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            // setDefaultSSLContext is static on IO, so it applies to Socket.IO connections made
            // after this call, not only to this one.
            IO.setDefaultSSLContext(sslContext);
            mSocket = IO.socket(ChatParam.URL_CHAT, opts);

            // Control events get their own listeners; the thirteen data events below all share
            // onListenerSocket, which dispatches on the payload's channel.
            mSocket.on(ChatParam.JOIN, onListenerJoin);
            mSocket.on(ChatParam.CHECK_ONLINE, onListenerCheckOnline);
            mSocket.on(Socket.EVENT_CONNECT, onConnect);
            mSocket.on(Socket.EVENT_CONNECT_ERROR, connectError);
            mSocket.on(Socket.EVENT_DISCONNECT, onDisconnect);
            mSocket.on(Socket.EVENT_RECONNECT, reConnect);

            mSocket.on(ChatParam.ACCEPT_FRIEND, onListenerSocket);
            mSocket.on(ChatParam.REJECT_FRIEND, onListenerSocket);
            mSocket.on(ChatParam.DELETE_FRIEND, onListenerSocket);
            mSocket.on(ChatParam.NEW_MESSAGE, onListenerSocket);
            mSocket.on(ChatParam.ADD_FRIEND, onListenerSocket);
            mSocket.on(ChatParam.ADD_TO_THREAD, onListenerSocket);
            mSocket.on(ChatParam.REMOVE_FROM_THREAD, onListenerSocket);
            mSocket.on(ChatParam.EDIT_THREAD, onListenerSocket);
            mSocket.on(ChatParam.AUTO_ACCEPT, onListenerSocket);
            mSocket.on(ChatParam.BADGE_UPDATE, onListenerSocket);
            mSocket.on(ChatParam.INVITE_TO_THREAD, onListenerSocket);
            mSocket.on(ChatParam.ACCEPT_THREAD, onListenerSocket);
            mSocket.on(ChatParam.THREAD_UPDATE_CHANGE, onListenerSocket);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return mSocket;
    }


    /**
     * Rebuilds before connecting: a socket that is not connected is closed, replaced by a fresh
     * one from createConnect, and that new socket is connected. A socket that is already connected
     * is left alone.
     */
    public void connect() {
        if (!mSocket.connected()) {
            mSocket.close();
            createConnect();
            mSocket.connect();
        }
    }

    /**
     * Clearing instance after disconnecting makes the next getInstance build a new connection with
     * new listeners. Until then, checkConnect reports false.
     */
    public void disconnect() {
        if (mSocket != null) {
            mSocket.disconnect();
        }
        instance = null;
    }

    /**
     * Maps the payload's data object onto ThreadEntity with Gson. Returns null for non-JSON text,
     * for a data field that is missing or not an object, and for an empty data object such as {}.
     */
    private ThreadEntity convertDataToThread(String data) {
        ThreadEntity threadEntity = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("data")) {
                JSONObject dataJson = jsonObject.getJSONObject("data");
                if (dataJson != null && dataJson.length() > 0) {
                    threadEntity = new Gson().fromJson(dataJson.toString(), ThreadEntity.class);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return threadEntity;
    }

    /**
     * Returns the channel string, or null when the payload is not JSON or has no channel key.
     */
    private String getChannelName(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("channel")) {
                return jsonObject.getString("channel");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * When connected, emits join with the signed-in user's uuid, and with no user it sends
     * nothing. When not connected it calls connect to rebuild the socket, and onConnect calls back
     * here once the new socket connects.
     */
    public void joinMyThread() {
        if (mSocket.connected()) {
            if (UserManager.getInstance().getUserEntity() != null)
                mSocket.emit(ChatParam.JOIN, UserManager.getInstance().getUserEntity().getUuid());
        } else {
            connect();
        }
    }

    /**
     * Unlike joinMyThread, it never reconnects: with no socket, no connection or no user it sends
     * nothing and reports nothing.
     */
    public void emitEventOnline() {
        if (mSocket != null && mSocket.connected()) {
            if (UserManager.getInstance().getUserEntity() != null)
                mSocket.emit(ChatParam.IS_ONLINE, UserManager.getInstance().getUserEntity().getUuid());
        }
    }
}
