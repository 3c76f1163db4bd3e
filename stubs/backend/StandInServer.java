// Stand-in for the app's own backend server (api.zenbefen.example), which cannot be had: serves only
// the requests the app makes, with real in-memory state seeded from a JSON file (see seed.json).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Small HTTP server for tests (in-process) and for manual runs (see {@link #main}). Clients may reach it
 * through an HTTP proxy setting, so both absolute URIs ({@code GET http://host/path?q}) and plain paths
 * are accepted; the host name is ignored.
 */
public class StandInServer extends NanoWSD {

    private static final String JSON_TYPE = "application/json; charset=utf-8";

    // State. Every access goes through a method synchronized on this server.
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final List<JSONObject> comments = new ArrayList<>();
    private final List<JSONObject> orders = new ArrayList<>();     // order_id, title, brief, price, callback, *_callback
    private final List<JSONObject> payTypes = new ArrayList<>();   // uniqueid, title, brief, is_bc, notify_url
    private final List<JSONObject> channels = new ArrayList<>();  // mixed-media live channels
    private final List<JSONObject> vods = new ArrayList<>();      // mixed-media vod items
    private final List<JSONObject> contents = new ArrayList<>();  // news and photo sets: id, title, click_num, imgs
    private final List<JSONObject> columns = new ArrayList<>();   // news columns: id, name
    private final List<JSONObject> subscribes = new ArrayList<>(); // subscription sources: id, title, members (user ids)
    private final List<JSONObject> news = new ArrayList<>();      // news list items (NewsBean fields)
    private final List<JSONObject> specials = new ArrayList<>();  // id, columns: [{column_id, column_name, list}]
    private final List<String> statistics = new ArrayList<>();    // text frames received on the statistics socket
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final List<JSONObject> chats = new ArrayList<>();    // message_id, send_uid, to_uid, mtype, message, imgs, audio, audio_duration, send_time
    private final List<JSONObject> friends = new ArrayList<>();  // user_id, friend_id (either way round)
    private final List<JSONObject> applies = new ArrayList<>();  // apply_id, user_id (applicant), to_uid, text, status, status_text
    private final List<JSONObject> cares = new ArrayList<>();    // user_id, care_id
    private int appliesMade;  // applications ever made, so an id stays unique after a deletion
    private JSONObject appVersion;  // newest release: bundle_id, version, title, content, download_addr, force_update
    private JSONObject creditRules = new JSONObject();  // operation -> credits it earns, e.g. {"share": 3}

    /** @param port 0 picks a free port; see {@link #getListeningPort()} after {@link #start()}. */
    public StandInServer(File seedFile, int port) throws IOException {
        super("127.0.0.1", port);
        String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        JSONObject seed = JSON.parseObject(text, Feature.OrderedField);
        if (seed == null) return;
        addAll(users, seed.getJSONArray("users"));
        addAll(messages, seed.getJSONArray("messages"));
        addAll(comments, seed.getJSONArray("comments"));
        addAll(orders, seed.getJSONArray("orders"));
        addAll(payTypes, seed.getJSONArray("pay_types"));
        addAll(channels, seed.getJSONArray("channels"));
        addAll(vods, seed.getJSONArray("vods"));
        addAll(contents, seed.getJSONArray("contents"));
        addAll(columns, seed.getJSONArray("columns"));
        addAll(subscribes, seed.getJSONArray("subscribes"));
        addAll(news, seed.getJSONArray("news"));
        addAll(specials, seed.getJSONArray("specials"));
        appVersion = seed.getJSONObject("app_version");
        if (seed.getJSONObject("credit_rules") != null) creditRules = seed.getJSONObject("credit_rules");
        addAll(chats, seed.getJSONArray("chats"));
        addAll(friends, seed.getJSONArray("friends"));
        addAll(applies, seed.getJSONArray("applies"));
        addAll(cares, seed.getJSONArray("cares"));
        appliesMade = applies.size();
        JSONObject seedFiles = seed.getJSONObject("files");
        if (seedFiles != null) {
            for (String name : seedFiles.keySet()) files.put(name, seedFiles.getString(name).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Starts on a daemon thread. */
    @Override
    public void start() throws IOException {
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    // ---- routing ----

    @Override
    public Response serve(IHTTPSession session) {
        try {
            String path = path(session);
            Map<String, String> tmpFiles = new LinkedHashMap<>();  // POST file parts, in order: key -> temp file
            Map<String, String> params = params(session, tmpFiles);
            switch (path) {
                case "/member/system_message": return systemMessage(params);
                case "/member/detail":         return detail(token(session, params));
                case "/member/inviter":        return inviter(token(session, params));
                case "/member/sign":           return sign(token(session, params));
                case "/member/comment":        return comment(token(session, params), params);
                case "/member/update":         return update(token(session, params), params);
                case "/member/credit_rules_update": return creditRulesUpdate(token(session, params), params.get("operation"));
                case "/pay/types":             return payTypes(params.get("order_id"));
                case "/pay/alipay_order":      return alipayOrder(params.get("order_id"));
                case "/mixmedia/channel":      return json(page(channels, params));
                case "/mixmedia/column":       return column(params);
                case "/publish/content":       return json(page(news, params));
                case "/special/content":       return special(params);
                case "/comment/list":          return commentCount(params);
                case "/statistics/socket":     return super.serve(session);  // websocket handshake: openWebSocket
                case "/bbs/messageList":       return chatList(token(session, params), params);
                case "/bbs/pushMessage":       return pushMessage(session, token(session, params), params, tmpFiles);
                case "/bbs/friendVerify":      return friendVerify(token(session, params), params);
                case "/bbs/applyFriend":       return applyFriend(token(session, params), params);
                case "/bbs/processApply":      return processApply(token(session, params), params);
                case "/bbs/deleteApply":       return deleteApply(token(session, params), params);
                case "/bbs/removeRelation":    return removeRelation(token(session, params), params);
                case "/bbs/care_care":         return care(token(session, params), params, true);
                case "/bbs/care_deleteCare":   return care(token(session, params), params, false);
                case "/publish/click":         return click(params.get("id"));
                case "/publish/locate_column": return locateColumn(params.get("name"));
                case "/publish/content_update_notify": return updateNotify(params.get("content_id"));
                case "/":                      return version(params);  // versions.api.example?m=version
                default:
                    if (path.startsWith("/files/")) return file(path.substring("/files/".length()));
                    if (path.startsWith("/publish/list_subscribe/")) return subscribeInfo(token(session, params), path.substring("/publish/list_subscribe/".length()));
                    if (path.startsWith("/publish/har_to_subscribe/")) return subscribe(token(session, params), path.substring("/publish/har_to_subscribe/".length()), params.get("operation"));
                    return error(Response.Status.NOT_FOUND, "404", "接口不存在: " + path);
            }
        } catch (Exception e) {
            return error(Response.Status.INTERNAL_ERROR, "500", String.valueOf(e));
        }
    }

    // ---- routes ----

    private synchronized Response systemMessage(Map<String, String> params) {
        int offset = Math.max(0, intParam(params, "offset", 0));
        int count = Math.max(0, intParam(params, "count", 10));
        JSONArray out = new JSONArray();
        for (int i = offset; i < messages.size() && out.size() < count; i++) out.add(messages.get(i));
        return json(out);
    }

    private synchronized Response detail(String token) {
        JSONObject user = userByToken(token);
        return user == null ? notLoggedIn() : json(user);
    }

    private synchronized Response inviter(String token) {
        JSONObject user = userByToken(token);
        if (user == null) return notLoggedIn();
        JSONObject out = new JSONObject(true);
        out.put("invite_code", user.getString("invite_code"));
        return json(out);
    }

    private synchronized Response sign(String token) {
        JSONObject user = userByToken(token);
        if (user == null) return notLoggedIn();
        if ("1".equals(user.getString("is_sign"))) return error(Response.Status.OK, "1", "今日已签到");
        int credit = creditRules.getIntValue("sign");  // the check-in's rule; none earns nothing
        String credits = new BigDecimal(number(user.getString("credits"))).add(BigDecimal.valueOf(credit)).toPlainString();
        user.put("is_sign", "1");
        user.put("credits", credits);
        JSONObject out = new JSONObject(true);
        out.put("is_sign", "1");
        out.put("credits", credits);
        out.put("score", String.valueOf(credit));
        return json(out);
    }

    /** Stores the posted profile fields on the user, so the user detail shows them. */
    private synchronized Response update(String token, Map<String, String> params) {
        JSONObject user = userByToken(token);
        if (user == null) return notLoggedIn();
        for (String key : new String[] {"nick_name", "sex", "brief", "name", "identification", "passport"}) {
            if (params.containsKey(key)) user.put(key, params.get(key));
        }
        return json(user);
    }

    /** Adds the credits that the operation's rule earns to the signed-in user. */
    private synchronized Response creditRulesUpdate(String token, String operation) {
        JSONObject user = userByToken(token);
        if (user == null) return notLoggedIn();
        Integer credit = operation == null ? null : creditRules.getInteger(operation);
        if (credit == null) return error(Response.Status.OK, "404", "没有该积分规则: " + operation);
        user.put("credits", new BigDecimal(number(user.getString("credits"))).add(BigDecimal.valueOf(credit)).toPlainString());
        JSONObject out = new JSONObject(true);
        out.put("id", operation);
        out.put("updatecredit", true);
        out.put("copywriting_credit", "积分+" + credit);
        JSONArray reply = new JSONArray();
        reply.add(out);
        return json(reply);
    }

    /**
     * The signed-in user's comments (member_id), or with reply_my=1 the comments replying to them
     * (reply_member_id), paged by offset/count.
     */
    private synchronized Response comment(String token, Map<String, String> params) {
        JSONObject user = userByToken(token);
        if (user == null) return notLoggedIn();
        String key = "1".equals(params.get("reply_my")) ? "reply_member_id" : "member_id";
        int offset = Math.max(0, intParam(params, "offset", 0));
        int count = Math.max(0, intParam(params, "count", 20));
        JSONArray out = new JSONArray();
        int seen = 0;
        for (JSONObject c : comments) {
            if (!user.getString("id").equals(c.getString(key))) continue;
            if (seen++ >= offset && out.size() < count) out.add(c);
        }
        return json(out);
    }

    /** The newest release when it is newer than the client's version, else {} (no update). */
    private synchronized Response version(Map<String, String> params) {
        if (!"version".equals(params.get("m"))) return error(Response.Status.NOT_FOUND, "404", "接口不存在: m=" + params.get("m"));
        if (appVersion == null || !appVersion.getString("bundle_id").equals(params.get("bundle_id"))) {
            return error(Response.Status.OK, "404", "没有该应用的版本信息");
        }
        String[] latest = appVersion.getString("version").split("\\."), current = String.valueOf(params.get("version")).split("\\.");
        for (int i = 0; i < Math.max(latest.length, current.length); i++) {
            int diff = (i < latest.length ? intOf(latest[i]) : 0) - (i < current.length ? intOf(current[i]) : 0);
            if (diff != 0) return json(diff > 0 ? appVersion : new JSONObject());
        }
        return json(new JSONObject());
    }

    /** The pay types offered for an order. */
    private synchronized Response payTypes(String orderId) {
        return order(orderId) == null ? error(Response.Status.OK, "404", "订单不存在") : json(payTypes);
    }

    /** An order's Alipay details (no merchant keys: none are kept here). */
    private synchronized Response alipayOrder(String orderId) {
        JSONObject order = order(orderId);
        return order == null ? error(Response.Status.OK, "404", "订单不存在") : json(order);
    }

    private JSONObject order(String orderId) {
        for (JSONObject o : orders) if (o.getString("order_id").equals(orderId)) return o;
        return null;
    }

    /** The list paged by offset/count (count 20 when not given). */
    private synchronized JSONArray page(List<JSONObject> list, Map<String, String> params) {
        int offset = Math.max(0, intParam(params, "offset", 0));
        int count = Math.max(0, intParam(params, "count", 20));
        JSONArray out = new JSONArray();
        for (int i = offset; i < list.size() && out.size() < count; i++) out.add(list.get(i));
        return out;
    }

    /** The vod list, or with id=X the one vod X (as a one-item list); an unknown id fails. */
    private synchronized Response column(Map<String, String> params) {
        String id = params.get("id");
        if (id == null) return json(page(vods, params));
        for (JSONObject vod : vods) {
            if (id.equals(vod.getString("id"))) {
                JSONArray out = new JSONArray();
                out.add(vod);
                return json(out);
            }
        }
        return error(Response.Status.OK, "404", "点播不存在: " + id);
    }

    /** Counts a click on a news item or photo set and replies with the item; an unknown id fails. */
    private synchronized Response click(String id) {
        for (JSONObject c : contents) {
            if (c.getString("id").equals(id)) {
                c.put("click_num", c.getIntValue("click_num") + 1);
                return json(c);
            }
        }
        return error(Response.Status.OK, "404", "内容不存在: " + id);
    }

    /** {"num": n}: how many news items the column content_id holds. */
    private synchronized Response updateNotify(String columnId) {
        int num = 0;
        for (JSONObject n : news) if (String.valueOf(columnId).equals(n.getString("column_id"))) num++;
        JSONObject o = new JSONObject(true);
        o.put("num", num);
        return json(o);
    }

    /** The columns named like the located place, as a list; none fails. */
    private synchronized Response locateColumn(String name) {
        JSONArray out = new JSONArray();
        for (JSONObject c : columns) if (c.getString("name").equals(name)) out.add(c);
        return out.isEmpty() ? error(Response.Status.OK, "404", "没有该地区的栏目: " + name) : json(out);
    }

    private JSONObject subscribeSource(String id) {
        for (JSONObject s : subscribes) if (s.getString("id").equals(id)) return s;
        return null;
    }

    /** A subscription source with its subscriber count and whether the signed-in user subscribed. */
    private synchronized Response subscribeInfo(String token, String id) {
        JSONObject source = subscribeSource(id);
        if (source == null) return error(Response.Status.OK, "404", "订阅号不存在: " + id);
        JSONArray members = source.containsKey("members") ? source.getJSONArray("members") : new JSONArray();
        JSONObject user = userByToken(token);
        JSONObject data = new JSONObject(true);
        data.put("id", id);
        data.put("title", source.getString("title"));
        data.put("subscribe_num", members.size());
        data.put("is_subscribe", user != null && members.contains(user.getString("id")) ? "1" : "0");
        JSONObject out = new JSONObject(true);
        out.put("error_code", 0);
        out.put("data", data);
        return json(out);
    }

    /** operation sub / unsub for the signed-in user; subscribing twice or unsubscribing unsubscribed is 10007. */
    private synchronized Response subscribe(String token, String id, String operation) {
        JSONObject user = userByToken(token);
        if (user == null) return notLoggedIn();
        JSONObject source = subscribeSource(id);
        if (source == null) return error(Response.Status.OK, "404", "订阅号不存在: " + id);
        if (!source.containsKey("members")) source.put("members", new JSONArray());
        JSONArray members = source.getJSONArray("members");
        boolean sub = "sub".equals(operation);
        if (members.contains(user.getString("id")) == sub) return error(Response.Status.OK, "10007", sub ? "已订阅" : "未订阅");
        if (sub) members.add(user.getString("id"));
        else members.remove(user.getString("id"));
        JSONObject out = new JSONObject(true);
        out.put("error_code", 0);
        out.put("success_message", sub ? "订阅成功" : "已取消订阅");
        return json(out);
    }

    /**
     * Special id's columns, each with column_num (its item count) and the first count items (3 when
     * not given); with column_id=X the items of column X paged by offset/count. Unknown ids fail.
     */
    private synchronized Response special(Map<String, String> params) {
        for (JSONObject sp : specials) {
            if (!sp.getString("id").equals(params.get("id"))) continue;
            JSONArray out = new JSONArray();
            for (Object o : sp.getJSONArray("columns")) {
                JSONObject c = (JSONObject) o;
                List<JSONObject> items = c.getJSONArray("list").toJavaList(JSONObject.class);
                if (c.getString("column_id").equals(params.get("column_id"))) return json(page(items, params));
                JSONObject col = new JSONObject(true);
                col.put("column_id", c.getString("column_id"));
                col.put("column_name", c.getString("column_name"));
                col.put("column_num", String.valueOf(items.size()));
                col.put("list", items.subList(0, Math.min(items.size(), intParam(params, "count", 3))));
                out.add(col);
            }
            return params.get("column_id") == null ? json(out) : error(Response.Status.OK, "404", "栏目不存在: " + params.get("column_id"));
        }
        return error(Response.Status.OK, "404", "专题不存在: " + params.get("id"));
    }

    /** With a=count, {"total": n}: the number of comments on content_id. */
    private synchronized Response commentCount(Map<String, String> params) {
        if (!"count".equals(params.get("a"))) return error(Response.Status.OK, "400", "不支持的操作");
        int total = 0;
        for (JSONObject c : comments) if (String.valueOf(params.get("content_id")).equals(c.getString("content_id"))) total++;
        JSONObject o = new JSONObject(true);
        o.put("total", total);
        return json(o);
    }

    /** The text frames received on the statistics socket so far, in order. */
    public synchronized List<String> statistics() {
        return new ArrayList<>(statistics);
    }

    private synchronized void receiveStatistics(String frame) {
        statistics.add(frame);
    }

    /**
     * The statistics socket: on open it tells the client its ping interval ({"k":1}, in seconds),
     * so the client's pings keep the socket within this server's read timeout; each text frame
     * received is kept.
     */
    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        return new WebSocket(handshake) {
            @Override
            protected void onOpen() {
                try {
                    send("{\"k\":1}");
                } catch (IOException e) {
                    // the client went away
                }
            }

            @Override
            protected void onMessage(WebSocketFrame frame) {
                receiveStatistics(frame.getTextPayload());
            }

            @Override
            protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            }

            @Override
            protected void onPong(WebSocketFrame pong) {
            }

            @Override
            protected void onException(IOException exception) {
            }
        };
    }

    private synchronized Response file(String name) {
        byte[] bytes = files.get(name);
        if (bytes == null) return error(Response.Status.NOT_FOUND, "404", "文件不存在: " + name);
        return newFixedLengthResponse(Response.Status.OK, "application/octet-stream",
                new ByteArrayInputStream(bytes), bytes.length);
    }

    // ---- one-to-one chat, friends and attention (community module) ----

    /**
     * The messages between the signed-in user and user_id, oldest first, with the sender's name and
     * avatar: without message_id the newest count (default 20); get_type 1 the count before
     * message_id; get_type 2 all after it. Reply {"data": [...]}.
     */
    private synchronized Response chatList(String token, Map<String, String> params) {
        JSONObject me = userByToken(token);
        if (me == null) return notLoggedIn();
        JSONObject other = userById(params.get("user_id"));
        if (other == null) return error(Response.Status.OK, "404", "用户不存在");
        List<JSONObject> talk = new ArrayList<>();
        for (JSONObject c : chats) if (between(c, me.getString("id"), other.getString("id"))) talk.add(c);
        int count = Math.max(0, intParam(params, "count", 20)), from = Math.max(0, talk.size() - count), to = talk.size();
        String anchor = params.get("message_id");
        if (anchor != null) {
            int at = -1;
            for (int i = 0; i < talk.size(); i++) if (anchor.equals(talk.get(i).getString("message_id"))) at = i;
            if (at < 0) return error(Response.Status.OK, "404", "消息不存在");
            if ("1".equals(params.get("get_type"))) { from = Math.max(0, at - count); to = at; } else { from = at + 1; }
        }
        JSONArray out = new JSONArray();
        for (JSONObject c : talk.subList(from, to)) {
            JSONObject sender = userById(c.getString("send_uid")), m = new JSONObject(true);
            m.putAll(c);
            m.put("send_uname", sender == null ? "" : sender.getString("nick_name"));
            m.put("send_uavatar", sender == null ? "" : sender.getString("avatar"));
            out.add(m);
        }
        JSONObject o = new JSONObject(true);
        o.put("data", out);
        return json(o);
    }

    /** Stores a message to user_id: text (message), image (file imgfile) or audio (file audiofile, period seconds). */
    private synchronized Response pushMessage(IHTTPSession session, String token, Map<String, String> params,
                                              Map<String, String> tmpFiles) throws IOException {
        JSONObject me = userByToken(token);
        if (me == null) return notLoggedIn();
        if (userById(params.get("user_id")) == null) return error(Response.Status.OK, "404", "用户不存在");
        JSONObject c = new JSONObject(true);
        c.put("message_id", String.valueOf(chats.size() + 1));
        c.put("send_uid", me.getString("id"));
        c.put("to_uid", params.get("user_id"));
        for (String field : new String[] {"imgfile", "audiofile"}) {
            if (!tmpFiles.containsKey(field)) continue;
            List<String> names = session.getParameters().get(field);
            String name = "chat" + c.getString("message_id") + "-" + (names == null || names.isEmpty() ? field : names.get(0));
            files.put(name, Files.readAllBytes(Paths.get(tmpFiles.get(field))));
            String url = "http://api.zenbefen.example/files/" + name;
            if (field.equals("imgfile")) {
                JSONArray imgs = new JSONArray();
                imgs.add(url);
                c.put("mtype", "2");
                c.put("imgs", imgs);
            } else {
                c.put("mtype", "3");
                c.put("audio", url);
                c.put("audio_duration", params.get("period"));
            }
        }
        if (!c.containsKey("mtype")) {
            if (params.get("message") == null || params.get("message").isEmpty()) return error(Response.Status.OK, "400", "消息不能为空");
            c.put("mtype", "1");
            c.put("message", params.get("message"));
        }
        c.put("send_time", String.valueOf(System.currentTimeMillis() / 1000));
        chats.add(c);
        return json(c);
    }

    private synchronized Response friendVerify(String token, Map<String, String> params) {
        JSONObject me = userByToken(token);
        if (me == null) return notLoggedIn();
        if (userById(params.get("user_id")) == null) return error(Response.Status.OK, "404", "用户不存在");
        JSONObject o = new JSONObject(true);
        o.put("is_friend", friendOf(me.getString("id"), params.get("user_id")) != null ? "1" : "0");
        return json(o);
    }

    /** An application from the signed-in user to user_id, with the note text. */
    private synchronized Response applyFriend(String token, Map<String, String> params) {
        JSONObject me = userByToken(token);
        if (me == null) return notLoggedIn();
        String to = params.get("user_id");
        if (userById(to) == null) return error(Response.Status.OK, "404", "用户不存在");
        if (friendOf(me.getString("id"), to) != null) return error(Response.Status.OK, "1", "你们已经是好友");
        JSONObject a = new JSONObject(true);
        a.put("apply_id", String.valueOf(++appliesMade));
        a.put("user_id", me.getString("id"));
        a.put("to_uid", to);
        a.put("text", params.get("text"));
        a.put("status", "1");
        a.put("status_text", "等待验证");
        applies.add(a);
        return json(a);
    }

    /** Accepts the pending application of user_id to the signed-in user: they become friends. */
    private synchronized Response processApply(String token, Map<String, String> params) {
        JSONObject me = userByToken(token);
        if (me == null) return notLoggedIn();
        for (JSONObject a : applies) {
            if (a.getString("user_id").equals(params.get("user_id")) && a.getString("to_uid").equals(me.getString("id"))
                    && "1".equals(a.getString("status"))) {
                a.put("status", "2");
                a.put("status_text", "已添加");
                JSONObject f = new JSONObject(true);
                f.put("user_id", me.getString("id"));
                f.put("friend_id", params.get("user_id"));
                friends.add(f);
                return json(a);
            }
        }
        return error(Response.Status.OK, "404", "没有该好友申请");
    }

    private synchronized Response deleteApply(String token, Map<String, String> params) {
        JSONObject me = userByToken(token);
        if (me == null) return notLoggedIn();
        for (JSONObject a : applies) {
            if (a.getString("apply_id").equals(params.get("apply_id"))
                    && (a.getString("user_id").equals(me.getString("id")) || a.getString("to_uid").equals(me.getString("id")))) {
                applies.remove(a);
                return json(a);
            }
        }
        return error(Response.Status.OK, "404", "没有该好友申请");
    }

    private synchronized Response removeRelation(String token, Map<String, String> params) {
        JSONObject me = userByToken(token);
        if (me == null) return notLoggedIn();
        JSONObject f = friendOf(me.getString("id"), params.get("user_id"));
        if (f == null) return error(Response.Status.OK, "1", "你们还不是好友");
        friends.remove(f);
        return json(f);
    }

    /** Follows (care) or unfollows the user uorf_id (care_type 2). */
    private synchronized Response care(String token, Map<String, String> params, boolean care) {
        JSONObject me = userByToken(token);
        if (me == null) return notLoggedIn();
        String id = params.get("uorf_id");
        if (!"2".equals(params.get("care_type")) || userById(id) == null) return error(Response.Status.OK, "404", "用户不存在");
        JSONObject found = null;
        for (JSONObject c : cares) if (c.getString("user_id").equals(me.getString("id")) && c.getString("care_id").equals(id)) found = c;
        if (care == (found != null)) return error(Response.Status.OK, "1", care ? "已经关注过了" : "还没有关注");
        if (care) {
            found = new JSONObject(true);
            found.put("user_id", me.getString("id"));
            found.put("care_id", id);
            cares.add(found);
        } else {
            cares.remove(found);
        }
        JSONObject o = new JSONObject(true);
        o.put("is_care", care ? "1" : "0");
        return json(o);
    }

    private static void addAll(List<JSONObject> list, JSONArray seed) {
        for (int i = 0; seed != null && i < seed.size(); i++) list.add(seed.getJSONObject(i));
    }

    private JSONObject userById(String id) {
        for (JSONObject u : users) if (u.getString("id").equals(id)) return u;
        return null;
    }

    private static boolean between(JSONObject c, String a, String b) {
        return c.getString("send_uid").equals(a) && c.getString("to_uid").equals(b)
                || c.getString("send_uid").equals(b) && c.getString("to_uid").equals(a);
    }

    private JSONObject friendOf(String a, String b) {
        for (JSONObject f : friends) if (f.getString("user_id").equals(a) && f.getString("friend_id").equals(b)
                || f.getString("user_id").equals(b) && f.getString("friend_id").equals(a)) return f;
        return null;
    }

    // ---- request helpers ----

    /** The path without any "scheme://host[:port]" that proxied requests carry. */
    private static String path(IHTTPSession session) {
        String p = session.getUri().replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*", "");
        return p.isEmpty() ? "/" : p;
    }

    /** Query parameters, plus form fields of a POST body (its file parts go to tmpFiles). */
    private static Map<String, String> params(IHTTPSession session, Map<String, String> tmpFiles)
            throws IOException, ResponseException {
        if (session.getMethod() == Method.POST) {
            // NanoHTTPD decodes bodies without a charset as US-ASCII; the app sends UTF-8.
            Map<String, String> headers = session.getHeaders();
            String type = headers.get("content-type");
            if (type != null && !type.toLowerCase().contains("charset=")) headers.put("content-type", type + "; charset=UTF-8");
            session.parseBody(tmpFiles);
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
            if (!e.getValue().isEmpty()) params.put(e.getKey(), e.getValue().get(0));
        }
        return params;
    }

    /** access_token from the query (or form), else from the request header of that name. */
    private static String token(IHTTPSession session, Map<String, String> params) {
        String t = params.get("access_token");
        return t != null && !t.isEmpty() ? t : session.getHeaders().get("access_token");
    }

    private JSONObject userByToken(String token) {
        if (token == null) return null;
        for (JSONObject u : users) if (token.equals(u.getString("token"))) return u;
        return null;
    }

    private static int intParam(Map<String, String> params, String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String number(String s) {
        return s == null || !s.trim().matches("-?\\d+(\\.\\d+)?") ? "0" : s.trim();
    }

    // ---- responses ----

    private static Response json(Object body) {
        byte[] bytes = JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8);
        return newFixedLengthResponse(Response.Status.OK, JSON_TYPE, new ByteArrayInputStream(bytes), bytes.length);
    }

    private static Response notLoggedIn() {
        return error(Response.Status.OK, "401", "用户未登录");
    }

    /** App-level errors use HTTP 200; an unknown path or file uses 404; all share this body shape. */
    private static Response error(Response.Status status, String code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("error_code", code);
        o.put("error_message", message);
        byte[] bytes = o.toJSONString().getBytes(StandardCharsets.UTF_8);
        return newFixedLengthResponse(status, JSON_TYPE, new ByteArrayInputStream(bytes), bytes.length);
    }

    /** args: seed file [port, default 8089]. Runs until killed. */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: StandInServer <seed.json> [port]");
            System.exit(2);
        }
        StandInServer server = new StandInServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        server.start();
        System.out.println("StandInServer listening on 127.0.0.1:" + server.getListeningPort());
        Thread.currentThread().join();
    }
}
