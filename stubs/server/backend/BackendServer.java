// Stands in for the app's backend server (MyConstant.BASE_URL and COIN_BASE_URL): a small in-memory HTTP server on 127.0.0.1.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {
    private static final String DIR = "stubs/server/";
    private static final String PLAY_STORE = "https://play.google.com/store/apps/details?id=";
    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final int PAGE = 10;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Integer> devices = new HashMap<>();                  // device_unique_id -> coins
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();  // user_id -> user
    private final List<Map<String, String>> posts = new ArrayList<>();            // oldest first
    private final Map<String, Set<String>> likes = new HashMap<>();               // post_id -> user ids
    private final Map<String, byte[]> uploads = new HashMap<>();                  // image name -> bytes
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();

    private BackendServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(DIR + "data.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(in, JsonObject.class);
        }
        pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-server");
                t.setDaemon(true);
                return t;
            }
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respond(exchange);
            }
        });
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public String imageUrl(String name) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/images/" + name;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public synchronized Integer coins(String deviceUniqueId) {
        return devices.get(deviceUniqueId);
    }

    public synchronized boolean liked(String postId, String userId) {
        Set<String> likers = likes.get(postId);
        return likers != null && likers.contains(userId);
    }

    /** Seeds a post whose image is a plain grey picture of the given size. */
    public synchronized String addPost(String userId, String title, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, 0x90A4AE);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Map<String, String> fields = new HashMap<>();
        fields.put("user_id", userId);
        fields.put("title", title);
        fields.put("device_type", "android");
        try {
            ImageIO.write(image, "png", png);
            return storePost(fields, png.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized List<Map<String, String>> requests(String endpoint) {
        List<Map<String, String>> list = received.get(endpoint);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
    }

    private void respond(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        byte[] reply = null;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/images/")) {
            reply = image(path.substring("/images/".length()));
            type = reply != null && isJpeg(reply) ? "image/jpeg" : "image/png";
        } else if (path.startsWith("/api/")) {
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            parse(exchange.getRequestHeaders().getFirst("Content-Type"), body, fields, files);
            String endpoint = path.substring("/api/".length()).split("/")[0];
            synchronized (this) {
                Object answer = answer(endpoint, fields, files);
                if (answer != null) {
                    record(endpoint, fields, files);
                    reply = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private Object answer(String endpoint, Map<String, String> f, Map<String, byte[]> files) throws IOException {
        switch (endpoint) {
            case "device_registration_blend": return register(deviceId(f));
            case "update_coin_new":
                devices.put(deviceId(f), Integer.valueOf(f.get("coins")));
                Map<String, Object> updated = status("1", "Coins updated");
                updated.put("coin", String.valueOf(devices.get(deviceId(f))));
                return updated;
            case "app_list": return moreApps();
            case "user_post_list_v2": return feed(f.get("offset"), f.get("user_id"));
            case "add_to_fav_with_push": return like(f.get("post_id"), f.get("blend_user_id"), true);
            case "remove_to_fav_blend": return like(f.get("post_id"), f.get("blend_user_id"), false);
            case "facebook_login_blend_v2": return login(f, files.get("user_photo"));
            case "add_post_v2":
                String postId = storePost(f, files.isEmpty() ? null : files.values().iterator().next());
                return postId == null ? status("0", "A user and an image are needed") : status("1", "Post added successfully");
            case "frame_list": return frames(f.get("app_id"), f.get("group_id"), null);
            case "search_frame": return frames(f.get("app_id"), f.get("group_id"), f.get("search_key"));
            case "application_list": return applications();
            default: return null;
        }
    }

    private Map<String, Object> register(String device) {
        if (!devices.containsKey(device)) {
            devices.put(device, data.get("starting_coins").getAsInt());
        }
        Map<String, Object> r = status("1", "Device registered");
        r.put("coin", String.valueOf(devices.get(device)));
        r.put("device_unique_id", device);
        r.putAll(strings(data.getAsJsonObject("ads")));
        r.put("android_ad_loading_time", data.get("ad_loading_time").getAsString());
        r.put("android_no_object_video_page", data.get("editing_load_time").getAsString());
        r.put("android_lnative_no_object_image_page", data.get("reward_value").getAsString());
        JsonObject banner = data.getAsJsonObject("banner");
        Map<String, Object> details = strings(banner);
        if (banner != null) {
            details.put("logo", imageUrl(banner.get("logo").getAsString()));
            details.put("banner", imageUrl(banner.get("banner").getAsString()));
            details.put("playstore_link", PLAY_STORE + banner.get("package_name").getAsString());
        } else {
            details.put("banner", "");
        }
        r.put("banner_details", details);
        return r;
    }

    private Map<String, Object> moreApps() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("apps")) {
            Map<String, Object> app = strings(e.getAsJsonObject());
            app.put("logo", imageUrl((String) app.get("logo")));
            app.put("playstore_link", PLAY_STORE + app.get("package_name"));
            list.add(app);
        }
        Map<String, Object> r = status("1", list.size() + " apps");
        r.put("app_list", Collections.singletonMap("more_app_list", list));
        return r;
    }

    private Map<String, Object> feed(String offset, String userId) {
        int skip = offset == null || offset.isEmpty() ? 0 : Integer.parseInt(offset);
        List<Map<String, String>> page = new ArrayList<>();
        for (int i = posts.size() - 1 - skip; i >= 0 && page.size() < PAGE; i--) {
            Map<String, String> post = new LinkedHashMap<>(posts.get(i));
            Map<String, String> owner = users.get(post.get("user_id"));
            post.put("img", imageUrl(post.get("img")));
            post.put("like_count", String.valueOf(likes.get(post.get("post_id")).size()));
            post.put("is_fav", liked(post.get("post_id"), userId) ? "1" : "0");
            post.put("user_img", owner != null && owner.containsKey("user_photo") ? imageUrl(owner.get("user_photo")) : "");
            page.add(post);
        }
        Map<String, Object> r = page.isEmpty() ? status("0", skip == 0 ? "No posts yet" : "No more posts")
                : status("1", page.size() + " posts");
        r.put("post_list", page);
        return r;
    }

    private Map<String, Object> like(String postId, String userId, boolean add) {
        Set<String> likers = likes.get(postId);
        if (likers == null) {
            return status("0", "Post not found");
        }
        if (add) {
            likers.add(userId);
        } else {
            likers.remove(userId);
        }
        return status("1", add ? "Post liked" : "Like removed");
    }

    private Map<String, Object> login(Map<String, String> f, byte[] photo) {
        Map<String, String> user = null;
        for (Map<String, String> u : users.values()) {
            if (Objects.equals(u.get("facebook_id"), f.get("facebook_id"))) {
                user = u;
            }
        }
        if (user == null) {
            user = new HashMap<>(f);
            user.put("user_id", String.valueOf(users.size() + 1));
            users.put(user.get("user_id"), user);
        }
        String userId = user.get("user_id");
        if (photo != null) {
            user.put("user_photo", storeImage(photo));
        }
        Map<String, Object> r = status("1", "Logged in as " + f.get("user_name"));
        r.put("user_detail", Collections.singletonMap("user_id", userId));
        return r;
    }

    private Map<String, Object> frames(String appId, String groupId, String searchKey) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("frames")) {
            Map<String, Object> frame = strings(e.getAsJsonObject());
            String words = (frame.get("keyword") + " " + frame.get("name")).toLowerCase(Locale.ROOT);
            if (frame.get("app_id").equals(appId)
                    && (searchKey == null || words.contains(searchKey.toLowerCase(Locale.ROOT)))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("frame_id", frame.get("frame_id"));
                item.put("app_id", appId);
                item.put("group_id", groupId);
                item.put("frame_img_name", frame.get("name"));
                item.put("frame_img", imageUrl((String) frame.get("image")));
                list.add(item);
            }
        }
        Map<String, Object> r = list.isEmpty() ? status("0", "No frames found") : status("1", list.size() + " frames");
        r.put("frame_list", list);
        return r;
    }

    private Map<String, Object> applications() {
        Set<String> withFrames = new HashSet<>();
        for (JsonElement e : data.getAsJsonArray("frames")) {
            withFrames.add(e.getAsJsonObject().get("app_id").getAsString());
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("applications")) {
            Map<String, Object> app = strings(e.getAsJsonObject());
            if (withFrames.contains(app.get("app_id"))) {
                app.put("application_icon", imageUrl((String) app.get("application_icon")));
                list.add(app);
            }
        }
        Map<String, Object> r = list.isEmpty() ? status("0", "No applications found") : status("1", list.size() + " applications");
        r.put("application_list", list);
        return r;
    }

    /** Stores a post with the size read from its image; null when the user or a readable image is missing. */
    private String storePost(Map<String, String> f, byte[] bytes) throws IOException {
        BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null || f.get("user_id") == null || f.get("user_id").isEmpty()) {
            return null;
        }
        Map<String, String> post = new LinkedHashMap<>();
        post.put("post_id", String.valueOf(posts.size() + 1));
        post.put("user_id", f.get("user_id"));
        post.put("title", f.get("title"));
        post.put("device_type", f.get("device_type"));
        post.put("img", storeImage(bytes));
        post.put("img_width", String.valueOf(image.getWidth()));
        post.put("img_height", String.valueOf(image.getHeight()));
        posts.add(post);
        likes.put(post.get("post_id"), new HashSet<String>());
        return post.get("post_id");
    }

    private String storeImage(byte[] bytes) {
        String name = "upload_" + (uploads.size() + 1) + (isJpeg(bytes) ? ".jpg" : ".png");
        uploads.put(name, bytes);
        return name;
    }

    private synchronized byte[] image(String name) throws IOException {
        File file = new File(DIR + "images/" + name);
        return uploads.containsKey(name) ? uploads.get(name) : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    private void record(String endpoint, Map<String, String> fields, Map<String, byte[]> files) {
        Map<String, String> request = new LinkedHashMap<>(fields);
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            request.put(file.getKey(), "<file " + file.getValue().length + " bytes>");
        }
        if (!received.containsKey(endpoint)) {
            received.put(endpoint, new ArrayList<Map<String, String>>());
        }
        received.get(endpoint).add(request);
    }

    private static boolean isJpeg(byte[] bytes) {
        return bytes.length > 1 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8;
    }

    private static String deviceId(Map<String, String> f) {
        return f.containsKey("device_unique_id") ? f.get("device_unique_id") : "";
    }

    private static Map<String, Object> status(String status, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", status);
        r.put("message", message);
        return r;
    }

    private static Map<String, Object> strings(JsonObject object) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (object != null) {
            for (Map.Entry<String, JsonElement> e : object.entrySet()) {
                map.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return map;
    }

    /** Reads url-encoded form fields, or multipart text fields and file parts. */
    private static void parse(String type, byte[] body, Map<String, String> fields, Map<String, byte[]> files) throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
            for (String part : text.split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(head < 0 ? "" : part.substring(0, head));
                if (!name.find()) {
                    continue;
                }
                byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, head).contains("filename=")) {
                    files.put(name.group(1), content);
                } else {
                    fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
        } else {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
