// Stand-in for the app's news server (the backend ArticleService talks to over Retrofit): a small
// local HTTP server that answers the same endpoints from the data file data.json next to it.
package newsserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NewsServer {
    private static final long TOKEN_LIFETIME_SECONDS = 24 * 60 * 60;
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Newest first, then by id. */
    private static final Comparator<JsonObject> ORDER =
            Comparator.<JsonObject>comparingLong(a -> -a.get("placementDate").getAsLong())
                    .thenComparingLong(a -> Long.parseLong(a.get("id").getAsString()));

    private record Session(String login, long expiresOn) {}

    private final HttpServer server;
    private final String baseUrl;
    private final JsonArray users;
    private final JsonArray categories;
    private final JsonArray modules;
    private final List<JsonObject> articles = new ArrayList<>();
    private final Map<String, JsonObject> articlesById = new HashMap<>();
    /** File name under /files/ -> file. */
    private final Map<String, File> files = new HashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private NewsServer(HttpServer server, File dataDir) throws IOException {
        this.server = server;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "data.json").toPath())) {
            data = GSON.fromJson(reader, JsonObject.class);
        }
        users = data.getAsJsonArray("users");
        categories = data.getAsJsonArray("categories");
        modules = data.getAsJsonArray("modules");
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement element : data.getAsJsonArray("articles")) {
            JsonObject source = element.getAsJsonObject();
            JsonObject article = new JsonObject();
            article.addProperty("id", source.get("id").getAsString());
            article.addProperty("title", source.get("title").getAsString());
            article.addProperty("description", source.get("description").getAsString());
            // The data file gives days ago and a local time, so "today" stays today whenever the server runs.
            long placed = LocalDate.now().minusDays(source.get("daysAgo").getAsLong())
                    .atTime(LocalTime.parse(source.get("time").getAsString()))
                    .atZone(ZoneId.systemDefault()).toEpochSecond();
            article.addProperty("placementDate", Math.min(placed, now));
            article.addProperty("content", source.get("content").getAsString());
            article.addProperty("isImportant", source.get("isImportant").getAsBoolean());
            article.add("module", byId(modules, source.get("module").getAsInt()));
            article.add("category", byId(categories, source.get("category").getAsInt()));
            JsonArray attachments = new JsonArray();
            if (source.has("attachments")) {
                for (JsonElement a : source.getAsJsonArray("attachments")) {
                    JsonObject in = a.getAsJsonObject();
                    String name = in.get("file").getAsString();
                    File file = new File(new File(dataDir, "files"), name);
                    String type = in.get("type").getAsString();
                    files.put(name, file);
                    JsonObject out = new JsonObject();
                    out.addProperty("id", in.get("id").getAsString());
                    out.addProperty("title", in.get("title").getAsString());
                    out.addProperty("size", file.length());
                    out.addProperty("type", type);
                    out.addProperty("url", baseUrl + "files/" + name);
                    attachments.add(out);
                }
            }
            article.add("attachments", attachments);
            articles.add(article);
            articlesById.put(article.get("id").getAsString(), article);
        }
        articles.sort(ORDER);
        server.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static NewsServer start(int port, File dataDir) throws IOException {
        NewsServer newsServer = new NewsServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), dataDir);
        newsServer.server.start();
        return newsServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /** The push token the user last subscribed with, or null. */
    public String pushToken(String login) {
        return pushTokens.get(login);
    }

    /** Ends the user's sessions, as their tokens' expiry would: the next request with one gets 401. */
    public void endSessions(String login) {
        sessions.values().removeIf(session -> session.login().equals(login));
    }

    private static JsonObject byId(JsonArray array, int id) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("No entry with id " + id);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, List<String>> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String route = exchange.getRequestMethod() + " " + path;
            switch (route) {
                case "GET modules/list" -> reply(exchange, 200, modules, null, null);
                case "GET categories/list" -> reply(exchange, 200, categories, null, null);
                case "POST identity/login" -> login(exchange);
                case "GET news/list", "GET news/detail", "POST push/subscribe", "POST push/logout" -> {
                    String login = authorizedLogin(exchange);
                    if (route.startsWith("GET ") ? !mayRead(exchange) : login == null) {
                        reply(exchange, 401, null, 401, "Unauthorized");
                    } else if (route.equals("GET news/list")) {
                        reply(exchange, 200, list(query), null, null);
                    } else if (route.equals("GET news/detail")) {
                        JsonObject article = articlesById.get(first(query, "id"));
                        if (article == null) {
                            reply(exchange, 404, null, 404, "Article not found");
                        } else {
                            reply(exchange, 200, article, null, null);
                        }
                    } else {
                        String pushToken = readBody(exchange).get("pushToken").getAsString();
                        if (route.equals("POST push/subscribe")) {
                            pushTokens.put(login, pushToken);
                        } else {
                            pushTokens.remove(login);
                        }
                        reply(exchange, 200, new JsonObject(), null, null);
                    }
                }
                default -> {
                    if (exchange.getRequestMethod().equals("GET") && path.startsWith("files/")) {
                        file(exchange, path.substring("files/".length()));
                    } else {
                        reply(exchange, 404, null, 404, "Not found");
                    }
                }
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, null, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private void login(HttpExchange exchange) throws IOException {
        JsonObject body = readBody(exchange);
        String login = body.has("login") ? body.get("login").getAsString() : null;
        String password = body.has("password") ? body.get("password").getAsString() : null;
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("login").getAsString().equals(login) && user.get("password").getAsString().equals(password)) {
                byte[] bytes = new byte[16];
                random.nextBytes(bytes);
                String token = HexFormat.of().formatHex(bytes);
                long expiresOn = System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECONDS;
                sessions.put(token, new Session(login, expiresOn));
                JsonObject data = new JsonObject();
                data.addProperty("token", token);
                data.addProperty("userName", user.get("userName").getAsString());
                data.addProperty("expiresOn", expiresOn);
                reply(exchange, 200, data, null, null);
                return;
            }
        }
        reply(exchange, 200, null, 1, "Wrong login or password");
    }

    /** The login of a valid "Bearer <token>" header, or null. */
    private String authorizedLogin(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        Session session = sessions.get(header.substring("Bearer ".length()));
        if (session == null || session.expiresOn() <= System.currentTimeMillis() / 1000) {
            return null;
        }
        return session.login();
    }

    /** News and files are read without signing in (login's Skip); a token the server doesn't know or has expired is refused. */
    private boolean mayRead(HttpExchange exchange) {
        return !exchange.getRequestHeaders().containsKey("Authorization") || authorizedLogin(exchange) != null;
    }

    private JsonArray list(Map<String, List<String>> query) {
        List<String> categoryIds = query.getOrDefault("categories", List.of());
        List<String> moduleIds = query.getOrDefault("modules", List.of());
        String search = first(query, "searchPhrase");
        String needle = search == null ? "" : search.toLowerCase(Locale.ROOT);
        String lastItemId = first(query, "lastItemId");
        JsonObject last = null;
        if (lastItemId != null && !lastItemId.isEmpty() && !lastItemId.equals("0")) {
            last = articlesById.get(lastItemId);
            if (last == null) {
                return new JsonArray();
            }
        }
        String size = first(query, "pageSize");
        int pageSize = size == null ? 40 : Integer.parseInt(size);
        JsonArray page = new JsonArray();
        for (JsonObject article : articles) {
            if (page.size() >= pageSize) {
                break;
            }
            if (last != null && ORDER.compare(article, last) <= 0) {
                continue;
            }
            if (!categoryIds.isEmpty() && !categoryIds.contains(article.getAsJsonObject("category").get("id").getAsString())) {
                continue;
            }
            if (!moduleIds.isEmpty() && !moduleIds.contains(article.getAsJsonObject("module").get("id").getAsString())) {
                continue;
            }
            String text = (article.get("title").getAsString() + "\n" + article.get("description").getAsString()
                    + "\n" + article.get("content").getAsString()).toLowerCase(Locale.ROOT);
            if (!text.contains(needle)) {
                continue;
            }
            page.add(article);
        }
        return page;
    }

    private void file(HttpExchange exchange, String name) throws IOException {
        File entry = files.get(name);
        if (!mayRead(exchange)) {
            reply(exchange, 401, null, 401, "Unauthorized");
        } else if (entry == null) {
            reply(exchange, 404, null, 404, "Not found");
        } else {
            byte[] bytes = Files.readAllBytes(entry.toPath());
            exchange.getResponseHeaders().set("Content-Type", java.net.URLConnection.guessContentTypeFromName(name));
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject object = GSON.fromJson(body, JsonObject.class);
        return object == null ? new JsonObject() : object;
    }

    private static Map<String, List<String>> parseQuery(String rawQuery) {
        Map<String, List<String>> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }
        return query;
    }

    private static String first(Map<String, List<String>> query, String key) {
        List<String> values = query.get(key);
        return values == null ? null : values.get(0);
    }

    private static void reply(HttpExchange exchange, int status, JsonElement data, Integer errorCode, String errorMessage)
            throws IOException {
        JsonObject wrapper = new JsonObject();
        wrapper.add("data", data == null ? JsonNull.INSTANCE : data);
        wrapper.addProperty("errorCode", errorCode);
        wrapper.addProperty("errorMessage", errorMessage);
        byte[] bytes = GSON.toJson(wrapper).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Args: port [dataDir, default stubs/newsserver]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/newsserver");
        NewsServer newsServer = start(port, dataDir);
        System.out.println(newsServer.baseUrl());
        Thread.currentThread().join();
    }
}
