package stubs.server;

/*
 * Stand-in for the ad services (voice-ad API, Yuwan task lists, reward notify): a MockWebServer on
 * 127.0.0.1 that answers the paths of ApiUrls, of YWModule.URL_CPA_LIST / URL_CPL_LIST and of
 * voiceRewardNotify from the data file stand-in-ads.json and the request. It checks the signs
 * (MD5, lower-case hex, UTF-8) with the secrets of the data file, issues a token at login and
 * requires it (header "token") afterwards, pages lists by page/pageSize, matches spoken words
 * against the slogan, remembers claimed rewards and serves /files/<name>.apk bytes. It is not the
 * real service: nothing here reaches another host.
 */

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class StandInServer {
    private static final Gson GSON = new Gson();
    /** Report calls of ApiUrls that answer only {"code":200}. */
    private static final Set<String> REPORTS = new HashSet<>(Arrays.asList(
            "/v1/ad/say-success-num", "/v1/ad/notify-download-success", "/v1/ad/click-up",
            "/v1/ad/can-not-install", "/v1/ad/notify-download-end", "/v1/ad/notify-install-start",
            "/v1/device/android-upload-device-info", "/v1/device/error"));
    private static final String[] IDS = {"logId", "titleId", "sloganId", "pageId", "adId"};
    private static final String[] LOOKS = {"sponsorName", "sponsorLogo", "title", "reward"};

    /** Paths requested, in order (without the query). */
    public final List<String> paths = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();
    private final JsonObject data;
    private final Map<String, JsonObject> sessions = new HashMap<>(); // token -> login body
    private final List<JsonElement> claims = new ArrayList<>();       // history records, newest first
    private final Set<Integer> claimable = new HashSet<>();           // logIds the notify still accepts
    private final List<Integer> claimed = new ArrayList<>();
    private int nextLogId = 9001;
    private int tokenSeq;

    private StandInServer(JsonObject data) {
        this.data = data;
    }

    /** Loads stand-in-ads.json from the class path and starts on 127.0.0.1 (a free port). */
    public static StandInServer start() {
        try (Reader in = new InputStreamReader(
                StandInServer.class.getResourceAsStream("/stand-in-ads.json"), StandardCharsets.UTF_8)) {
            StandInServer s = new StandInServer(GSON.fromJson(in, JsonObject.class));
            s.server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest r) {
                    return s.answer(r);
                }
            });
            s.server.start(InetAddress.getByName("127.0.0.1"), 0);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A client whose every request goes to this server, keeping path and query. */
    public OkHttpClient routedClient() {
        final HttpUrl base = server.url("/");
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request req = chain.request();
            HttpUrl to = req.url().newBuilder().scheme("http").host(base.host()).port(base.port()).build();
            return chain.proceed(req.newBuilder().url(to).build());
        }).build();
    }

    public void shutdown() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The voice ad's slogan, as the data file gives it. */
    public String slogan() {
        return obj("voiceAd").get("slogan").getAsString();
    }

    /** logIds created by matched spot-voice calls, in order. */
    public synchronized List<Integer> claimedLogIds() {
        return new ArrayList<>(claimed);
    }

    // ---------------------------------------------------------------- dispatch

    private synchronized MockResponse answer(RecordedRequest r) {
        String full = r.getPath();
        String path = full.contains("?") ? full.substring(0, full.indexOf('?')) : full;
        paths.add(path);
        HttpUrl url = HttpUrl.parse("http://stand.in" + full);
        try {
            if (path.startsWith("/files/")) return file(path.substring(7));
            if (path.startsWith("/v2/")) return yuwan(path, url);
            if (path.equals("/admin/task/voiceRewardNotify")) return notifyReward(url);
            JsonObject b = body(r);
            if (path.equals("/v1/ad/check-status")) return signOk(b) ? reply(200, "success", null) : reply(403, "签名错误", null);
            if (path.equals("/v1/user/login")) return login(b);
            JsonObject user = r.getHeader("token") == null ? null : sessions.get(r.getHeader("token"));
            if (user == null) return reply(401, "请先登录", null);
            switch (path) {
                case "/v1/ad/list": return ok(page(list("newUserAds"), b));
                case "/v1/ad/new-user-detail": return ok(detail(b, user, true));
                case "/v1/ad/detail": return ok(detail(b, user, false));
                case "/v1/ad/spot-voice": return ok(spot(b, user));
                case "/v1/ad/over-page": return ok(overPage(b));
                case "/v1/user/ad-user-log-list": {
                    List<JsonElement> all = new ArrayList<>(claims);
                    all.addAll(list("history"));
                    return ok(page(all, b));
                }
                case "/v1/ad/page-ad-list": return ok(page(list("homeAds"), b));
                case "/v1/media/resource-status": {
                    JsonObject d = new JsonObject();
                    d.addProperty("status", 1);
                    d.addProperty("msg", "资源有效");
                    return ok(d);
                }
                case "/v1/ad/ad-is-online":
                    return findAd(num(b, "adId", 0)) != null ? reply(200, "success", null) : reply(404, "广告已下线", null);
                case "/v1/ad/install-again": {
                    JsonObject ad = findAd(num(b, "adId", 0));
                    if (ad == null || !ad.has("downloadUrl")) return reply(404, "广告已下线", null);
                    JsonObject d = new JsonObject();
                    for (String k : new String[]{"downloadUrl", "packageName", "advertName"}) d.add(k, ad.get(k));
                    return ok(d);
                }
                case "/v1/ad/go-back": return ok(obj("goBack"));
                default:
                    if (REPORTS.contains(path)) return reply(200, "success", null);
                    return notFound();
            }
        } catch (RuntimeException e) {
            return json(500, "{\"code\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    // ---------------------------------------------------------------- voice-ad API

    private MockResponse login(JsonObject b) {
        if (!signOk(b)) return reply(403, "签名错误", null);
        String token = md5(str(b, "mediaUserId") + ":" + (++tokenSeq) + ":" + System.nanoTime());
        sessions.put(token, b);
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        d.add("appName", obj("channel").get("appName"));
        d.add("appLogo", obj("channel").get("appLogo"));
        return ok(d);
    }

    /** Sign as CheckStatusInfo / LoginInfo compute it; a missing String is "null", as Java's + gives. */
    private boolean signOk(JsonObject b) {
        JsonObject app = obj("voiceApp");
        if (!app.get("appId").getAsString().equals(str(b, "appId"))) return false;
        String s = app.get("secret").getAsString() + str(b, "age") + str(b, "appId") + str(b, "deviceIdentity")
                + str(b, "mediaUserId") + str(b, "oaid") + str(b, "platform") + str(b, "reward") + str(b, "sex");
        return md5(s).equals(str(b, "sign"));
    }

    /** The voice ad; a known adId lends its sponsor, title and reward; the host's own ad gets the login's reward. */
    private JsonObject detail(JsonObject b, JsonObject user, boolean newUser) {
        JsonObject d = copy(obj("voiceAd"));
        JsonObject ad = newUser ? null : findAd(num(b, "adId", 0));
        if (ad != null) for (String k : LOOKS) if (ad.has(k)) d.add(k, ad.get(k));
        if (newUser && !str(user, "reward").equals("null") && !str(user, "reward").isEmpty()) d.add("reward", user.get("reward"));
        for (String k : IDS) if (num(b, k, 0) != 0) d.addProperty(k, num(b, k, 0));
        return d;
    }

    private JsonObject spot(JsonObject b, JsonObject user) {
        boolean newUser = num(b, "adId", 0) == 0 || num(b, "adId", 0) == obj("voiceAd").get("adId").getAsInt();
        JsonObject ad = detail(b, user, newUser);
        String slogan = norm(ad.get("slogan").getAsString());
        boolean match = !slogan.isEmpty() && norm(str(b, "content")).contains(slogan);
        JsonObject d = new JsonObject();
        d.addProperty("match", match);
        d.addProperty("logId", 0);
        if (match) {
            int logId = nextLogId++;
            JsonObject rec = new JsonObject();
            rec.addProperty("id", logId);
            for (String k : IDS) if (!k.equals("logId")) rec.add(k, ad.get(k));
            for (String k : LOOKS) rec.add(k, ad.get(k));
            rec.addProperty("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            rec.addProperty("buttonStatus", "success");
            claims.add(0, rec);
            claimable.add(logId);
            claimed.add(logId);
            d.addProperty("logId", logId);
        }
        return d;
    }

    /** The sponsor's app (the new-user ad of that adId, else the first) under the request's ids. */
    private JsonObject overPage(JsonObject b) {
        JsonObject ad = findAd(num(b, "adId", 0));
        if (ad == null || !ad.has("downloadUrl")) ad = list("newUserAds").get(0).getAsJsonObject();
        JsonObject d = new JsonObject();
        for (String k : new String[]{"advertName", "downloadUrl", "packageName", "buttonMsg", "title", "reward", "downloadMethod"}) d.add(k, ad.get(k));
        d.add("iconUrl", ad.get("sponsorLogo"));
        for (String k : IDS) d.addProperty(k, num(b, k, num(ad, k, 0)));
        return d;
    }

    /** The first record with this adId among the voice ad, new-user ads, home ads and history. */
    private JsonObject findAd(int adId) {
        if (obj("voiceAd").get("adId").getAsInt() == adId) return obj("voiceAd");
        for (String name : new String[]{"newUserAds", "homeAds", "history"})
            for (JsonElement e : list(name)) if (num(e.getAsJsonObject(), "adId", -1) == adId) return e.getAsJsonObject();
        return null;
    }

    // ---------------------------------------------------------------- Yuwan, notify, files

    private MockResponse yuwan(String path, HttpUrl u) {
        boolean cpl = path.equals("/v2/advert-list/recommend");
        if (!cpl && !path.equals("/v2/cpa-advert-list/index")) return notFound();
        JsonObject y = obj("yuwan");
        String app = y.get("appId").getAsString(), plat = y.get("platform").getAsString();
        String uid = u.queryParameter("mediaUserId") == null ? "" : u.queryParameter("mediaUserId");
        String sign = md5(y.get("secret").getAsString() + uid + (cpl ? plat : "") + app);
        if (!app.equals(u.queryParameter("appId")) || !plat.equals(u.queryParameter("platform"))
                || !sign.equals(u.queryParameter("sign"))) {
            return json(200, "{\"code\":-1,\"msg\":\"sign error\"}");
        }
        JsonObject q = new JsonObject();
        q.addProperty("page", u.queryParameter("page") == null ? "1" : u.queryParameter("page"));
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("msg", "success");
        r.add("data", page(list(cpl ? "cpl" : "cpa"), q));
        return json(200, r.toString());
    }

    /** {"state":"ok"} once per claimed logId. */
    private MockResponse notifyReward(HttpUrl u) {
        String uid = u.queryParameter("userId");
        JsonObject q = new JsonObject();
        q.addProperty("logId", u.queryParameter("logId"));
        String fail = uid == null || uid.isEmpty() ? "缺少用户" : claimable.remove(num(q, "logId", -1)) ? null : "红包不存在或已领取";
        JsonObject r = new JsonObject();
        r.addProperty("state", fail == null ? "ok" : "fail");
        if (fail != null) r.addProperty("msg", fail);
        return json(200, r.toString());
    }

    /** A few KB derived from the name, as the app's download. */
    private MockResponse file(String name) {
        if (!name.endsWith(".apk")) return notFound();
        byte[] seed = md5Bytes(name), out = new byte[4096];
        for (int i = 0; i < out.length; i++) out[i] = (byte) (seed[i % 16] ^ i);
        return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(new Buffer().write(out));
    }

    // ---------------------------------------------------------------- helpers

    /** Page of a list: page 1-based, pageSize 10 unless given. */
    private static JsonObject page(List<JsonElement> all, JsonObject b) {
        int p = Math.max(1, num(b, "page", 1)), size = num(b, "pageSize", 10);
        if (size <= 0) size = 10;
        JsonArray out = new JsonArray();
        for (int i = (p - 1) * size; i < Math.min(all.size(), p * size); i++) out.add(all.get(i));
        JsonObject d = new JsonObject();
        d.add("list", out);
        d.addProperty("page", p);
        d.addProperty("total", all.size());
        return d;
    }

    /** Drops whitespace, punctuation and symbols. */
    static String norm(String s) {
        return s == null ? "" : s.replaceAll("[\\s\\p{P}\\p{S}]", "");
    }

    private JsonObject obj(String k) { return data.getAsJsonObject(k); }

    private List<JsonElement> list(String k) {
        List<JsonElement> l = new ArrayList<>();
        data.getAsJsonArray(k).forEach(l::add);
        return l;
    }

    private static JsonObject body(RecordedRequest r) {
        String s = r.getBody().readUtf8();
        JsonObject o = s.isEmpty() ? null : GSON.fromJson(s, JsonObject.class);
        return o == null ? new JsonObject() : o;
    }

    private static JsonObject copy(JsonObject o) { return GSON.fromJson(o.toString(), JsonObject.class); }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "null" : e.getAsString();
    }

    private static int num(JsonObject o, String k, int def) {
        try {
            return Integer.parseInt(str(o, k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static MockResponse ok(JsonElement d) { return reply(200, "success", d); }

    private static MockResponse reply(int code, String msg, JsonElement d) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        if (d != null) r.add("data", d);
        return json(200, r.toString());
    }

    private static MockResponse notFound() { return json(404, "{\"code\":404,\"msg\":\"not found\"}"); }

    private static MockResponse json(int status, String body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    private static byte[] md5Bytes(String s) {
        try {
            return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte x : md5Bytes(s)) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }
}
