// A small working replacement of the app's backend (and of its reverse geocoder) for local runs and tests.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the endpoints both app clients call (see ../shared/notes/API.md) on 127.0.0.1, with all
 * state in memory. Usage: {@code StubServer PORT} (data files from the system property
 * stubserver.data, default stubs/server/data).
 */
public final class StubServer implements HttpHandler {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]),
                new File(System.getProperty("stubserver.data", "stubs/server/data")));
        System.out.println("stub server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port (read it from getAddress()). */
    public static HttpServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new StubServer(new Backend(new Data(dataDir))));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stubserver");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server;
    }

    /** One endpoint's work: returns a JsonElement, a Bytes, or null for an empty 200. */
    interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A binary answer (images). */
    static final class Bytes {
        final String type;
        final byte[] data;

        Bytes(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /** A non-2xx answer with a JSON body. */
    static final class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, JsonObject body) {
            super(body.toString(), null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    /** {"error":"message"}: the client shows the message as the description. */
    static Fail fail(int status, String message) {
        return new Fail(status, obj("error", message));
    }

    /** 422 {"error":{"message":"Validation failed","messages":[{"field":..,"message":[..]}]}}. */
    static Fail invalid(String field, String message) {
        JsonArray messages = new JsonArray();
        JsonArray texts = new JsonArray();
        texts.add(new JsonPrimitive(message));
        messages.add(obj("field", field, "message", texts));
        return new Fail(422, obj("error", obj("message", "Validation failed", "messages", messages)));
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean open;
        final Handler handler;

        Route(String method, String pattern, boolean open, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern.replace("{n}", "(-?\\d+)"));
            this.open = open;
            this.handler = handler;
        }
    }

    private final Backend mBackend;
    private final List<Route> mRoutes = new ArrayList<>();

    private StubServer(Backend b) {
        mBackend = b;
        // Open without a token: accounts, password reset, catalogue, geocoder, images and first-aid pages.
        open("POST", "/api/user", b::register);
        open("POST", "/api/token", b::token);
        open("POST", "/api/user/passwords", b::resetPassword);
        open("GET", "/api/cars/regions", b::regions);
        open("GET", "/api/cars/brands", b::brands);
        open("GET", "/api/cars/models", b::models);
        open("GET", "/api/cars/version_years", b::years);
        open("GET", "/api/cars/versions", b::versions);
        open("GET", "/api/cars/versions/{n}", b::versionDetails);
        open("GET", "/maps/api/geocode/json", b::geocode);
        open("GET", "/uploads/avatars/{n}/{n}/\\w+\\.jpg", b::avatarImage);
        open("GET", "/images/.+\\.png", b::image);
        open("GET", "/first_aid/(\\w+)/(\\d)\\.html", b::firstAid);
        // Everything else needs X-AUTH-TOKEN.
        auth("GET", "/api/user", b::getUser);
        auth("PUT", "/api/user", b::updateUser);
        auth("PUT", "/api/user/update_avatar", b::updateAvatar);
        auth("POST", "/api/user/update_password", b::updatePassword);
        auth("POST", "/api/user/devices", b::registerDevice);
        auth("POST", "/api/user/feedbacks", b::feedback);
        auth("GET", "/api/user/my_places", b::places);
        auth("POST", "/api/user/my_places", b::addPlace);
        auth("DELETE", "/api/user/my_places/{n}", b::removePlace);
        auth("GET", "/api/car_groups", b::carGroups);
        auth("GET", "/api/cars", b::cars);
        auth("POST", "/api/cars", b::addCar);
        auth("POST", "/api/cars/grant_access", b::grant);
        auth("POST", "/api/cars/revoke_access", b::revoke);
        auth("PUT", "/api/cars/{n}", b::updateCar);
        auth("POST", "/api/cars/{n}", b::updateVin);
        auth("DELETE", "/api/cars/{n}", b::deleteCar);
        auth("GET", "/api/cars/{n}/invitees", b::invitees);
        auth("GET", "/api/cars/{n}/roadside_assistances/selected", b::selectedRoadsides);
        auth("POST", "/api/cars/{n}/roadside_assistances/select", c -> b.pickRoadside(c, true));
        auth("POST", "/api/cars/{n}/roadside_assistances/deselect", c -> b.pickRoadside(c, false));
        auth("GET", "/api/roadside_assistances", c -> b.near(c, false));
        auth("GET", "/api/roadside_assistances/search", c -> b.search(c, false));
        auth("GET", "/api/cars/{n}/garages/selected", b::selectedGarages);
        auth("POST", "/api/cars/{n}/garages/select", c -> b.pickGarage(c, true));
        auth("POST", "/api/cars/{n}/garages/deselect", c -> b.pickGarage(c, false));
        auth("GET", "/api/garages", c -> b.near(c, true));
        auth("GET", "/api/garages/search", c -> b.search(c, true));
        auth("POST", "/api/cars/{n}/garage_reports", b::garageReport);
        auth("GET", "/api/cars/{n}/crash_alert_recipients", b::recipients);
        auth("POST", "/api/cars/{n}/crash_alert_recipients", b::addRecipient);
        auth("DELETE", "/api/cars/{n}/crash_alert_recipients/{n}", b::deleteRecipient);
        auth("POST", "/api/cars/{n}/crash_alerts", b::crashAlert);
        auth("GET", "/api/cars/{n}/routes", b::routes);
        auth("POST", "/api/cars/{n}/routes", b::addRoute);
        auth("GET", "/api/cars/{n}/routes/{n}", b::route);
        auth("DELETE", "/api/cars/{n}/routes/{n}", b::deleteRoute);
        auth("GET", "/api/cars/{n}/scheduled_activities", b::activities);
        auth("POST", "/api/cars/{n}/scheduled_activities", b::saveActivity);
        auth("PUT", "/api/cars/{n}/scheduled_activities/{n}", b::saveActivity);
        auth("DELETE", "/api/cars/{n}/scheduled_activities/{n}", b::deleteActivity);
        auth("GET", "/api/cars/{n}/costs", b::costs);
        auth("POST", "/api/cars/{n}/costs", b::saveCost);
        auth("PUT", "/api/cars/{n}/costs/{n}", b::saveCost);
        auth("DELETE", "/api/cars/{n}/costs/{n}", b::deleteCost);
        auth("GET", "/api/gas_station_locations", b::gasStations);
        auth("GET", "/api/cars/{n}/error_reports", b::errorReports);
        auth("POST", "/api/cars/{n}/error_reports/create_multiple", b::addErrorReports);
        auth("GET", "/api/cars/{n}/error_reports/{n}/archive", b::archiveErrorReport);
        auth("POST", "/api/obd_bluetooth_events", b::obdEvents);
        auth("POST", "/api/cars/{n}/obd_devices", b::addObdDevice);
        auth("GET", "/api/cars/{n}/status", b::status);
        auth("GET", "/api/cars/{n}/feed_entries", b::feed);
        auth("GET", "/api/cars/{n}/offers", b::offers);
        auth("POST", "/api/cars/{n}/offers/{n}/obtain", b::obtainOffer);
    }

    private void open(String method, String pattern, Handler handler) {
        mRoutes.add(new Route(method, pattern, true, handler));
    }

    private void auth(String method, String pattern, Handler handler) {
        mRoutes.add(new Route(method, pattern, false, handler));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        long started = System.nanoTime();
        int status;
        try {
            Call call = new Call(exchange);
            Object result;
            try {
                result = dispatch(call);
            } catch (Fail f) {
                throw f;
            } catch (JsonParseException | IllegalStateException | NumberFormatException
                    | UnsupportedOperationException | ClassCastException e) {
                throw fail(400, "Malformed request: " + e.getMessage());
            }
            if (result instanceof Bytes) {
                status = send(exchange, 200, ((Bytes) result).type, ((Bytes) result).data);
            } else if (result != null) {
                status = send(exchange, 200, "application/json; charset=utf-8", json((JsonElement) result));
            } else {
                status = send(exchange, 200, null, new byte[0]);
            }
        } catch (Fail f) {
            status = send(exchange, f.status, "application/json; charset=utf-8", json(f.body));
        } catch (Exception e) {
            e.printStackTrace();
            status = send(exchange, 500, "application/json; charset=utf-8", json(obj("error", String.valueOf(e))));
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status
                + " (" + (System.nanoTime() - started) / 1000000 + " ms)");
    }

    private Object dispatch(Call call) throws Exception {
        boolean pathKnown = false;
        for (Route route : mRoutes) {
            Matcher m = route.pattern.matcher(call.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(call.method)) {
                continue;
            }
            call.p = new String[m.groupCount()];
            for (int i = 0; i < call.p.length; i++) {
                call.p[i] = m.group(i + 1);
            }
            synchronized (mBackend) {
                if (!route.open) {
                    call.token = call.exchange.getRequestHeaders().getFirst("X-AUTH-TOKEN");
                    call.user = mBackend.userForToken(call.token);
                    if (call.user == null) {
                        throw fail(401, "You need to sign in or sign up before continuing.");
                    }
                }
                return route.handler.handle(call);
            }
        }
        throw pathKnown ? fail(405, "Method not allowed") : fail(404, "Not found");
    }

    private static int send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        return status;
    }

    private static byte[] json(JsonElement element) {
        return GSON.toJson(element).getBytes(StandardCharsets.UTF_8);
    }

    /** One request: path (trailing slash dropped), path groups, query, body and the signed-in user. */
    static final class Call {
        final HttpExchange exchange;
        final String method, rawPath, path;
        final Map<String, String> query = new HashMap<>();
        final byte[] raw;
        String[] p;
        String token;
        Backend.User user;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            rawPath = exchange.getRequestURI().getPath();
            path = rawPath.length() > 1 && rawPath.endsWith("/") ? rawPath.substring(0, rawPath.length() - 1) : rawPath;
            String q = exchange.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            raw = readAll(exchange.getRequestBody());
        }

        int id(int i) {
            return Integer.parseInt(p[i]);
        }

        String q(String key) {
            return query.get(key);
        }

        double qd(String key, double fallback) {
            String v = query.get(key);
            return v == null || v.isEmpty() ? fallback : Double.parseDouble(v);
        }

        int qi(String key, int fallback) {
            String v = query.get(key);
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The JSON object body; 400 when it is missing or not an object. */
        JsonObject body() {
            JsonElement e = raw.length == 0 ? null : new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
            if (e == null || !e.isJsonObject()) {
                throw fail(400, "A JSON object body is required");
            }
            return e.getAsJsonObject();
        }

        /** The object under key in the body; 422 when it is missing. */
        JsonObject body(String key) {
            JsonObject o = sub(body(), key);
            if (o == null) {
                throw invalid(key, "can't be blank");
            }
            return o;
        }

        private static String decode(String s) throws UnsupportedEncodingException {
            return URLDecoder.decode(s, "UTF-8");
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- JSON helpers ----

    /** An object from key, value pairs; null values are left out. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            put(o, (String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String key, Object value) {
        if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else if (value instanceof String) {
            o.addProperty(key, (String) value);
        } else if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            o.addProperty(key, (Boolean) value);
        }
    }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** A shallow copy. */
    static JsonObject copy(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            c.add(e.getKey(), e.getValue());
        }
        return c;
    }

    static JsonObject sub(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double dbl(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static long lng(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static int num(JsonObject o, String key) {
        return (int) lng(o, key);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
