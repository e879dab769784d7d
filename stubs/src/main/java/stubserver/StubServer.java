// Stand-in for the app's backend (the API behind com.bravador.world.net) and for the map company's
// place search and panorama look-up: one small HTTP server on this machine. It answers from the
// data files in resources/stubserver and from what was registered, issued and ordered since it
// started. No payment completes here: every order stays unpaid; only test code can mark one paid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public class StubServer {
    private static final long SMS_CODE_LIFETIME = 5 * 60 * 1000L;
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final JsonObject configs = load("configs.json").getAsJsonObject();
    private final JsonArray countries = load("countries.json").getAsJsonArray();
    private final JsonArray spots = load("spots.json").getAsJsonArray();
    private final JsonArray products = load("products.json").getAsJsonArray();
    private final JsonArray places = load("places.json").getAsJsonArray();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, SmsCode> smsCodes = new ConcurrentHashMap<>();
    final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final AtomicLong orderCounter = new AtomicLong();
    private final SecureRandom random = new SecureRandom();

    private static class SmsCode {
        final String code;
        final long issuedAt = System.currentTimeMillis();

        SmsCode(String code) {
            this.code = code;
        }
    }

    static class Order {
        final String user;
        final JsonObject product;
        String status = "PENDING";
        long paidAt;

        Order(String user, JsonObject product) {
            this.user = user;
            this.product = product;
        }
    }

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("StubServer listening on port " + port);
    }

    /** For tests only: the code last sent to this phone, or null. */
    public String lastSmsCode(String phone) {
        SmsCode sms = smsCodes.get(phone);
        return sms == null ? null : sms.code;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/api/")) {
                JsonElement body = JsonParser.parseString(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                String token = exchange.getRequestHeaders().getFirst("token");
                JsonObject answer = api(path.substring(5), body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(),
                        token == null ? null : tokens.get(token));
                send(exchange, 200, "application/json", answer.toString().replace("{base}", base).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/map/place/search") || path.equals("/map/place/search_fallback")) {
                send(exchange, 200, "application/json", placeSearch(query, path.endsWith("_fallback")).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/map/panorama")) {
                send(exchange, 200, "application/json", panorama(query).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/static/")) {
                send(exchange, 200, "image/png", placeholderImage(path));
            } else if (path.matches("/spot/\\d+") && Integer.parseInt(path.substring(6)) < spots.size()) {
                JsonObject spot = spots.get(Integer.parseInt(path.substring(6))).getAsJsonObject();
                String html = "<html><body><h1>" + str(spot, "name") + "</h1><p>" + str(spot, "title") + "</p></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject api(String method, JsonObject body, String user) {
        switch (method) {
            case "configs":
                return ok(configs);
            case "login":
                return login(str(body, "userName"), str(body, "password"));
            case "register":
                if (Boolean.parseBoolean(str(configs, "needVerificationCode"))) {
                    return reply(1, "请使用验证码注册");
                }
                return register(str(body, "userName"), str(body, "password"));
            case "sendSmsCode":
                return sendSmsCode(str(body, "phone"));
            case "registerBySmsCode":
                SmsCode sms = smsCodes.get(str(body, "userName"));
                if (sms == null || !sms.code.equals(str(body, "smsCode"))
                        || System.currentTimeMillis() - sms.issuedAt > SMS_CODE_LIFETIME) {
                    return reply(1, "验证码错误");
                }
                JsonObject answer = register(str(body, "userName"), str(body, "password"));
                if (answer.get("code").getAsInt() == 0) {
                    smsCodes.remove(str(body, "userName"));
                }
                return answer;
            case "deleteAccount":
                if (user == null) {
                    return reply(401, "请先登录");
                }
                passwords.remove(user);
                tokens.values().removeIf(user::equals);
                return ok(null);
            case "userFeatures":
                return user == null ? reply(401, "请先登录") : ok(userFeatures(user));
            case "getCountryList":
                return ok(countries);
            case "getSearchScenicSpotList":
                return ok(searchSpots(body));
            case "productList":
                return ok(products);
            case "createOrder":
                return createOrder(body, user);
            case "orderStatus":
                Order order = orders.get(str(body, "orderNo"));
                if (order == null) {
                    return reply(404, "订单不存在");
                }
                JsonObject status = new JsonObject();
                status.addProperty("orderNo", str(body, "orderNo"));
                status.addProperty("payStatus", order.status);
                return ok(status);
            default:
                return reply(404, "未知接口 " + method);
        }
    }

    private JsonObject login(String userName, String password) {
        if (password.isEmpty() || !password.equals(passwords.get(userName))) {
            return reply(1, "用户名或密码错误");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, userName);
        JsonObject login = new JsonObject();
        login.addProperty("userName", userName);
        login.addProperty("token", token);
        login.add("configs", configs);
        login.add("userFeatures", userFeatures(userName));
        return ok(login);
    }

    private JsonObject register(String phone, String password) {
        if (!phone.matches("1\\d{10}")) {
            return reply(1, "手机号格式不正确");
        }
        if (password.length() < 6) {
            return reply(1, "密码至少6位");
        }
        if (passwords.putIfAbsent(phone, password) != null) {
            return reply(1, "该手机号已注册");
        }
        return login(phone, password);
    }

    private JsonObject sendSmsCode(String phone) {
        if (!phone.matches("1\\d{10}")) {
            return reply(1, "手机号格式不正确");
        }
        if (passwords.containsKey(phone)) {
            return reply(1, "该手机号已注册");
        }
        smsCodes.put(phone, new SmsCode(String.format("%04d", random.nextInt(10000))));
        JsonObject answer = ok(null);
        answer.addProperty("msg", "验证码已发送");
        return answer;
    }

    /** Each feature of each paid order's product, ending after its term (0: no end). */
    private JsonArray userFeatures(String user) {
        JsonArray features = new JsonArray();
        for (Order order : orders.values()) {
            if (!order.user.equals(user) || !"PAID".equals(order.status)) {
                continue;
            }
            for (JsonElement element : order.product.getAsJsonArray("productFeatures")) {
                JsonObject productFeature = element.getAsJsonObject();
                long expireTime = 0;
                if (productFeature.has("limitExpireTime") && productFeature.get("limitExpireTime").getAsBoolean()) {
                    String unit = str(productFeature, "expireUnit");
                    long unitLength = "YEAR".equals(unit) ? 365 * DAY : "MONTH".equals(unit) ? 30 * DAY : DAY;
                    expireTime = order.paidAt + productFeature.get("expireLength").getAsLong() * unitLength;
                }
                JsonObject feature = new JsonObject();
                feature.addProperty("feature", str(productFeature, "feature"));
                feature.addProperty("expireTime", expireTime);
                features.add(feature);
            }
        }
        return features;
    }

    private JsonObject searchSpots(JsonObject dto) {
        String keyword = str(dto, "keyword").toLowerCase();
        String tag = str(dto, "tag");
        long countryId = dto.has("countryId") ? dto.get("countryId").getAsLong() : 0;
        int pageIndex = dto.has("pageIndex") ? dto.get("pageIndex").getAsInt() : 0;
        int pageSize = dto.has("pageSize") ? Math.max(1, dto.get("pageSize").getAsInt()) : 20;
        JsonArray content = new JsonArray();
        int matched = 0;
        for (int i = 0; i < spots.size(); i++) {
            JsonObject spot = spots.get(i).getAsJsonObject();
            if ((!keyword.isEmpty() && !(str(spot, "name") + " " + str(spot, "title")).toLowerCase().contains(keyword))
                    || (!tag.isEmpty() && !tag.equals(str(spot, "tag")))
                    || (countryId != 0 && countryId != spot.get("countryId").getAsLong())
                    || (countryId == 0 && flag(dto, "international") != flag(spot, "international"))
                    || flag(dto, "userUpload") != flag(spot, "userUpload")) {
                continue;
            }
            if (matched++ / pageSize == pageIndex) {
                JsonObject item = spot.deepCopy();
                item.addProperty("url", "{base}spot/" + i);
                content.add(item);
            }
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.addProperty("pageIndex", pageIndex);
        page.addProperty("total", matched);
        return page;
    }

    private JsonObject createOrder(JsonObject dto, String user) {
        if (user == null) {
            return reply(401, "请先登录");
        }
        JsonObject product = null;
        for (JsonElement element : products) {
            if (dto.has("productId") && element.getAsJsonObject().get("id").getAsLong() == dto.get("productId").getAsLong()) {
                product = element.getAsJsonObject();
            }
        }
        String payType = str(dto, "payType");
        if (product == null || !(payType.equals("ALIPAY_APP") || payType.equals("WXPAY_APP"))) {
            return reply(1, "商品或支付方式不存在");
        }
        String orderNo = "SO" + System.currentTimeMillis() + orderCounter.incrementAndGet();
        orders.put(orderNo, new Order(user, product));
        JsonObject payInfo = new JsonObject();
        if (payType.equals("WXPAY_APP")) {
            payInfo.addProperty("appId", str(configs, "wxappId"));
            payInfo.addProperty("partnerId", "stubserver");
            payInfo.addProperty("prepayId", "wx" + orderNo);
            payInfo.addProperty("packageValue", "Sign=WXPay");
            payInfo.addProperty("nonceStr", Long.toHexString(random.nextLong()));
            payInfo.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            // A plain SHA-256 of the JSON text, not the keyed signature over sorted key=value
            // pairs that WeChat Pay defines for app payments.
            payInfo.addProperty("sign", sha256(payInfo.toString()));
        } else {
            String orderString = "out_trade_no=" + orderNo + "&total_amount=" + str(product, "price")
                    + "&subject=" + encode(str(product, "name"));
            // An unkeyed SHA-256 hex digest, where Alipay's app order strings carry fields such as
            // app_id, method and biz_content and are signed with RSA keys.
            payInfo.addProperty("orderString", orderString + "&sign=" + sha256(orderString));
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("payStatus", "PENDING");
        order.add("payInfo", payInfo);
        return ok(order);
    }

    /** Status 302 when the region has none of the places that match elsewhere: ask the fallback. */
    private JsonObject placeSearch(Map<String, String> query, boolean fallback) {
        // No ak key is read here, though Baidu's place search web service needs one on each
        // request.
        String keyword = query.containsKey("query") ? query.get("query").trim() : "";
        if (keyword.isEmpty()) {
            return placeStatus(2, "query is empty");
        }
        // A missing or empty region matches places in every city, while Baidu's region search
        // requires the region parameter.
        String region = cityName(query.get("region"));
        List<JsonObject> found = new ArrayList<>();
        boolean elsewhere = false;
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            if ((str(place, "name") + str(place, "address")).contains(keyword)) {
                boolean inRegion = fallback || region.isEmpty() || region.equals(cityName(str(place, "city")));
                if (inRegion) {
                    found.add(place);
                } else {
                    elsewhere = true;
                }
            }
        }
        if (found.isEmpty() && elsewhere) {
            return placeStatus(302, "no result in region");
        }
        int pageNum = query.containsKey("page_num") ? Integer.parseInt(query.get("page_num")) : 0;
        int pageSize = query.containsKey("page_size") ? Math.max(1, Integer.parseInt(query.get("page_size"))) : 10;
        JsonArray result = new JsonArray();
        for (int i = pageNum * pageSize; i < found.size() && i < (pageNum + 1) * pageSize; i++) {
            JsonObject place = found.get(i);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"name", "address", "city", "uid"}) {
                item.addProperty(key, str(place, key));
            }
            JsonObject location = new JsonObject();
            location.add("lat", place.get("lat"));
            location.add("lng", place.get("lng"));
            item.add("location", location);
            result.add(item);
        }
        JsonObject answer = placeStatus(0, "ok");
        answer.add("result", result);
        return answer;
    }

    /** The nearest place with a street panorama within 500 m. */
    private JsonObject panorama(Map<String, String> query) {
        double lat = Double.parseDouble(query.get("lat"));
        double lng = Double.parseDouble(query.get("lng"));
        JsonObject answer = new JsonObject();
        double best = 500;
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            double distance = distanceMeters(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
            if (place.has("pid") && distance <= best) {
                best = distance;
                answer.addProperty("pid", str(place, "pid"));
            }
        }
        answer.addProperty("hasStreetPano", answer.has("pid"));
        return answer;
    }

    private static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** A solid-colour PNG, its colour taken from the path, for every poster and flag. */
    private static byte[] placeholderImage(String path) throws IOException {
        BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String cityName(String city) {
        String name = city == null ? "" : city.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = reply(0, "ok");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject reply(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static JsonObject placeStatus(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean flag(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static JsonElement load(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
