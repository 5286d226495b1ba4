/*
 * Replacement of the chat server, which can't be had here: the REST calls of the chat's
 * network/ApiInterface (JDK HTTP server) and the socket.io events of socketio/SocketConnections
 * (netty-socketio, Engine.IO 3 as the 0.8.3 client speaks it), both on 127.0.0.1, free ports.
 * It keeps users, tags, friends, threads, messages and uploaded images in memory and answers from them.
 * The chat is pointed at it by the system properties evchat.server.url and evchat.socket.url.
 */
package tokyo.eventos.evchat.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public final class ChatServer {

    private static ChatServer shared;

    private final Gson gson = new Gson();
    private final String hashKey = System.getProperty("evchat.hash.key", "YOUR_HASH_KEY");
    private HttpServer http;
    private SocketIOServer socket;
    private String baseUrl;
    private String socketUrl;

    private final List<User> users = new ArrayList<>();
    private final List<ChatThread> threads = new ArrayList<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Map<Long, List<SocketIOClient>> clients = new ConcurrentHashMap<>();
    private final Map<String, Integer> tagIds = new LinkedHashMap<>();
    private long nextId = 1;

    static final class User {
        long id;
        String uuid, qrcode, name, description, imageUrl, wallImageUrl, backupCode;
        String identifyCode, segment1 = "", segment2 = "", segment3 = "";
        List<String> tags = new ArrayList<>();
    }

    static final class Message {
        long id, userId, threadId;
        String text, imagePath, imageThumbnail;
        int width, height, systemType;
        Date createdAt = new Date();
    }

    static final class ChatThread {
        long id;
        String tid, title, avatar, segmentId;
        int isUserThread;
        long inviterId;
        boolean friend;
        List<Long> members = new ArrayList<>();
        List<Long> accepted = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        Map<Long, Long> lastRead = new ConcurrentHashMap<>();
        Date lastMessage = new Date();
    }

    /** One server for the JVM's tests; the chat reads the two URLs from the system properties. */
    public static synchronized ChatServer shared() throws IOException {
        if (shared == null) {
            shared = new ChatServer().start();
            System.setProperty("evchat.server.url", shared.baseUrl);
            System.setProperty("evchat.socket.url", shared.socketUrl);
        }
        return shared;
    }

    /** Runs the server on its own; prints the two settings that point the chat at it. */

    public ChatServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";

        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        socket = new SocketIOServer(config);
        socket.addEventListener("join", String.class, (client, uuid, ack) -> join(client, uuid));
        socket.addEventListener("join-thread", String.class, (client, tid, ack) -> client.joinRoom(tid));
        socket.addDisconnectListener(client -> clients.values().forEach(list -> list.remove(client)));
        socket.start();
        socketUrl = "http://127.0.0.1:" + port + "/";
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** How many socket connections a user has joined with. */
    public synchronized int connections(String qrcode) {
        User user = byQrcode(qrcode);
        return user == null ? 0 : clients.getOrDefault(user.id, List.of()).size();
    }

    // ---------------------------------------------------------------- socket

    private synchronized void join(SocketIOClient client, String uuid) {
        User user = byUuid(uuid);
        if (user == null) {
            return;
        }
        List<SocketIOClient> list = clients.computeIfAbsent(user.id, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(client)) list.add(client);
        for (ChatThread thread : threads) {
            if (thread.members.contains(user.id)) client.joinRoom(thread.tid);
        }
        client.sendEvent("join", uuid);
        client.sendEvent("check-online", uuid);
    }

    private void emit(long userId, String channel, Object data) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("channel", channel);
        payload.put("data", data);
        for (SocketIOClient client : clients.getOrDefault(userId, List.of())) {
            client.sendEvent(channel, payload);
        }
    }

    private void emitThread(ChatThread thread, long userId, String channel) {
        emit(userId, channel, threadJson(thread, userId));
    }

    private void emitBadge(long userId) {
        User user = byId(userId);
        emit(userId, "badge-update", Map.of("list", badgeList(user.identifyCode)));
    }

    // ---------------------------------------------------------------- http

    private static final class Reply extends RuntimeException {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private static Reply error(int status, String errorCode) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("statusCode", status);
        body.put("statusMessage", status == 401 ? "Unauthorized" : status == 404 ? "Not Found" : "Bad Request");
        body.put("errorCode", errorCode);
        return new Reply(status, body);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        byte[] raw = null;
        String type = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getRawPath().replaceFirst("^/", "");
            if (path.startsWith("images/")) {
                raw = images.get(path.substring("images/".length()));
                if (raw == null) throw error(404, "NotFound");
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                body = null;
            } else {
                byte[] payload = HttpParts.readAll(exchange.getRequestBody());
                synchronized (this) {
                    body = route(exchange, path.split("/"), payload);
                }
            }
        } catch (Reply reply) {
            status = reply.status;
            body = reply.body;
        } catch (RuntimeException e) {
            status = 500;
            body = Map.of("statusCode", 500, "statusMessage", String.valueOf(e));
        }
        if (raw == null) raw = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, raw.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw);
        }
    }

    private Object route(HttpExchange exchange, String[] p, byte[] payload) {
        String method = exchange.getRequestMethod();
        Map<String, String> q = HttpParts.query(exchange.getRequestURI().getRawQuery());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        HttpParts form = HttpParts.parse(contentType, payload);
        boolean friendPath = p[0].equals("friend") && p.length == 2;
        String route = method + " " + p[0] + (p.length > 1 && !friendPath ? "/" + p[1] : "");
        // calls made before there is a session
        switch (route) {
            case "GET user/check": return checkUser(q);
            case "GET user/uuid": return userJson(found(byUuid(p[2])), null);
            case "POST user/register": return register(form);
            case "POST user/backup": return backup(json(payload));
            case "GET user/count-badge": return Map.of("list", badgeList(q.get("USER_IDENTIFY_CODE")));
            default: break;
        }
        User me = byUuid(exchange.getRequestHeaders().getFirst("uuid"));
        if (me == null) throw error(401, "Unauthorized");
        int limit = Integer.parseInt(q.getOrDefault("limit", "1000"));
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        switch (route) {
            case "GET user/qrcode": return scan(me, decode(p[2]));
            case "GET user/unread-count": return Map.of("count", unread(me));
            case "GET user/search": return users(me, page(others(me, decode(p[2])), limit, offset));
            case "GET user": return users(me, page(others(me, ""), limit, offset));
            case "PUT user": return editProfile(me, form);
            case "POST friend": return addFriend(me, found(byQrcode(decode(p[1]))), json(payload));
            case "PUT friend/auto-accept": return autoAccept(me, found(byQrcode(decode(p[2]))));
            case "DELETE friend": return deleteFriend(me, found(byQrcode(decode(p[1]))), "delete-friend");
            case "GET friend": return users(me, page(friends(me, ""), limit, offset));
            case "GET friend/search": return users(me, page(friends(me, decode(p[2])), limit, offset));
            case "PUT friend/request": return acceptFriend(me, found(byQrcode(decode(p[2]))));
            case "DELETE friend/request": return deleteFriend(me, found(byQrcode(decode(p[2]))), "reject-friend");
            case "POST thread": return createThread(me, form);
            case "GET thread": return threadList(me, "", limit, offset);
            case "GET thread/search": return threadList(me, decode(p[2]), limit, offset);
            case "POST thread/user": return addUsers(me, json(payload));
            case "DELETE thread/user": return removeUsers(me, json(payload));
            case "POST thread/leave": return leave(me, thread(me, decode(p[2])));
            case "POST thread/read": return read(me, thread(me, decode(p[2])));
            case "GET thread/invite-list": return inviteList(me, thread(me, decode(p[2])), p.length > 4 ? decode(p[4]) : "", limit, offset);
            case "POST message": return send(me, thread(me, form.fields.get("thread_id")), form.fields.get("message"), null);
            case "POST message/photo": return send(me, thread(me, form.fields.get("thread_id")), null, form.files.get("image_path"));
            case "GET message/thread": return messages(thread(me, decode(p[2])).messages, limit, offset);
            case "GET message/loadmore": return loadMore(me, Long.parseLong(q.get("message_id")), limit);
            case "GET message/unread": return unreadMessages(me, thread(me, decode(p[2])));
            case "GET tag": return tagList(users.stream().filter(u -> u != me).collect(Collectors.toList()), limit, offset);
            case "GET tag/user": return users(me, page(withTag(others(me, ""), decode(p[2])), limit, offset));
            case "GET tag/friend": return p.length > 2
                    ? users(me, page(withTag(friends(me, ""), decode(p[2])), limit, offset))
                    : tagList(friends(me, ""), limit, offset);
            default: break;
        }
        if (method.equals("GET") && p[0].equals("user") && p.length == 2) {
            return userJson(found(byId(Long.parseLong(p[1]))), me);
        }
        if (method.equals("PUT") && p[0].equals("thread") && p.length == 2) {
            return editThread(me, thread(me, decode(p[1])), form);
        }
        throw error(404, "NotFound");
    }

    // ---------------------------------------------------------------- users

    private Object checkUser(Map<String, String> q) {
        for (User user : users) {
            if (user.identifyCode != null && user.identifyCode.equals(q.get("user_identify_code"))
                    && user.segment1.equals(q.getOrDefault("segment_1", ""))
                    && user.segment2.equals(q.getOrDefault("segment_2", ""))
                    && user.segment3.equals(q.getOrDefault("segment_3", ""))) {
                return userJson(user, user);
            }
        }
        throw error(404, "UserNotFound");
    }

    private Object register(HttpParts form) {
        String qrcode = form.fields.getOrDefault("qrcode", "");
        if (qrcode.isEmpty() || byQrcode(qrcode) != null) throw error(400, "UserIdExisted");
        User user = new User();
        user.id = nextId++;
        user.uuid = UUID.randomUUID().toString();
        user.qrcode = qrcode;
        user.identifyCode = form.fields.get("user_identify_code");
        user.segment1 = form.fields.getOrDefault("chat_segment1", "");
        user.segment2 = form.fields.getOrDefault("chat_segment2", "");
        user.segment3 = form.fields.getOrDefault("chat_segment3", "");
        user.backupCode = form.fields.get("backup_code");
        fillProfile(user, form);
        users.add(user);
        return userJson(user, user);
    }

    private Object editProfile(User me, HttpParts form) {
        fillProfile(me, form);
        me.backupCode = form.fields.get("backup_code");
        return userJson(me, me);
    }

    private void fillProfile(User user, HttpParts form) {
        user.name = form.fields.get("name");
        user.description = form.fields.get("description");
        user.tags = new ArrayList<>();
        for (int i = 0; form.fields.containsKey("tags[" + i + "]"); i++) {
            user.tags.add(form.fields.get("tags[" + i + "]"));
        }
        if (form.files.containsKey("image_url")) user.imageUrl = saveImage(form.files.get("image_url"));
        if (form.files.containsKey("wall_image_url")) user.wallImageUrl = saveImage(form.files.get("wall_image_url"));
    }

    private Object backup(JsonObject body) {
        String qrcode = string(body, "qrcode");
        String code = string(body, "backup_code");
        User user = byQrcode(qrcode);
        if (user == null || user.backupCode == null || user.backupCode.isEmpty() || !user.backupCode.equals(code)) {
            throw error(404, "BackupNotFoundError");
        }
        user.identifyCode = string(body, "user_identify_code");
        user.segment1 = body.has("chat_segment1") ? string(body, "chat_segment1") : "";
        user.segment2 = body.has("chat_segment2") ? string(body, "chat_segment2") : "";
        user.segment3 = body.has("chat_segment3") ? string(body, "chat_segment3") : "";
        // the restoring device takes the account over: the old session ends
        user.uuid = UUID.randomUUID().toString();
        for (SocketIOClient client : clients.getOrDefault(user.id, List.of())) client.disconnect();
        return userJson(user, user);
    }

    private Object scan(User me, String code) {
        String[] parts = code.split("\\+", 3);
        User user = parts.length == 3 ? byQrcode(parts[1]) : null;
        if (user == null || !String.valueOf(user.id).equals(parts[0]) || !hashKey.equals(parts[2])) {
            throw error(400, "QrCodeScanError");
        }
        return userJson(user, me);
    }

    private List<User> others(User me, String keyword) {
        String key = keyword.toLowerCase(Locale.ROOT);
        return users.stream().filter(u -> u != me && (u.name + " " + u.qrcode).toLowerCase(Locale.ROOT).contains(key))
                .collect(Collectors.toList());
    }

    private List<User> friends(User me, String keyword) {
        return others(me, keyword).stream().filter(u -> isFriend(me, u)).collect(Collectors.toList());
    }

    private static List<User> withTag(List<User> list, String tag) {
        return list.stream().filter(u -> u.tags.contains(tag)).collect(Collectors.toList());
    }

    private Object tagList(List<User> owners, int limit, int offset) {
        Map<String, Map<String, Object>> tags = new LinkedHashMap<>();
        for (User owner : owners) {
            for (String tag : owner.tags) {
                tags.computeIfAbsent(tag, t -> tagJson(owner, t));
            }
        }
        return page(new ArrayList<>(tags.values()), limit, offset);
    }

    private Map<String, Object> tagJson(User owner, String tag) {
        int tagId = tagIds.computeIfAbsent(tag, t -> tagIds.size() + 1);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", owner.id * 1000 + owner.tags.indexOf(tag));
        json.put("user_id", owner.id);
        json.put("tag_id", tagId);
        json.put("tag", tag);
        return json;
    }

    private List<Object> users(User viewer, List<User> list) {
        return list.stream().map(u -> userJson(u, viewer)).collect(Collectors.toList());
    }

    private Map<String, Object> userJson(User user, User viewer) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", user.id);
        json.put("qrcode", user.qrcode);
        json.put("name", user.name);
        json.put("description", user.description);
        json.put("image_url", user.imageUrl);
        json.put("wall_image_url", user.wallImageUrl);
        json.put("image_thumbnail", user.imageUrl);
        json.put("tags", user.tags.stream().map(t -> tagJson(user, t)).collect(Collectors.toList()));
        if (viewer == user) {
            json.put("uuid", user.uuid);
            json.put("backup_code", user.backupCode);
        } else if (viewer != null) {
            json.put("is_friend", isFriend(viewer, user));
            ChatThread thread = userThread(viewer, user);
            if (thread != null) json.put("thread", threadJson(thread, viewer.id));
        }
        return json;
    }

    // ---------------------------------------------------------------- friends

    private ChatThread userThread(User a, User b) {
        for (ChatThread thread : threads) {
            if (thread.isUserThread == 1 && thread.members.contains(a.id) && thread.members.contains(b.id)) return thread;
        }
        return null;
    }

    private boolean isFriend(User a, User b) {
        ChatThread thread = userThread(a, b);
        return thread != null && thread.friend;
    }

    private Object addFriend(User me, User other, JsonObject body) {
        if (other == me) throw error(400, "FriendRequestError");
        ChatThread thread = userThread(me, other);
        if (thread == null) {
            thread = newThread(me, other.name, null, 1);
            thread.inviterId = me.id;
            thread.members.add(other.id);
            thread.friend = body.has("is_friend_thread") && body.get("is_friend_thread").getAsBoolean();
            if (thread.friend) thread.accepted.add(other.id);
            joinRoom(other.id, thread);
            emitThread(thread, other.id, "add-friend");
        }
        return Map.of("thread", threadJson(thread, me.id));
    }

    private Object autoAccept(User me, User other) {
        ChatThread thread = userThread(me, other);
        if (thread == null) throw error(400, "FriendRequestError");
        thread.friend = true;
        if (!thread.accepted.contains(me.id)) thread.accepted.add(me.id);
        emitThread(thread, other.id, "auto-accept-friend");
        return Map.of();
    }

    private Object acceptFriend(User me, User inviter) {
        ChatThread thread = userThread(me, inviter);
        if (thread == null) throw error(400, "FriendRequestError");
        thread.friend = true;
        if (!thread.accepted.contains(me.id)) thread.accepted.add(me.id);
        emitThread(thread, inviter.id, "accept-friend");
        return Map.of();
    }

    private Object deleteFriend(User me, User other, String channel) {
        ChatThread thread = userThread(me, other);
        if (thread == null) throw error(400, "FriendRequestError");
        thread.friend = false;
        threads.remove(thread);
        emitThread(thread, other.id, channel);
        return Map.of();
    }

    // ---------------------------------------------------------------- threads

    private ChatThread newThread(User owner, String title, String avatar, int isUserThread) {
        ChatThread thread = new ChatThread();
        thread.id = nextId++;
        thread.tid = "t" + thread.id + "-" + UUID.randomUUID().toString().substring(0, 8);
        thread.title = title;
        thread.avatar = avatar;
        thread.isUserThread = isUserThread;
        thread.segmentId = owner.segment1 + "/" + owner.segment2 + "/" + owner.segment3;
        thread.members.add(owner.id);
        thread.accepted.add(owner.id);
        threads.add(thread);
        return thread;
    }

    private void joinRoom(long userId, ChatThread thread) {
        for (SocketIOClient client : clients.getOrDefault(userId, List.of())) client.joinRoom(thread.tid);
    }

    private ChatThread thread(User me, String tid) {
        for (ChatThread thread : threads) {
            if (thread.tid.equals(tid)) {
                if (!thread.members.contains(me.id)) throw error(400, "NotMember");
                return thread;
            }
        }
        throw error(404, "ThreadNotFound");
    }

    private Object createThread(User me, HttpParts form) {
        String title = form.fields.getOrDefault("title", "").trim();
        if (title.isEmpty()) throw error(400, "GroupCreateError");
        String avatar = form.files.containsKey("image_path") ? saveImage(form.files.get("image_path")) : null;
        return threadJson(newThread(me, title, avatar, 0), me.id);
    }

    private Object threadList(User me, String keyword, int limit, int offset) {
        List<ChatThread> mine = threads.stream()
                .filter(t -> t.members.contains(me.id) && (t.title == null ? "" : t.title).toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)))
                .sorted(Comparator.comparing((ChatThread t) -> t.lastMessage).reversed())
                .collect(Collectors.toList());
        return page(mine, limit, offset).stream().map(t -> threadJson(t, me.id)).collect(Collectors.toList());
    }

    private Object addUsers(User me, JsonObject body) {
        ChatThread thread = thread(me, string(body, "thread_id"));
        for (JsonElement code : body.getAsJsonArray("qrcode")) {
            User user = byQrcode(code.getAsString());
            if (user == null || thread.members.contains(user.id)) continue;
            thread.members.add(user.id);
            thread.accepted.add(user.id);
            joinRoom(user.id, thread);
            systemMessage(thread, me, 2, me.name + " invited " + user.name + ".");
            emitThread(thread, user.id, "add-to-thread");
        }
        return Map.of();
    }

    private Object removeUsers(User me, JsonObject body) {
        ChatThread thread = thread(me, string(body, "thread_id"));
        for (JsonElement code : body.getAsJsonArray("qrcode")) {
            User user = byQrcode(code.getAsString());
            if (user == null || !thread.members.contains(user.id)) continue;
            thread.members.remove(user.id);
            thread.accepted.remove(user.id);
            emitThread(thread, user.id, "remove-from-thread");
            systemMessage(thread, me, 1, user.name + " was removed from the group by " + me.name + ".");
        }
        return Map.of();
    }

    private Object editThread(User me, ChatThread thread, HttpParts form) {
        String editType = form.fields.get("edit_type");
        String title = form.fields.get("title");
        if (title != null && !title.trim().isEmpty()) thread.title = title.trim();
        if (form.files.containsKey("image_path")) thread.avatar = saveImage(form.files.get("image_path"));
        if ("name".equals(editType) || "both".equals(editType)) {
            systemMessage(thread, me, 3, me.name + " renamed the group to " + thread.title + ".");
        }
        if ("icon".equals(editType) || "both".equals(editType)) {
            systemMessage(thread, me, 4, me.name + " changed the group icon.");
        }
        for (long member : thread.members) emitThread(thread, member, "edit-thread");
        return threadJson(thread, me.id);
    }

    private Object leave(User me, ChatThread thread) {
        thread.members.remove(me.id);
        thread.accepted.remove(me.id);
        systemMessage(thread, me, 1, me.name + " left the group.");
        return Map.of();
    }

    private Object read(User me, ChatThread thread) {
        thread.lastRead.put(me.id, thread.messages.isEmpty() ? 0 : thread.messages.get(thread.messages.size() - 1).id);
        emitBadge(me.id);
        return Map.of();
    }

    private Object inviteList(User me, ChatThread thread, String keyword, int limit, int offset) {
        List<User> list = friends(me, keyword).stream().filter(u -> !thread.members.contains(u.id)).collect(Collectors.toList());
        return users(me, page(list, limit, offset));
    }

    private Map<String, Object> threadJson(ChatThread thread, long viewerId) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", thread.id);
        json.put("tid", thread.tid);
        String title = thread.title;
        String avatar = thread.avatar;
        if (thread.isUserThread == 1) {
            // a talk between two users is named after the other one
            for (long member : thread.members) {
                if (member != viewerId) {
                    title = byId(member).name;
                    avatar = byId(member).imageUrl;
                }
            }
        }
        json.put("title", title);
        json.put("avatar", avatar);
        json.put("is_user_thread", thread.isUserThread);
        json.put("is_inviter", thread.inviterId == viewerId);
        json.put("is_friend", thread.friend);
        json.put("members", thread.members.stream().map(id -> userJson(byId(id), null)).collect(Collectors.toList()));
        json.put("accepted_members", thread.accepted.stream().map(id -> userJson(byId(id), null)).collect(Collectors.toList()));
        if (!thread.messages.isEmpty()) json.put("final_chat", messageJson(thread.messages.get(thread.messages.size() - 1)));
        json.put("last_message", iso(thread.lastMessage));
        json.put("unread_messages", unreadIn(thread, viewerId));
        json.put("segment_id", thread.segmentId);
        return json;
    }

    // ---------------------------------------------------------------- messages

    private Object send(User me, ChatThread thread, String text, HttpParts.Upload photo) {
        if (text == null && photo == null) throw error(400, "MessageError");
        Message message = newMessage(thread, me, 0);
        message.text = text;
        if (photo != null) {
            message.imagePath = saveImage(photo);
            message.imageThumbnail = message.imagePath;
            try {
                java.awt.image.BufferedImage image = ImageIO.read(new ByteArrayInputStream(photo.bytes));
                if (image != null) {
                    message.width = image.getWidth();
                    message.height = image.getHeight();
                }
            } catch (IOException ignored) {
                // not an image ImageIO reads: no size
            }
        }
        deliver(thread, message);
        return messageJson(message);
    }

    private void systemMessage(ChatThread thread, User actor, int type, String text) {
        Message message = newMessage(thread, actor, type);
        message.text = text;
        deliver(thread, message);
    }

    private Message newMessage(ChatThread thread, User sender, int systemType) {
        Message message = new Message();
        message.id = nextId++;
        message.userId = sender.id;
        message.threadId = thread.id;
        message.systemType = systemType;
        // strictly increasing times: the chat orders messages by them
        if (!thread.messages.isEmpty() && !message.createdAt.after(thread.messages.get(thread.messages.size() - 1).createdAt)) {
            message.createdAt = new Date(thread.messages.get(thread.messages.size() - 1).createdAt.getTime() + 1);
        }
        thread.messages.add(message);
        thread.lastMessage = message.createdAt;
        thread.lastRead.put(sender.id, message.id);
        return message;
    }

    /** A new message goes to every member, the sender too, with the thread's new state and the badges. */
    private void deliver(ChatThread thread, Message message) {
        for (long member : thread.members) {
            emit(member, "message", messageJson(message));
            emitThread(thread, member, "thread-update-change");
            emitBadge(member);
        }
    }

    private Object messages(List<Message> list, int limit, int offset) {
        int end = Math.max(0, list.size() - offset);
        int start = Math.max(0, end - limit);
        return list.subList(start, end).stream().map(this::messageJson).collect(Collectors.toList());
    }

    private Object loadMore(User me, long messageId, int limit) {
        for (ChatThread thread : threads) {
            if (!thread.members.contains(me.id)) continue;
            for (int i = 0; i < thread.messages.size(); i++) {
                if (thread.messages.get(i).id == messageId) {
                    return messages(thread.messages.subList(0, i), limit, 0);
                }
            }
        }
        return List.of();
    }

    private Object unreadMessages(User me, ChatThread thread) {
        long last = thread.lastRead.getOrDefault(me.id, 0L);
        return thread.messages.stream().filter(m -> m.id > last).map(this::messageJson).collect(Collectors.toList());
    }

    private int unreadIn(ChatThread thread, long userId) {
        long last = thread.lastRead.getOrDefault(userId, 0L);
        return (int) thread.messages.stream().filter(m -> m.id > last).count();
    }

    private int unread(User user) {
        return threads.stream().filter(t -> t.members.contains(user.id)).mapToInt(t -> unreadIn(t, user.id)).sum();
    }

    private List<Object> badgeList(String identifyCode) {
        List<Object> list = new ArrayList<>();
        for (User user : users) {
            if (identifyCode == null || !identifyCode.equals(user.identifyCode)) continue;
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("segment_1", user.segment1);
            entry.put("segment_2", user.segment2);
            entry.put("segment_3", user.segment3);
            entry.put("count", unread(user));
            list.add(entry);
        }
        return list;
    }

    private Map<String, Object> messageJson(Message message) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", message.id);
        json.put("user_id", message.userId);
        json.put("thread_id", message.threadId);
        json.put("message", message.text);
        json.put("created_at", iso(message.createdAt));
        json.put("image_path", message.imagePath);
        json.put("image_thumbnail", message.imageThumbnail);
        json.put("image_thumbnail_w", message.width);
        json.put("image_thumbnail_h", message.height);
        json.put("system_type", message.systemType);
        return json;
    }

    // ---------------------------------------------------------------- helpers

    private String saveImage(HttpParts.Upload upload) {
        String name = UUID.randomUUID() + (upload.fileName.toLowerCase(Locale.ROOT).endsWith(".png") ? ".png" : ".jpeg");
        images.put(name, upload.bytes);
        return baseUrl + "images/" + name;
    }

    /** The bytes of an uploaded image, by its URL. */
    public byte[] image(String url) {
        return url == null ? null : images.get(url.substring(url.lastIndexOf('/') + 1));
    }

    private User byUuid(String uuid) {
        return users.stream().filter(u -> u.uuid.equals(uuid)).findFirst().orElse(null);
    }

    private User byQrcode(String qrcode) {
        return users.stream().filter(u -> u.qrcode.equals(qrcode)).findFirst().orElse(null);
    }

    private User byId(long id) {
        return users.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    private static <T> T found(T value) {
        if (value == null) throw error(404, "NotFound");
        return value;
    }

    private static <T> List<T> page(List<T> list, int limit, int offset) {
        return list.stream().skip(offset).limit(limit).collect(Collectors.toList());
    }

    private static String decode(String segment) {
        return URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static JsonObject json(byte[] payload) {
        try {
            return JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw error(400, "BadRequest");
        }
    }

    private static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
