/*
 * Stand-in for the app's PHP backend (Config.SERV_URL) and its object storage (Config.IMAGE_URL,
 * IMAGE_URL_CAT, IMAGE_URL_LANG), which can't be had here: one HTTP server on 127.0.0.1 and a free
 * port. Its tables and stored files live in memory, seeded from stubs/backend/data.json on each start;
 * every reply is computed from what it holds and what it is sent. Request values come from the query
 * string and the JSON body; lists go back as JSON arrays of rows whose names are the DTOs' fields.
 * Post ids are unique over both languages, so a like finds its post's language by the post alone.
 */
package gshare.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import pelvavik.com.gshare.config.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class StandInBackend {
    private static final List<String> TYPES = Arrays.asList("video", "audio", "image", "Youtube");
    private static final String LANG_IMAGES = "/gshare/uploads/languages/";
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, byte[]> storage = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final HttpServer server;

    private StandInBackend() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8);
        JsonObject data = JsonParser.parseString(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : data.getAsJsonObject("tables").entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
            tables.put(table.getKey(), rows);
        }
        for (Map.Entry<String, JsonElement> file : data.getAsJsonObject("storage").entrySet()) {
            storage.put(file.getKey(), Base64.getDecoder().decode(file.getValue().getAsString()));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static StandInBackend start() throws IOException {
        StandInBackend backend = new StandInBackend();
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void pointConfig() {
        Config.SERV_URL = url() + "gshare/";
        Config.IMAGE_URL = url() + "storage/";
        Config.IMAGE_URL_CAT = Config.IMAGE_URL + "730601/";
        Config.IMAGE_URL_LANG = url() + LANG_IMAGES.substring(1);
    }

    public synchronized String lastSms(String phone) {
        return sms.get(phone);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] a) throws IOException {
        System.out.println(start().url());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String type = "text/plain; charset=utf-8";
        byte[] reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/storage/") || path.startsWith(LANG_IMAGES)) {
                String key = path.startsWith(LANG_IMAGES) ? "languages/" + path.substring(LANG_IMAGES.length()) : path.substring(9);
                if (ex.getRequestMethod().equals("PUT")) {
                    storage.put(key, body);
                    reply = ("Stored " + key).getBytes(StandardCharsets.UTF_8);
                } else {
                    reply = storage.get(key);
                    String guessed = URLConnection.guessContentTypeFromName(key);
                    type = reply == null ? type : guessed == null ? "application/octet-stream" : guessed;
                }
            } else {
                Object out = path.startsWith("/gshare/") ? api(path.substring(8), params(ex.getRequestURI().getRawQuery(), body)) : null;
                if (out != null && !(out instanceof String)) {
                    out = gson.toJson(out);
                    type = "application/json; charset=utf-8";
                }
                reply = out == null ? null : ((String) out).getBytes(StandardCharsets.UTF_8);
            }
            if (reply == null) {
                status = 404;
                reply = ("No such path " + path).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        if (reply.length > 0) {
            ex.getResponseBody().write(reply);
        }
        ex.close();
    }

    private static Map<String, String> params(String rawQuery, byte[] body) {
        Map<String, String> q = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    q.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        return q;
    }

    private Object api(String name, Map<String, String> q) {
        String userId = q.get("user_id");
        String pType = q.get("p_type");
        switch (name) {
            case "language.php":
                return rows("languages");
            case "lan_catagory_list.php":
                return where(rows("categories"), "lan_code", q.get("lan_code"));
            case "subcategories.php":
                return orEmpty(langTable("sub_cat_table", q.get("sub_cat_table")));
            case "home_posts.php":
                return posts(q, p -> true);
            case "small_posts.php":
                return posts(q, p -> is(p, "p_catagory", q.get("p_catagory")));
            case "all_type_catwisse_posts.php": {
                String column = "p_sub_category".equals(q.get("p_sub")) ? "p_sub_category" : "p_catagory";
                return posts(q, p -> is(p, column, q.get("p_catagory")) && ofType(p, pType));
            }
            case "gshare_code.php":
                return posts(q, p -> is(p, "p_catagory", q.get("p_catagory")) && ofType(p, pType));
            case "gshare_post_search.php":
                return posts(q, p -> holds(p, "p_name", q.get("search_word")));
            case "post_search_type.php":
                return posts(q, p -> holds(p, "p_name", q.get("search_word")) && ofType(p, pType));
            case "user_post_get.php":
                return posts(q, p -> is(p, "user_id", userId));
            case "postview.php": {
                List<JsonObject> one = posts(q, p -> is(p, "p_id", q.get("p_id")));
                return one.isEmpty() ? "" : one.get(0);
            }
            case "postcomments.php": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : where(orEmpty(langTable("table_comment", q.get("table_name"))), "p_id", q.get("p_id"))) {
                    JsonObject row = c.deepCopy();
                    JsonObject user = first(rows("users"), "user_id", str(c, "user_id"));
                    row.addProperty("user_name", user == null ? "" : str(user, "user_name"));
                    out.add(row);
                }
                return out;
            }
            case "post_like_comment_share_update.php":
                return likeOrComment(q, userId);
            case "delete.php": {
                List<JsonObject> table = langTable("category_table", q.get("category_table"));
                JsonObject post = table == null ? null : first(table, "p_id", q.get("p_id"));
                if (post == null || !is(post, "user_id", userId)) {
                    return "Not deleted";
                }
                table.remove(post);
                return "5489";
            }
            case "post_insert.php": {
                List<JsonObject> table = langTable("category_table", q.get("category_table"));
                if (table == null || !"Insert".equals(q.get("btnName")) || first(rows("users"), "user_id", userId) == null) {
                    return "Failed";
                }
                JsonObject post = new JsonObject();
                for (Map.Entry<String, String> e : q.entrySet()) {
                    if (e.getKey().startsWith("p_") || e.getKey().startsWith("post_") || e.getKey().equals("user_id")) {
                        post.addProperty(e.getKey(), e.getValue());
                    }
                }
                post.addProperty("p_id", next("p_id"));
                table.add(post);
                return str(post, "p_id");
            }
            case "send_otp.php":
                if (q.get("phone") == null || q.get("otp") == null) {
                    return "Failed";
                }
                sms.put(q.get("phone"), "Your Gshare code is " + q.get("otp"));
                return "Sent";
            case "users_get.php":
                return rows("users");
            case "profile_search.php":
                return filter(rows("users"), u -> holds(u, "user_name", userId));
            case "youfollow.php":
                return follow(q, userId);
            case "followers.php":
                return followList(userId, "user_id", "you_follow_id");
            case "myfollowers.php":
                return followList(userId, "you_follow_id", "user_id");
            case "users_count.php": {
                List<JsonObject> own = new ArrayList<>();
                for (JsonObject lang : rows("languages")) {
                    own.addAll(where(rows(str(lang, "category_table")), "user_id", userId));
                }
                JsonObject counts = new JsonObject();
                counts.addProperty("user_id", userId);
                counts.addProperty("count_posts", String.valueOf(own.size()));
                counts.addProperty("count_followings", String.valueOf(where(rows("follows"), "user_id", userId).size()));
                counts.addProperty("count_followers", String.valueOf(where(rows("follows"), "you_follow_id", userId).size()));
                // the app shows the categories as "groups": the groups are those the user posted in
                counts.addProperty("group_count", String.valueOf(own.stream().map(p -> str(p, "p_catagory")).distinct().count()));
                return counts;
            }
            case "gshare_register.php":
                return register(q, userId);
            default:
                return null;
        }
    }

    private String likeOrComment(Map<String, String> q, String userId) {
        String pId = q.get("p_id");
        JsonObject lang = null;
        for (JsonObject l : rows("languages")) {
            if (first(rows(str(l, "category_table")), "p_id", pId) != null) {
                lang = l;
            }
        }
        if (lang == null || first(rows("users"), "user_id", userId) == null) {
            return "Failed";
        }
        if ("Likes".equals(q.get("btnName"))) {
            List<JsonObject> likes = tables.computeIfAbsent(str(lang, "table_like"), k -> new ArrayList<>());
            if (!filter(where(likes, "p_id", pId), l -> is(l, "user_id", userId)).isEmpty()) {
                return "Already liked";
            }
            likes.add(row("user_id", userId, "p_id", pId, "l_date", q.get("c_date")));
            return "Liked";
        }
        List<JsonObject> comments = langTable("table_comment", q.get("table_name"));
        String text = q.get("c_comment");
        if (!"Comments".equals(q.get("btnName")) || comments == null || text == null || text.trim().isEmpty()) {
            return "Failed";
        }
        comments.add(row("c_id", next("c_id"), "user_id", userId, "p_id", pId, "c_date", q.get("c_date"), "c_comment", text));
        return "Comment added";
    }

    private String follow(Map<String, String> q, String userId) {
        String other = q.get("you_follow_id");
        JsonObject followed = first(rows("users"), "user_id", other);
        if (!"follow".equals(q.get("btnName")) || first(rows("users"), "user_id", userId) == null || followed == null || other.equals(userId)) {
            return "Failed";
        }
        List<JsonObject> follows = tables.computeIfAbsent("follows", k -> new ArrayList<>());
        if (!filter(where(follows, "user_id", userId), f -> is(f, "you_follow_id", other)).isEmpty()) {
            return "Already following " + str(followed, "user_name");
        }
        follows.add(row("user_id", userId, "you_follow_id", other, "follow_date", q.get("follow_date")));
        return "Following " + str(followed, "user_name");
    }

    /** The users at the {@code to} end of each follow whose {@code from} end is the user. */
    private List<JsonObject> followList(String userId, String from, String to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : where(rows("follows"), from, userId)) {
            JsonObject user = first(rows("users"), "user_id", str(f, to));
            if (user != null) {
                out.add(user);
            }
        }
        return out;
    }

    private Object register(Map<String, String> q, String userId) {
        List<JsonObject> users = tables.computeIfAbsent("users", k -> new ArrayList<>());
        if ("Insert".equals(q.get("btnName"))) {
            String mobile = q.get("user_mobile");
            if (mobile == null || first(users, "user_mobile", mobile) != null) {
                return "Failed";
            }
            JsonObject user = new JsonObject();
            for (Map.Entry<String, String> e : q.entrySet()) {
                if (e.getKey().startsWith("user_") || e.getKey().equals("socialmedia_id")) {
                    user.addProperty(e.getKey(), e.getValue());
                }
            }
            user.addProperty("user_id", next("user_id"));
            users.add(user);
            return user;
        }
        JsonObject user = first(users, "user_id", userId);
        String field = q.get("user_field");
        if (!"Update".equals(q.get("btnName")) || user == null || field == null || !field.startsWith("user_") || field.equals("user_id")) {
            return "Failed";
        }
        user.addProperty(field, q.get("user_value"));
        return "Success";
    }

    /** The posts of the table that the request names, joined with their authors and counts, newest first. */
    private List<JsonObject> posts(Map<String, String> q, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : filter(orEmpty(langTable("category_table", q.get("category_table"))), keep)) {
            JsonObject row = new JsonObject();
            JsonObject user = first(rows("users"), "user_id", str(p, "user_id"));
            if (user != null) {
                user.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
            }
            p.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
            row.addProperty("p_likes", String.valueOf(where(rows(q.get("table_like")), "p_id", str(p, "p_id")).size()));
            row.addProperty("p_comments", String.valueOf(where(rows(q.get("table_comment")), "p_id", str(p, "p_id")).size()));
            out.add(row);
        }
        out.sort(Comparator.comparingInt((JsonObject p) -> Integer.parseInt(str(p, "p_id"))).reversed());
        return out;
    }

    /** The table called {@code name} when a language names it in {@code column}, else null. */
    private List<JsonObject> langTable(String column, String name) {
        return first(rows("languages"), column, name) == null ? null : tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private List<JsonObject> rows(String table) {
        return orEmpty(tables.get(table));
    }

    private static List<JsonObject> orEmpty(List<JsonObject> rows) {
        return rows == null ? new ArrayList<>() : rows;
    }

    private static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            if (keep.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    private static List<JsonObject> where(List<JsonObject> rows, String field, String value) {
        return filter(rows, r -> is(r, field, value));
    }

    private static JsonObject first(List<JsonObject> rows, String field, String value) {
        List<JsonObject> found = where(rows, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** One past the highest value of that id field in any table, and at least 2 (id 1 means "signed out"). */
    private String next(String field) {
        int max = 1;
        for (List<JsonObject> rows : tables.values()) {
            for (JsonObject row : rows) {
                if (row.has(field)) {
                    max = Math.max(max, Integer.parseInt(str(row, field)));
                }
            }
        }
        return String.valueOf(max + 1);
    }

    private static JsonObject row(String... pairs) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            row.addProperty(pairs[i], pairs[i + 1]);
        }
        return row;
    }

    private static String str(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean is(JsonObject row, String field, String value) {
        return value != null && value.equals(str(row, field));
    }

    /** A p_type that is not a post type (such as "1") means every type. */
    private static boolean ofType(JsonObject post, String type) {
        return !TYPES.contains(type) || type.equals(str(post, "p_type"));
    }

    /** The field holds the word, ignoring case; an empty or missing word matches every row. */
    private static boolean holds(JsonObject row, String field, String word) {
        String value = str(row, field);
        return word == null || (value != null && value.toLowerCase().contains(word.toLowerCase()));
    }
}
