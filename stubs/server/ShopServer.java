/*
 * STAND-IN for the shop's API server, for runs and tests on this machine. An okhttp MockWebServer on
 * loopback whose Dispatcher answers every endpoint of app/api (ShopService, ShopApi, StagingService,
 * AuthService) and app/imagesearch/ImageSearchService from its own in-memory state: the tokens it
 * issued, the members created by the login code exchange (their id, name and cart pass go back with
 * the tokens), their recent search words, push settings, carts, coupons and order posts, the
 * notification messages of each channel, and a small catalogue (the server's data, in ShopData)
 * that the pages, scans, suggestions and side menu are built from.
 * Tokens stay fresh until expireAppTokens() / expireUserTokens(); a stale or unknown one gets 401.
 * app/version answers 412 until publishVersion() puts out a version newer than the app's.
 * A member's own data (order posts, push settings, member cart) goes only to the member the
 * request's cid names; with a user token that must be the token's member.
 * The app reaches it through the system property "shop.base.url" = baseUrl() (ShopApiProvider).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static server.ShopData.*;

public final class ShopServer {
    /** The one registered client (the credentials the app sends to app/access_token and oauth/token). */
    static final String CLIENT_ID = "YOUR_CLIENT_ID";
    static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    static final int TOKEN_LIFETIME = 3600;
    /** The app version the server first publishes (the app's own) and its my-account menu version. */
    public static final String APP_VERSION = "1.0.108";
    static final String MENU_VERSION = "1";
    static final String[] PUSH_CHANNELS = {"discount", "pricecut", "product", "placeorder"};

    /** Notice endpoint → channel of its messages. */
    static final Map<String, String> CHANNELS = new HashMap<>();
    static {
        CHANNELS.put("notice/discount", "books_activity");
        CHANNELS.put("notice/pricecut", "books_reduction");
        CHANNELS.put("notice/placeorder", "books_placeorder");
        CHANNELS.put("notice/member", "books_member");
        CHANNELS.put("notice/order", "books_transaction");
        CHANNELS.put("notice/tracking", "books_product");
        CHANNELS.put("notice/order_post/home", "books_order_home");
        CHANNELS.put("notice/order_post/store", "books_order_store");
    }

    /** A notification message of a channel; member is null for one sent to everyone. */
    static final class Message {
        final int id;
        final String channel, member, title, content;
        final Item item;
        final List<String> items = new ArrayList<>();
        long opDate;
        boolean deleted;

        Message(int id, String channel, String member, String title, String content, Item item) {
            this.id = id;
            this.channel = channel;
            this.member = member;
            this.title = title;
            this.content = content;
            this.item = item;
        }
    }

    static final class Member {
        final String id, name, pd = UUID.randomUUID().toString();
        final List<String> recentWords = new ArrayList<>();
        final Map<String, String> pushFlags = new LinkedHashMap<>();
        boolean couponIssued;

        Member(String id) {
            this.id = id;
            this.name = "Member " + id;
            for (String channel : PUSH_CHANNELS) {
                pushFlags.put(channel, "T");
            }
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final MockWebServer server = new MockWebServer();
    private final Set<String> appTokens = new HashSet<>();
    private final Map<String, String> userTokens = new HashMap<>();     // access token → member id
    private final Map<String, String> refreshTokens = new HashMap<>();  // refresh token → member id
    private final Map<String, Member> members = new HashMap<>();
    private final Map<String, Integer> hotKeywords = new LinkedHashMap<>(); // keyword → searches
    private final Map<String, Integer> scans = new HashMap<>();         // item id → scans
    private final Map<String, Integer> carts = new HashMap<>();         // cid or session → items
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Integer> requestCounts = new HashMap<>();
    private final long saleStart = now();
    private final long saleEnd = saleStart + 30L * 24 * 3600;
    private long lastOpDate, lastResponseTime;
    private String latestVersion = APP_VERSION;
    private boolean forceUpdate;
    private int nextMessageId = 1;

    public ShopServer() {
        String[] seed = {"novel", "travel", "python", "comics", "cookbook"};
        for (int i = 0; i < seed.length; i++) {
            hotKeywords.put(seed[i], seed.length - i);
        }
        addMessage("books_activity", "Weekly discounts", "Up to 35% off selected titles until " + day(saleEnd));
        Message pricecut = post("books_reduction", null, "Price cut on your book list",
                "Titles on your list now cost less", null);
        for (Item item : CATALOGUE) {
            if (item.discount() < 100) {
                pricecut.items.add(item.title);
            }
        }
        addMessage("books_placeorder", "Order received", "Thank you, your order has been placed");
        addMessage("books_member", "Member bonus", "Your bonus points have been credited");
        addMessage("books_transaction", "Payment confirmed", "The payment of your order is confirmed");
        addMessage("books_product", "Parcel on its way", "Your parcel has left our warehouse");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
    }

    public void start() throws IOException {
        server.start(InetAddress.getLoopbackAddress(), 0);
    }

    /** The server's root URL, ending in "/" (the value for "shop.base.url"). */
    public String baseUrl() {
        return server.url("/").toString();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** Publishes the latest app version and whether it must be installed; app/version answers from it. */
    public synchronized void publishVersion(String version, boolean force) {
        latestVersion = version;
        forceUpdate = force;
    }

    /** Every app token issued so far becomes stale: the next request with one gets 401. */
    public synchronized void expireAppTokens() {
        appTokens.clear();
    }

    /** Every user access token issued so far becomes stale (refresh tokens stay valid). */
    public synchronized void expireUserTokens() {
        userTokens.clear();
    }

    /** The member's recent search words, newest first (empty for an unknown member). */
    public synchronized List<String> recentWords(String memberId) {
        Member member = members.get(memberId);
        return member == null ? new ArrayList<String>() : new ArrayList<>(member.recentWords);
    }

    /** How many requests reached the path (without query and leading "/", e.g. "search/recent"). */
    public synchronized int requestCount(String path) {
        Integer count = requestCounts.get(path);
        return count == null ? 0 : count;
    }

    /** Puts items into the cart of a member id (cid) or cart session, as the shop's cart pages do. */
    public synchronized void addToCart(String cartKey, int quantity) {
        Integer count = carts.get(cartKey);
        carts.put(cartKey, (count == null ? 0 : count) + quantity);
    }

    /** Sends a new message to everyone on a channel (e.g. "books_activity"); returns its source_id. */
    public synchronized int addMessage(String channel, String title, String content) {
        return post(channel, null, title, content, null).id;
    }

    /** Deletes a message: it is sent once more, with delmark "Y". */
    public synchronized void deleteMessage(int sourceId) {
        for (Message message : messages) {
            if (message.id == sourceId) {
                message.deleted = true;
                message.opDate = opStamp();
            }
        }
    }

    private Message post(String channel, String member, String title, String content, Item item) {
        Message message = new Message(nextMessageId++, channel, member, title, content, item);
        message.opDate = opStamp();
        messages.add(message);
        return message;
    }

    private synchronized MockResponse handle(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath().substring(1);
        Integer count = requestCounts.get(path);
        requestCounts.put(path, (count == null ? 0 : count) + 1);
        Buffer body = request.getBody();
        switch (path) {
            case "app/access_token":
                return appToken(url.queryParameter("client_id"), url.queryParameter("client_secret"));
            case "oauth/token":
                return oauthToken(form(body.readUtf8()));
            case "search/hot_keywords":
                return json(200, keywordList(topKeywords(10)));
            case "search/suggest":
                return json(200, suggest(url.queryParameter("q"), hotKeywords.keySet()));
            case "scan/barcode":
                return json(200, scan(url.queryParameter("barcode")));
            case "search/image":
                return json(200, imageSearch(request.getHeader("Content-Type"), body));
        }
        if (path.startsWith("api/") && path.indexOf('/', 4) < 0) {
            // Named API call (ShopService.requestByToken / queryByToken): app token as app_code.
            String appCode = url.queryParameter("app_code");
            if (appCode == null) {
                appCode = form(body.readUtf8()).get("app_code");
            }
            return appTokens.contains(appCode) ? json(404, map("error", "unknown api"))
                    : json(401, map("error", "invalid_token"));
        }

        // The rest take the envelope of BaseRepository.buildRequest; AccessTokenType names its token.
        JsonObject envelope;
        try {
            envelope = JsonParser.parseString(body.readUtf8()).getAsJsonObject();
        } catch (RuntimeException e) {
            return json(400, map("error", "invalid_request"));
        }
        String token = text(envelope, "access_token");
        String tokenType = request.getHeader("AccessTokenType");
        Member member = null;
        if ("USER_ACCESS_TOKEN".equals(tokenType)) {
            member = members.get(userTokens.get(token));
            if (member == null) {
                return json(401, map("error", "invalid_token"));
            }
        } else if (!"APP_ACCESS_TOKEN".equals(tokenType) || !appTokens.contains(token)) {
            return json(401, map("error", "invalid_token"));
        }

        // The member the cid names (Base64 in the push settings, as the app sends it there).
        Member named = members.get(path.startsWith("push/") ? decode(text(envelope, "cid")) : text(envelope, "cid"));
        if (member != null && named != member) {
            named = null;
        }
        if (CHANNELS.containsKey(path)) {
            return json(200, notices(envelope, CHANNELS.get(path), named));
        }
        if (path.startsWith("api/shopapp_page/show/")) {
            String html = page(path.substring("api/shopapp_page/show/".length()), scans, saleStart, saleEnd);
            return html == null ? json(404, map("error", "unknown page"))
                    : new MockResponse().setHeader("Content-Type", "text/html; charset=UTF-8").setBody(html);
        }
        switch (path) {
            case "cart/small": {
                // The member's cart when the cid comes with the member's pd, else the session's.
                boolean own = named != null && named.pd.equals(decode(text(envelope, "pd")));
                Integer items = carts.get(own ? named.id : text(envelope, "session_id"));
                return json(200, reply(envelope, "num", items == null ? 0 : items));
            }
            case "app/side_menu":
                return json(200, reply(envelope, "cache_expire_time", stamp(now() + 3600), "data", sideMenu()));
            case "app/version":
                // 412: the app already runs the latest version, nothing to show.
                if (compareVersions(text(envelope, "v"), latestVersion) >= 0) {
                    return json(412, map("error", "no update"));
                }
                return json(200, map("title", "New version " + latestVersion, "content", "A new version is available",
                        "app_version", latestVersion, "is_force_update", forceUpdate ? 1 : 0));
            case "search/default_keyword": {
                List<Object> list = new ArrayList<>();
                for (String keyword : topKeywords(3)) {
                    list.add(map("url", searchUrl(keyword), "source_id", String.valueOf(list.size() + 1), "keyword", keyword));
                }
                return json(200, reply(envelope, "list", list));
            }
            case "member/menu_version":
                return json(200, reply(envelope, "version", MENU_VERSION));
            case "member/menu":
                return json(200, reply(envelope, "version", MENU_VERSION, "data", accountMenu()));
            case "member/info":
                return json(200, memberInfo(member));
            case "search/recent":
                return json(200, keywordList(member.recentWords));
            case "search/recent/save": {
                String word = text(envelope, "keyin").trim();
                if (!word.isEmpty()) {
                    member.recentWords.remove(word);
                    member.recentWords.add(0, word);
                    Integer searches = hotKeywords.get(word);
                    hotKeywords.put(word, (searches == null ? 0 : searches) + 1);
                }
                return json(200, keywordList(member.recentWords));
            }
            case "search/recent/delete":
                for (JsonElement word : array(envelope, "words")) {
                    member.recentWords.remove(word.getAsString());
                }
                return json(200, keywordList(member.recentWords));
            case "push/settings/update":
                if (named == null) {
                    return json(400, map("error", "unknown cid"));
                }
                for (JsonElement element : array(envelope, "settings")) {
                    JsonObject setting = element.getAsJsonObject();
                    String channel = text(setting, "channel_id");
                    if (named.pushFlags.containsKey(channel)) {
                        named.pushFlags.put(channel, "T".equals(text(setting, "push_flag")) ? "T" : "F");
                    }
                }
                return json(200, pushSettings(envelope, named));
            case "push/settings":
                return named == null ? json(400, map("error", "unknown cid")) : json(200, pushSettings(envelope, named));
            case "coupon/activity":
                return json(200, coupon(member));
        }
        return json(404, map("error", "not found"));
    }

    private MockResponse appToken(String clientId, String clientSecret) {
        if (!CLIENT_ID.equals(clientId) || !CLIENT_SECRET.equals(clientSecret)) {
            return json(401, map("error", "invalid_client"));
        }
        String token = UUID.randomUUID().toString();
        appTokens.add(token);
        return json(200, map("access_token", token, "expires", TOKEN_LIFETIME));
    }

    /** authorization_code: the login code names the member (created on first login); refresh_token. */
    private MockResponse oauthToken(Map<String, String> form) {
        if (!CLIENT_ID.equals(form.get("client_id")) || !CLIENT_SECRET.equals(form.get("client_secret"))) {
            return json(401, map("error", "invalid_client"));
        }
        String grant = form.get("grant_type");
        String memberId;
        String refreshToken;
        if ("authorization_code".equals(grant)) {
            memberId = form.get("code");
            if (memberId == null || memberId.isEmpty()) {
                return json(401, map("error", "invalid_grant"));
            }
            if (!members.containsKey(memberId)) {
                createMember(memberId);
            }
            refreshToken = UUID.randomUUID().toString();
            refreshTokens.put(refreshToken, memberId);
        } else if ("refresh_token".equals(grant)) {
            refreshToken = form.get("refresh_token");
            memberId = refreshTokens.get(refreshToken);
            if (memberId == null) {
                return json(401, map("error", "invalid_grant"));
            }
        } else {
            return json(400, map("error", "unsupported_grant_type"));
        }
        String token = UUID.randomUUID().toString();
        userTokens.put(token, memberId);
        Member member = members.get(memberId);
        return json(200, map("access_token", token, "expires", TOKEN_LIFETIME, "refresh_token", refreshToken,
                "cid", member.id, "name", member.name, "pd", member.pd));
    }

    /** A new member gets default push flags and one home-delivery and one store-pickup order. */
    private void createMember(String memberId) {
        members.put(memberId, new Member(memberId));
        placeOrder(memberId);
    }

    /** The member orders again: one more home-delivery and one more store-pickup post. */
    public synchronized void placeOrder(String memberId) {
        int n = orderPosts(memberId, "books_order_home").size();
        Item home = CATALOGUE[Math.floorMod(memberId.hashCode() + n, CATALOGUE.length)];
        Item store = CATALOGUE[Math.floorMod(memberId.hashCode() + n + 1, CATALOGUE.length)];
        post("books_order_home", memberId, "Order shipped", home.title + " is on its way to you", home);
        post("books_order_store", memberId, "Order arrived at the store", store.title + " is ready for pickup", store);
    }

    /** The transaction ids of the member's order posts on a channel (e.g. "books_order_home"). */
    public synchronized List<String> orderPosts(String memberId, String channel) {
        List<String> ids = new ArrayList<>();
        for (Message message : messages) {
            if (message.channel.equals(channel) && memberId.equals(message.member) && !message.deleted) {
                ids.add(transactionId(message));
            }
        }
        return ids;
    }

    private static String transactionId(Message message) {
        return "T" + (100000 + message.id);
    }

    /** Messages of the channel (for everyone or this member) changed after update_time. */
    private Map<String, Object> notices(JsonObject envelope, String channel, Member member) {
        long since = parseStamp(text(envelope, "update_time"));
        boolean numericIds = channel.equals("books_activity") || channel.equals("books_reduction");
        List<Object> list = new ArrayList<>();
        for (Message message : messages) {
            if (!message.channel.equals(channel) || message.opDate <= since
                    || (message.member != null && (member == null || !message.member.equals(member.id)))) {
                continue;
            }
            Map<String, Object> entry = map("source_id", numericIds ? (Object) message.id : String.valueOf(message.id),
                    "title", message.title, "content", message.content, "url", message.item != null ? ORDER_URL
                            : "https://www.shop.example/notice/" + message.id,
                    "pic_url", message.item != null ? message.item.coverUrl() : "",
                    "op_date", display(message.opDate), "delmark", message.deleted ? "Y" : "N");
            if (channel.equals("books_reduction")) {
                entry.put("items", message.items);
                entry.put("items_total", String.valueOf(message.items.size()));
            } else if (message.item != null) {
                entry.put("receipt_amount", message.item.retailPrice);
                entry.put("transactionid", transactionId(message));
                entry.put("detail_url", ORDER_URL);
                if (channel.equals("books_order_home")) {
                    entry.put("paytype", "Credit card");
                    entry.put("d_type_title", "Home delivery");
                    entry.put("d_date", day(message.opDate));
                } else {
                    entry.put("paytype", "Pay at store");
                    entry.put("retailname", "Store " + (100 + message.id));
                    entry.put("g_date", day(message.opDate));
                    entry.put("payarea", "Taipei");
                }
            }
            list.add(entry);
        }
        return reply(envelope, "list", list);
    }

    private Map<String, Object> memberInfo(Member member) {
        int home = 0, store = 0;
        for (Message message : messages) {
            if (member.id.equals(message.member) && !message.deleted) {
                if (message.channel.equals("books_order_home")) {
                    home++;
                } else {
                    store++;
                }
            }
        }
        return map("name", member.name, "gender", "", "class", "G", "birth", "", "account", member.id,
                "openpoint_id", "", "comment_id", "", "customer_comment_id", "", "class_forecast_text", "",
                "shipped_url", ORDER_URL, "shipped_quantity", String.valueOf(home),
                "arrivedstore_url", ORDER_URL, "arrivedstore_quantity", String.valueOf(store),
                "backorder_url", ORDER_URL, "backorder_quantity", "0",
                "delivery_url", ORDER_URL, "delivery_quantity", "0", "staff", false, "has_apple_signin", false);
    }

    private Map<String, Object> pushSettings(JsonObject envelope, Member member) {
        List<Object> settings = new ArrayList<>();
        for (Map.Entry<String, String> flag : member.pushFlags.entrySet()) {
            settings.add(map("channel_id", flag.getKey(), "push_flag", flag.getValue()));
        }
        return reply(envelope, "settings", settings);
    }

    /** M004: the member's coupon of the running activity is issued now (shown once); M005: issued before. */
    private Map<String, Object> coupon(Member member) {
        if (member.couponIssued) {
            return map("status_code", "M005", "status_message", "Coupon already received");
        }
        member.couponIssued = true;
        return map("status_code", "M004", "status_message", "Coupon issued",
                "activity_info", activityInfo(saleStart, saleEnd));
    }

    private Map<String, Object> scan(String barcode) {
        List<Object> data = new ArrayList<>();
        for (Item item : CATALOGUE) {
            if (item.barcode.equals(barcode)) {
                scans.put(item.id, scans.getOrDefault(item.id, 0) + 1);
                data.add(map("barcode", item.barcode, "item_id", item.id, "item_title", item.title,
                        "list_price", item.listPrice, "retail_price", item.retailPrice, "discount", item.discount(),
                        "page_url", item.pageUrl(), "front_cover_url", item.coverUrl(),
                        "expire_date", item.discount() < 100 ? day(saleEnd) : ""));
            }
        }
        return map("data", data);
    }

    private List<String> topKeywords(int limit) {
        List<String> keywords = new ArrayList<>(hotKeywords.keySet());
        keywords.sort((a, b) -> hotKeywords.get(b) - hotKeywords.get(a));
        return keywords.subList(0, Math.min(limit, keywords.size()));
    }

    private static Map<String, Object> keywordList(List<String> words) {
        List<Object> list = new ArrayList<>();
        for (String word : words) {
            list.add(map("keyword", word));
        }
        return map("list", list);
    }

    // Times are whole seconds. A message changed after a reply gets a later op_date than that
    // reply's response_time, so the app's next update_time (the response_time) never skips it.

    private long responseStamp() {
        lastResponseTime = Math.max(lastResponseTime, Math.max(now(), lastOpDate));
        return lastResponseTime;
    }

    private long opStamp() {
        lastOpDate = Math.max(lastOpDate, Math.max(now(), lastResponseTime + 1));
        return lastOpDate;
    }

    /** A reply with the envelope's request_id and a response_time, then the given keys. */
    private Map<String, Object> reply(JsonObject envelope, Object... keysAndValues) {
        Map<String, Object> reply = map("request_id", text(envelope, "request_id"),
                "response_time", stamp(responseStamp()));
        reply.putAll(map(keysAndValues));
        return reply;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    private static JsonArray array(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    /** Base64 text (CipherUtil.convert) read back; "" when it is none. */
    private static String decode(String text) {
        try {
            return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=UTF-8")
                .setBody(GSON.toJson(body));
    }
}
