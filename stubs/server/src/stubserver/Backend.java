// A small working replacement of the app's backend for local runs and tests: accounts, cars and everything stored per car, in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubserver.StubServer.Bytes;
import stubserver.StubServer.Call;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.blank;
import static stubserver.StubServer.copy;
import static stubserver.StubServer.dbl;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.invalid;
import static stubserver.StubServer.lng;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.str;
import static stubserver.StubServer.sub;

/**
 * The endpoints' work. Callers hold the lock on this object, so the state needs no other guard.
 * Every record gets its id from one counter; feed entries are made here as things arrive.
 */
final class Backend {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final List<String> OBD_STATES = Arrays.asList("none", "bluetooth", "bluetooth_connected", "gsm", "gsm_connected");
    private static final String[] CAR_INPUT = {"region_id", "car_brand_id", "car_model_id", "car_version_id", "licence_plate",
            "year_of_production", "current_mileage", "currency_label", "description", "vin", "registration_date", "next_check_date"};

    static final class User {
        int id, groupId, avatarVersion;
        String email, password, name, surname, phone, unitsOfLength, unitsOfVolume, resetToken;
        byte[] avatar;
        final List<JsonObject> places = new ArrayList<>(), devices = new ArrayList<>(), feedbacks = new ArrayList<>();
    }

    static final class Car {
        int id;
        User owner;
        JsonObject fields = new JsonObject();
        String selectedObd = "none";
        JsonObject obdDevice;
        boolean located;
        double lat, lng;
        long locatedAt;
        final Set<String> invitees = new LinkedHashSet<>();
        final Map<Integer, Boolean> garages = new LinkedHashMap<>();
        final Set<Integer> roadsides = new LinkedHashSet<>(), obtained = new HashSet<>(), archived = new HashSet<>();
        final List<JsonObject> costs = new ArrayList<>(), routes = new ArrayList<>(), activities = new ArrayList<>(),
                recipients = new ArrayList<>(), crashAlerts = new ArrayList<>(), errors = new ArrayList<>(),
                reports = new ArrayList<>(), feed = new ArrayList<>();
    }

    private final Data mData;
    private int mNextId = 1000;
    private final List<User> mUsers = new ArrayList<>();
    private final Map<String, User> mTokens = new HashMap<>();
    private final Map<Integer, Car> mCars = new LinkedHashMap<>();
    private final Map<String, Integer> mFaultIds = new HashMap<>();
    private final List<JsonObject> mObdEvents = new ArrayList<>();

    Backend(Data data) {
        mData = data;
    }

    private int nextId() {
        return mNextId++;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- accounts ----

    User userForToken(String token) {
        return token == null ? null : mTokens.get(token);
    }

    private User userByEmail(String email) {
        for (User u : mUsers) {
            if (email != null && u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    private User newUser(String email, String password) {
        User u = new User();
        u.id = nextId();
        u.groupId = nextId();
        u.email = email.trim().toLowerCase(Locale.ROOT);
        u.password = password;
        mUsers.add(u);
        return u;
    }

    private static String avatarUrl(User u, String kind) {
        return u.avatar == null ? null : "/uploads/avatars/" + u.id + "/" + u.avatarVersion + "/" + kind + ".jpg";
    }

    private static JsonObject userJson(User u, String token) {
        return obj("id", u.id, "auth_token", token, "name", u.name, "surname", u.surname, "phone_number", u.phone,
                "thumb_url", avatarUrl(u, "thumb"), "thumb_retina_url", avatarUrl(u, "retina"));
    }

    private JsonObject signIn(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, u);
        return userJson(u, token);
    }

    private static void checkEmail(String field, String email) {
        if (blank(email)) {
            throw invalid(field, "can't be blank");
        } else if (!EMAIL.matcher(email.trim()).matches()) {
            throw invalid(field, "is invalid");
        }
    }

    private static void checkPassword(String field, String password) {
        if (blank(password)) {
            throw invalid(field, "can't be blank");
        } else if (password.length() < 6) {
            throw invalid(field, "is too short (minimum is 6 characters)");
        }
    }

    Object register(Call c) {
        JsonObject in = c.body("user");
        String email = str(in, "email");
        checkEmail("email", email);
        if (userByEmail(email) != null) {
            throw invalid("email", "has already been taken");
        }
        checkPassword("password", str(in, "password"));
        User u = newUser(email, str(in, "password"));
        u.name = str(in, "name");
        u.surname = str(in, "surname");
        u.phone = str(in, "phone_number");
        return signIn(u);
    }

    /** POST /api/token?grant_type=password|facebook. */
    Object token(Call c) {
        JsonObject in = c.body();
        if ("password".equals(c.q("grant_type"))) {
            User u = userByEmail(str(in, "email"));
            if (u == null || u.password == null || !u.password.equals(str(in, "password"))) {
                throw fail(401, "Invalid email or password");
            }
            return signIn(u);
        } else if ("facebook".equals(c.q("grant_type"))) {
            String fbToken = str(in, "facebook_token");
            if (blank(fbToken)) {
                throw fail(401, "Invalid Facebook token");
            }
            // The same Facebook token always signs in to the same account.
            String email = "fb-" + fbToken.trim().replaceAll("[^A-Za-z0-9._-]", "_") + "@facebook.example";
            User u = userByEmail(email);
            if (u == null) {
                u = newUser(email, null);
                u.name = "Facebook";
                u.surname = "User";
            }
            return signIn(u);
        }
        throw fail(400, "Unsupported grant_type");
    }

    Object resetPassword(Call c) {
        User u = userByEmail(str(c.body(), "email"));
        if (u == null) {
            throw fail(404, "Email not found");
        }
        u.resetToken = UUID.randomUUID().toString();
        return null;
    }

    Object getUser(Call c) {
        return userJson(c.user, c.token);
    }

    /** PUT /api/user (units: empty answer) and PUT /api/user/ (profile: the user). */
    Object updateUser(Call c) {
        JsonObject in = c.body("user");
        User u = c.user;
        if (in.has("name")) u.name = str(in, "name");
        if (in.has("surname")) u.surname = str(in, "surname");
        if (in.has("phone_number")) u.phone = str(in, "phone_number");
        if (in.has("units_of_length")) u.unitsOfLength = str(in, "units_of_length");
        if (in.has("units_of_volume")) u.unitsOfVolume = str(in, "units_of_volume");
        return c.rawPath.endsWith("/") ? userJson(u, c.token) : null;
    }

    Object updateAvatar(Call c) {
        byte[] image = part(c, "user[avatar]");
        if (image == null || image.length == 0) {
            throw invalid("avatar", "can't be blank");
        }
        c.user.avatar = image;
        c.user.avatarVersion++;
        return userJson(c.user, c.token);
    }

    /** The bytes of the multipart/form-data part with this name, or null. */
    private static byte[] part(Call c, String name) {
        String type = c.header("Content-Type");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (type == null || !type.startsWith("multipart/form-data") || !m.find()) {
            return null;
        }
        String delimiter = "--" + m.group(1);
        String all = new String(c.raw, StandardCharsets.ISO_8859_1);
        for (int at = all.indexOf(delimiter); at >= 0; ) {
            int headersEnd = all.indexOf("\r\n\r\n", at);
            int next = headersEnd < 0 ? -1 : all.indexOf("\r\n" + delimiter, headersEnd);
            if (next < 0) {
                return null;
            }
            if (all.substring(at, headersEnd).contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(c.raw, headersEnd + 4, next);
            }
            at = next + 2;
        }
        return null;
    }

    Object updatePassword(Call c) {
        JsonObject in = c.body("user");
        if (!Objects.equals(c.user.password, str(in, "old_password"))) {
            throw invalid("old_password", "is invalid");
        }
        checkPassword("new_password", str(in, "new_password"));
        c.user.password = str(in, "new_password");
        return null;
    }

    Object registerDevice(Call c) {
        JsonObject in = c.body();
        String token = str(in, "device_token");
        if (blank(token)) {
            throw invalid("device_token", "can't be blank");
        }
        c.user.devices.removeIf(d -> token.equals(str(d, "device_token")));
        c.user.devices.add(in);
        return null;
    }

    Object feedback(Call c) {
        JsonObject in = c.body("feedback");
        c.user.feedbacks.add(obj("rating", num(in, "rating"), "content", str(in, "content"),
                "device_token", str(c.body(), "device_token"), "created_at", now()));
        return null;
    }

    Object places(Call c) {
        return obj("my_places", arr(c.user.places));
    }

    Object addPlace(Call c) {
        JsonObject in = c.body("my_place");
        if (blank(str(in, "name"))) {
            throw invalid("name", "can't be blank");
        }
        double lat = dbl(in, "latitude"), lng = dbl(in, "longitude");
        String address = blank(str(in, "address")) ? mData.addressNear(lat, lng) : str(in, "address");
        c.user.places.add(obj("id", nextId(), "name", str(in, "name"), "address", address, "latitude", lat, "longitude", lng));
        return null;
    }

    Object removePlace(Call c) {
        c.user.places.remove(find(c.user.places, c.id(0), "Place not found"));
        return null;
    }

    // ---- catalogue and geocoder ----

    private static JsonArray idNames(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject item : items) {
            out.add(obj("id", item.get("id"), "name", item.get("name")));
        }
        return out;
    }

    Object regions(Call c) {
        return obj("regions", idNames(mData.regions));
    }

    Object brands(Call c) {
        int region = c.qi("region_id", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject brand : mData.brands) {
            if (region == 0 || brand.getAsJsonArray("region_ids").contains(new JsonPrimitive(region))) {
                found.add(brand);
            }
        }
        return obj("car_brands", idNames(found));
    }

    Object models(Call c) {
        return obj("car_models", idNames(Data.where(mData.models, "brand_id", c.qi("car_brand_id", 0))));
    }

    Object years(Call c) {
        Set<Integer> years = new TreeSet<>();
        for (JsonObject version : Data.where(mData.versions, "model_id", c.qi("car_model_id", 0))) {
            for (JsonElement year : version.getAsJsonArray("years")) {
                years.add(year.getAsInt());
            }
        }
        JsonArray out = new JsonArray();
        for (int year : years) {
            out.add(new JsonPrimitive(String.valueOf(year)));
        }
        return obj("car_version_years", out);
    }

    Object versions(Call c) {
        int year = c.qi("year", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject version : Data.where(mData.versions, "model_id", c.qi("car_model_id", 0))) {
            if (year == 0 || version.getAsJsonArray("years").contains(new JsonPrimitive(year))) {
                found.add(version);
            }
        }
        return obj("car_versions", idNames(found));
    }

    /** A version's details. */
    Object versionDetails(Call c) {
        JsonObject v = Data.byId(mData.versions, c.id(0));
        if (v == null) {
            throw fail(404, "Car version not found");
        }
        return obj("fuel_type", v.get("fuel_type"), "displacement", v.get("displacement"), "power", v.get("power"),
                "fuel_efficiency", v.get("fuel_efficiency"));
    }

    /** Reverse geocoding in Google's shape: the nearest known place. */
    Object geocode(Call c) {
        String[] latlng = String.valueOf(c.q("latlng")).split(",");
        JsonArray results = new JsonArray();
        JsonObject place;
        try {
            if (latlng.length != 2) {
                throw new NumberFormatException();
            }
            place = mData.nearestPlace(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1]));
        } catch (NumberFormatException e) {
            return obj("results", results, "status", "INVALID_REQUEST");
        }
        if (place != null) {
            JsonArray components = new JsonArray();
            components.add(component(place, "number", "street_number"));
            components.add(component(place, "street", "route"));
            components.add(component(place, "city", "locality", "political"));
            components.add(component(place, "postal_code", "postal_code"));
            components.add(component(place, "country", "country", "political"));
            String formatted = str(place, "street") + " " + str(place, "number") + ", " + str(place, "postal_code") + " "
                    + str(place, "city") + ", " + str(place, "country");
            // At most one result is built here, and it holds only address_components,
            // formatted_address, geometry.location and types; Google's reverse geocoding usually
            // returns several results for a point, and its results also carry place_id plus
            // location_type and viewport inside geometry.
            results.add(obj("address_components", components, "formatted_address", formatted,
                    "geometry", obj("location", obj("lat", place.get("latitude"), "lng", place.get("longitude"))),
                    "types", strings("street_address")));
        }
        return obj("results", results, "status", place == null ? "ZERO_RESULTS" : "OK");
    }

    private static JsonObject component(JsonObject place, String key, String... types) {
        // short_name always repeats long_name in this stub, unlike Google, whose short_name is
        // often an abbreviation, such as the two-letter country code.
        return obj("long_name", place.get(key), "short_name", place.get(key), "types", strings(types));
    }

    private static JsonArray strings(String... values) {
        JsonArray out = new JsonArray();
        for (String value : values) {
            out.add(new JsonPrimitive(value));
        }
        return out;
    }

    Object avatarImage(Call c) {
        User owner = null;
        for (User u : mUsers) {
            owner = u.id == c.id(0) ? u : owner;
        }
        if (owner == null || owner.avatar == null) {
            throw fail(404, "Not found");
        }
        return new Bytes("image/jpeg", owner.avatar);
    }

    /** Offer covers and coupons: a plain picture whose colour comes from the path. */
    Object image(Call c) throws IOException {
        BufferedImage picture = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[320 * 160];
        Arrays.fill(pixels, c.path.hashCode() & 0xFFFFFF);
        picture.setRGB(0, 0, 320, 160, pixels, 0, 320);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return new Bytes("image/png", out.toByteArray());
    }

    /** First-aid pages from data/first_aid/LANGUAGE/N.html; the English one for a language without pages. */
    Object firstAid(Call c) throws IOException {
        File page = new File(mData.dir, "first_aid/" + c.p[0] + "/" + c.p[1] + ".html");
        if (!page.isFile()) {
            page = new File(mData.dir, "first_aid/en/" + c.p[1] + ".html");
        }
        if (!page.isFile()) {
            throw fail(404, "Not found");
        }
        return new Bytes("text/html; charset=utf-8", Files.readAllBytes(page.toPath()));
    }

    // ---- cars, groups and sharing ----

    private static boolean sees(User u, Car car) {
        return car.owner == u || car.invitees.contains(u.email);
    }

    private Car car(User u, int id) {
        Car car = mCars.get(id);
        if (car == null || !sees(u, car)) {
            throw fail(404, "Car not found");
        }
        return car;
    }

    private Car car(Call c) {
        return car(c.user, c.id(0));
    }

    private Car ownCar(User u, int id) {
        Car car = car(u, id);
        if (car.owner != u) {
            throw fail(403, "Only the car's owner can do this");
        }
        return car;
    }

    private JsonObject carJson(Car car, User viewer) {
        JsonObject o = copy(car.fields);
        StubServer.put(o, "id", car.id);
        StubServer.put(o, "owner_id", car.owner.id);
        StubServer.put(o, "current_user_is_owner", car.owner == viewer);
        StubServer.put(o, "group_id", car.owner.groupId);
        StubServer.put(o, "owner_avatar", avatarUrl(car.owner, "thumb"));
        if (car.located) {
            o.add("lnglat_formatted", arr(Arrays.asList(new JsonPrimitive(car.lat), new JsonPrimitive(car.lng))));
            o.addProperty("lnglat_updated_at", car.locatedAt);
            o.addProperty("geo_coded_address", mData.addressNear(car.lat, car.lng));
        }
        return o;
    }

    /** Fills brand, model, version names and engine data from the catalogue; 422 for an unknown model. */
    private void applyCatalogue(JsonObject f) {
        JsonObject version = Data.byId(mData.versions, num(f, "car_version_id"));
        int modelId = num(f, "car_model_id") == 0 && version != null ? num(version, "model_id") : num(f, "car_model_id");
        JsonObject model = Data.byId(mData.models, modelId);
        if (model == null) {
            throw invalid("car_model_id", "must exist");
        }
        JsonObject brand = Data.byId(mData.brands, num(model, "brand_id"));
        f.addProperty("car_model_id", modelId);
        f.add("car_model", model.get("name"));
        f.add("car_brand_id", brand.get("id"));
        f.add("car_brand", brand.get("name"));
        if (version != null && num(version, "model_id") == modelId) {
            f.add("car_version", version.get("name"));
            f.add("fuel_type", version.get("fuel_type"));
            f.add("engine_capacity", version.get("displacement"));
            f.add("engine_power", version.get("power"));
            f.add("avg_combustion", version.get("fuel_efficiency"));
        } else {
            f.remove("car_version_id");
            f.remove("car_version");
        }
    }

    Object carGroups(Call c) {
        Map<User, JsonArray> groups = new LinkedHashMap<>();
        groups.put(c.user, new JsonArray());
        for (Car car : mCars.values()) {
            if (sees(c.user, car)) {
                groups.computeIfAbsent(car.owner, k -> new JsonArray()).add(carJson(car, c.user));
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<User, JsonArray> group : groups.entrySet()) {
            User owner = group.getKey();
            String name = owner == c.user ? "My cars" : (owner.name == null ? owner.email : owner.name) + "'s cars";
            out.add(obj("car_group", obj("id", owner.groupId, "name", name, "cars", group.getValue())));
        }
        return obj("car_groups", out);
    }

    Object cars(Call c) {
        JsonArray out = new JsonArray();
        for (Car car : mCars.values()) {
            if (sees(c.user, car)) {
                out.add(obj("car", carJson(car, c.user)));
            }
        }
        return obj("cars", out);
    }

    Object addCar(Call c) {
        JsonObject in = c.body();
        Car car = new Car();
        for (String key : CAR_INPUT) {
            if (in.has(key) && !in.get(key).isJsonNull()) {
                car.fields.add(key, in.get(key));
            }
        }
        applyCatalogue(car.fields);
        car.id = nextId();
        car.owner = c.user;
        mCars.put(car.id, car);
        feed(car, "System", "Car added", str(car.fields, "car_brand") + " " + str(car.fields, "car_model")
                + " is now in your garage", car.id);
        return carJson(car, c.user);
    }

    /** PUT /api/cars/{id}: the car form (owner only), or the OBD selection {"car":{"car_status_attributes":..}}. */
    Object updateCar(Call c) {
        JsonObject in = c.body("car");
        JsonObject attributes = sub(in, "car_status_attributes");
        if (attributes != null) {
            String device = str(attributes, "selected_obd_device");
            if (!OBD_STATES.contains(device)) {
                throw invalid("selected_obd_device", "is not included in the list");
            }
            setObd(car(c), device);
            return null;
        }
        Car car = ownCar(c.user, c.id(0));
        JsonObject f = copy(car.fields);
        if (in.has("initial_mileage")) f.add("current_mileage", in.get("initial_mileage"));
        for (String key : new String[]{"vin", "licence_plate", "registration_date", "next_check_date", "currency_label"}) {
            if (in.has(key)) f.add(key, in.get(key));
        }
        if (num(in, "car_model_id") != 0 && num(in, "car_model_id") != num(f, "car_model_id")) {
            f.addProperty("car_model_id", num(in, "car_model_id"));
            applyCatalogue(f);
        }
        car.fields = f;
        return obj("car", carJson(car, c.user));
    }

    Object updateVin(Call c) {
        Car car = car(c);
        String vin = str(c.body("car"), "vin");
        if (blank(vin)) {
            throw invalid("vin", "can't be blank");
        }
        car.fields.addProperty("vin", vin.trim());
        return null;
    }

    /** The owner deletes the car; anyone it is shared with leaves it. */
    Object deleteCar(Call c) {
        Car car = car(c);
        if (car.owner == c.user) {
            mCars.remove(car.id);
        } else {
            car.invitees.remove(c.user.email);
        }
        return null;
    }

    Object invitees(Call c) {
        Car car = car(c);
        JsonArray users = new JsonArray();
        users.add(obj("user", obj("email", car.owner.email, "current_user_is_owner", true)));
        for (String email : car.invitees) {
            users.add(obj("user", obj("email", email, "current_user_is_owner", false)));
        }
        return obj("users", users);
    }

    Object grant(Call c) {
        JsonObject in = c.body("grant");
        Car car = ownCar(c.user, num(in, "car_id"));
        String email = str(in, "invitee_email");
        checkEmail("invitee_email", email);
        email = email.trim().toLowerCase(Locale.ROOT);
        if (email.equals(car.owner.email)) {
            throw invalid("invitee_email", "belongs to the car's owner");
        } else if (!car.invitees.add(email)) {
            throw invalid("invitee_email", "has already been invited");
        }
        return null;
    }

    Object revoke(Call c) {
        JsonObject in = c.body("revoke");
        Car car = ownCar(c.user, num(in, "car_id"));
        String email = String.valueOf(str(in, "revokee_email")).trim().toLowerCase(Locale.ROOT);
        if (!car.invitees.remove(email)) {
            throw fail(404, "Invitee not found");
        }
        return null;
    }

    // ---- garages and roadside assistances ----

    private JsonObject placeList(List<JsonObject> items, Car car, boolean garages) {
        JsonArray out = new JsonArray();
        for (JsonObject item : items) {
            int id = num(item, "id");
            boolean selected = car != null && (garages ? car.garages.containsKey(id) : car.roadsides.contains(id));
            JsonObject o = copy(item);
            o.addProperty("is_selected", selected);
            o.addProperty("deselectable", true);
            o.addProperty("has_access_to_errors", garages && selected && car.garages.get(id));
            out.add(obj(garages ? "garage" : "roadside_assistance", o));
        }
        return obj(garages ? "garages" : "roadside_assistances", out);
    }

    Object selectedGarages(Call c) {
        Car car = car(c);
        List<JsonObject> items = new ArrayList<>();
        for (int id : car.garages.keySet()) {
            items.add(Data.byId(mData.garages, id));
        }
        return placeList(items, car, true);
    }

    Object selectedRoadsides(Call c) {
        Car car = car(c);
        List<JsonObject> items = new ArrayList<>();
        for (int id : car.roadsides) {
            items.add(Data.byId(mData.roadsides, id));
        }
        return placeList(items, car, false);
    }

    /** The car named by ?car_id=, when the user sees it. */
    private Car queryCar(Call c) {
        Car car = mCars.get(c.qi("car_id", 0));
        return car != null && sees(c.user, car) ? car : null;
    }

    /** Within ?distance= metres of ?lat,lng, nearest first, at most ?limit. */
    Object near(Call c, boolean garages) {
        double lat = c.qd("lat", 0), lng = c.qd("lng", 0), distance = c.qd("distance", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : garages ? mData.garages : mData.roadsides) {
            if (distance <= 0 || Data.distanceTo(item, lat, lng) <= distance) {
                items.add(item);
            }
        }
        items.sort(Comparator.comparingDouble(item -> Data.distanceTo(item, lat, lng)));
        return placeList(limit(items, c.qi("limit", 100)), garages ? queryCar(c) : null, garages);
    }

    /** Name, city or address containing ?query (any case). */
    Object search(Call c, boolean garages) {
        String query = c.q("query") == null ? "" : c.q("query").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : garages ? mData.garages : mData.roadsides) {
            String text = (str(item, "name") + " " + str(item, "city") + " " + str(item, "address")).toLowerCase(Locale.ROOT);
            if (text.contains(query)) {
                items.add(item);
            }
        }
        return placeList(limit(items, c.qi("limit", 100)), garages ? queryCar(c) : null, garages);
    }

    private static <T> List<T> limit(List<T> items, int limit) {
        return limit > 0 && items.size() > limit ? items.subList(0, limit) : items;
    }

    Object pickGarage(Call c, boolean select) {
        Car car = car(c);
        JsonObject in = c.body("garage");
        int id = num(in, "garage_id");
        JsonObject garage = Data.byId(mData.garages, id);
        if (garage == null) {
            throw fail(404, "Garage not found");
        }
        if (!select) {
            car.garages.remove(id);
        } else if (car.garages.put(id, in.has("error_reports_sharing") && in.get("error_reports_sharing").getAsBoolean()) == null) {
            // A newly chosen garage's offers reach the car's feed.
            for (JsonObject offer : Data.where(mData.offers, "garage_id", id)) {
                feed(car, "Offer", "New offer: " + str(offer, "header"), str(garage, "name") + ": " + str(offer, "content"), num(offer, "id"));
            }
        }
        return null;
    }

    Object pickRoadside(Call c, boolean select) {
        Car car = car(c);
        int id = num(c.body("roadside_assistance"), "roadside_assistance_id");
        if (Data.byId(mData.roadsides, id) == null) {
            throw fail(404, "Roadside assistance not found");
        }
        if (select) {
            car.roadsides.add(id);
        } else {
            car.roadsides.remove(id);
        }
        return null;
    }

    /** Sends the car's active fault codes to a garage. */
    Object garageReport(Call c) {
        Car car = car(c);
        int id = num(c.body("garage_report"), "garage_id");
        if (Data.byId(mData.garages, id) == null) {
            throw fail(404, "Garage not found");
        }
        JsonArray codes = new JsonArray();
        for (JsonObject report : activeErrors(car)) {
            codes.add(sub(report, "car_error").get("code"));
        }
        car.reports.add(obj("id", nextId(), "garage_id", id, "car_id", car.id, "error_codes", codes, "created_at", now()));
        return null;
    }

    // ---- crash alerts ----

    Object recipients(Call c) {
        return obj("crash_alert_recipients", arr(car(c).recipients));
    }

    Object addRecipient(Call c) {
        Car car = car(c);
        JsonObject in = c.body("crash_alert_recipient");
        if (blank(str(in, "name"))) {
            throw invalid("name", "can't be blank");
        } else if (blank(str(in, "phone_number"))) {
            throw invalid("phone_number", "can't be blank");
        }
        car.recipients.add(obj("id", nextId(), "name", str(in, "name"), "surname", str(in, "surname"),
                "phone_number", str(in, "phone_number"), "car_id", car.id));
        return null;
    }

    Object deleteRecipient(Call c) {
        Car car = car(c);
        car.recipients.remove(find(car.recipients, c.id(1), "Crash alert recipient not found"));
        return null;
    }

    Object crashAlert(Call c) {
        Car car = car(c);
        JsonObject in = c.body("crash_alert");
        double lat = dbl(in, "lat"), lng = dbl(in, "lng");
        locate(car, lat, lng, now());
        int id = nextId();
        car.crashAlerts.add(obj("id", id, "lat", lat, "lng", lng, "recipients", arr(car.recipients), "created_at", now()));
        feed(car, "Location", "Crash alert", "Sent to " + car.recipients.size() + " contact(s) from near "
                + mData.addressNear(lat, lng), id);
        return null;
    }

    private static void locate(Car car, double lat, double lng, long at) {
        if (!car.located || at >= car.locatedAt) {
            car.located = true;
            car.lat = lat;
            car.lng = lng;
            car.locatedAt = at;
        }
    }

    // ---- routes, scheduled activities, costs ----

    Object routes(Call c) {
        List<JsonObject> routes = new ArrayList<>(car(c).routes);
        routes.sort(Comparator.comparingLong((JsonObject r) -> lng(r, "start_time")).reversed());
        return obj("routes", holders("route", limit(routes, c.qi("limit", 0))));
    }

    Object route(Call c) {
        return obj("route", find(car(c).routes, c.id(1), "Route not found"));
    }

    Object deleteRoute(Call c) {
        Car car = car(c);
        car.routes.remove(find(car.routes, c.id(1), "Route not found"));
        return null;
    }

    /** Stores a trip: length from the path when not given, addresses geocoded, price from the fuel use. */
    Object addRoute(Call c) {
        Car car = car(c);
        JsonObject in = c.body("route");
        JsonArray path = in.has("path_formatted") && in.get("path_formatted").isJsonArray()
                ? in.getAsJsonArray("path_formatted") : new JsonArray();
        int length = num(in, "length");
        if (length == 0) {
            double metres = 0;
            for (int i = 1; i < path.size(); i++) {
                metres += Data.distance(point(path, i - 1)[0], point(path, i - 1)[1], point(path, i)[0], point(path, i)[1]);
            }
            length = (int) Math.round(metres);
        }
        String start = str(in, "start_address"), end = str(in, "end_address");
        if (path.size() > 0) {
            double[] first = point(path, 0), last = point(path, path.size() - 1);
            start = blank(start) ? mData.addressNear(first[0], first[1]) : start;
            end = blank(end) ? mData.addressNear(last[0], last[1]) : end;
            locate(car, last[0], last[1], lng(in, "end_time") > 0 ? lng(in, "end_time") : now());
        }
        double litres = length / 1000.0 * (dbl(car.fields, "avg_combustion") > 0 ? dbl(car.fields, "avg_combustion") : 7) / 100;
        String currency = blank(str(car.fields, "currency_label")) ? "PLN" : str(car.fields, "currency_label");
        int id = nextId();
        JsonObject route = obj("id", id, "car_id", car.id, "user_id", c.user.id, "start_time", lng(in, "start_time"),
                "end_time", lng(in, "end_time"), "route_price", String.format(Locale.US, "%.2f %s", litres * mData.fuelPrice, currency),
                "length", length, "path_formatted", path, "start_address", start, "end_address", end);
        car.routes.add(route);
        feed(car, "Route", "New trip", String.format(Locale.US, "%.1f km from %s to %s", length / 1000.0, start, end), id);
        return obj("route", route);
    }

    private static double[] point(JsonArray path, int i) {
        JsonArray p = path.get(i).getAsJsonArray();
        return new double[]{p.get(0).getAsDouble(), p.get(1).getAsDouble()};
    }

    Object activities(Call c) {
        return obj("scheduled_activities", arr(car(c).activities));
    }

    /** POST creates, PUT .../{id} updates; date is in milliseconds. */
    Object saveActivity(Call c) {
        Car car = car(c);
        JsonObject in = c.body("scheduled_activity");
        if (blank(str(in, "name"))) {
            throw invalid("name", "can't be blank");
        }
        JsonObject activity = c.p.length > 1 ? find(car.activities, c.id(1), "Scheduled activity not found") : obj("id", nextId());
        activity.addProperty("name", str(in, "name"));
        activity.addProperty("date", lng(in, "date"));
        activity.addProperty("target_mileage", lng(in, "target_mileage"));
        activity.addProperty("current_mileage", lng(in, "current_mileage"));
        activity.addProperty("car_id", car.id);
        if (c.p.length == 1) {
            car.activities.add(activity);
            String when = lng(in, "date") > 0 ? "on " + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(lng(in, "date"))) : "";
            String at = lng(in, "target_mileage") > 0 ? "at " + lng(in, "target_mileage") + " km" : "";
            feed(car, "Scheduled", "Planned: " + str(in, "name"), ("Due " + when + (when.isEmpty() || at.isEmpty() ? "" : " or ") + at).trim(), num(activity, "id"));
        }
        return null;
    }

    Object deleteActivity(Call c) {
        Car car = car(c);
        car.activities.remove(find(car.activities, c.id(1), "Scheduled activity not found"));
        return null;
    }

    Object costs(Call c) {
        return obj("costs", holders("cost", car(c).costs));
    }

    /** POST creates, PUT .../{id} replaces; cost_type is the type in CamelCase; a higher mileage moves the car's mileage on. */
    Object saveCost(Call c) {
        Car car = car(c);
        JsonObject cost = copy(c.body("cost"));
        if (c.p.length > 1) {
            JsonObject old = find(car.costs, c.id(1), "Cost not found");
            car.costs.set(car.costs.indexOf(old), cost);
            cost.addProperty("id", c.id(1));
        } else {
            cost.addProperty("id", nextId());
            car.costs.add(cost);
        }
        cost.addProperty("car_id", car.id);
        // The app sends a snake-case type ("vehicle_inspection") and files rows by cost_type ("VehicleInspection").
        StringBuilder costType = new StringBuilder();
        for (String word : String.valueOf(str(cost, "type")).split("_")) {
            costType.append(word.isEmpty() ? "" : Character.toUpperCase(word.charAt(0)) + word.substring(1));
        }
        cost.addProperty("cost_type", costType.toString());
        if (lng(cost, "mileage") > lng(car.fields, "current_mileage")) {
            car.fields.addProperty("current_mileage", lng(cost, "mileage"));
        }
        return obj("cost", cost);
    }

    Object deleteCost(Call c) {
        Car car = car(c);
        car.costs.remove(find(car.costs, c.id(1), "Cost not found"));
        return null;
    }

    Object gasStations(Call c) {
        double lat = c.qd("lat", 0), lng = c.qd("lng", 0);
        List<JsonObject> stations = new ArrayList<>(mData.stations);
        stations.sort(Comparator.comparingDouble(s -> Data.distanceTo(s, lat, lng)));
        JsonArray out = new JsonArray();
        for (JsonObject s : limit(stations, c.qi("limit", 100))) {
            out.add(obj("gas_station_location", obj("id", s.get("id"), "gas_station_brand_name", mData.stationBrands.get(num(s, "brand_id")),
                    "gas_station_brand_id", s.get("brand_id"), "address", s.get("address"), "city", s.get("city"),
                    "postal_code", s.get("postal_code"), "latitude", s.get("latitude"), "longitude", s.get("longitude"))));
        }
        return obj("gas_station_locations", out, "gas_station_brands", strings(mData.stationBrands.values().toArray(new String[0])));
    }

    // ---- error reports, OBD, status, feed, offers ----

    private static List<JsonObject> activeErrors(Car car) {
        List<JsonObject> active = new ArrayList<>();
        for (JsonObject report : car.errors) {
            if (!car.archived.contains(num(report, "id"))) {
                active.add(report);
            }
        }
        return active;
    }

    Object errorReports(Call c) {
        List<JsonObject> active = activeErrors(car(c));
        active.sort(Comparator.comparingLong((JsonObject r) -> lng(r, "date")).reversed());
        return obj("error_reports", holders("error_report", active));
    }

    /** Each code becomes a report with its description and category; a code already active only gets the new date. */
    Object addErrorReports(Call c) {
        Car car = car(c);
        JsonElement data = c.body("error_reports").get("reports_data");
        if (data == null || !data.isJsonArray()) {
            throw invalid("reports_data", "can't be blank");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray()) {
            String code = str(e.getAsJsonObject(), "error_code");
            long date = lng(e.getAsJsonObject(), "date") > 0 ? lng(e.getAsJsonObject(), "date") : now();
            if (blank(code)) {
                continue;
            }
            code = code.trim().toUpperCase(Locale.ROOT);
            JsonObject report = null;
            for (JsonObject active : activeErrors(car)) {
                report = code.equals(str(sub(active, "car_error"), "code")) ? active : report;
            }
            if (report == null) {
                JsonObject fault = mData.faultCode(code);
                if (!fault.has("id") && !mFaultIds.containsKey(code)) {
                    mFaultIds.put(code, nextId());
                }
                int faultId = fault.has("id") ? num(fault, "id") : mFaultIds.get(code);
                report = obj("id", nextId(), "car_id", car.id, "date", date, "car_error", obj("id", faultId, "code", code,
                        "category", fault.get("category"), "subcategory", fault.get("subcategory"), "description", fault.get("description")));
                car.errors.add(report);
                feed(car, "Error", "Error " + code, str(fault, "description"), num(report, "id"));
            } else {
                report.addProperty("date", date);
            }
            out.add(report);
        }
        return obj("error_reports", holders("error_report", out));
    }

    Object archiveErrorReport(Call c) {
        Car car = car(c);
        car.archived.add(num(find(car.errors, c.id(1), "Error report not found"), "id"));
        return null;
    }

    /** Connection events of the Bluetooth OBD device move the car's OBD state. */
    Object obdEvents(Call c) {
        JsonElement events = c.body().get("obd_bluetooth_events");
        if (events == null || !events.isJsonArray()) {
            throw invalid("obd_bluetooth_events", "can't be blank");
        }
        for (JsonElement e : events.getAsJsonArray()) {
            JsonObject event = copy(e.getAsJsonObject());
            event.addProperty("user_id", c.user.id);
            mObdEvents.add(event);
            Car car = mCars.get(num(sub(event, "obd_bluetooth_plugin"), "car_id"));
            String kind = String.valueOf(str(event, "kind"));
            if (car == null || !sees(c.user, car)) {
                continue;
            } else if (kind.endsWith("DISCONNECT")) {
                if (car.selectedObd.equals("bluetooth_connected")) setObd(car, "bluetooth");
            } else if (kind.endsWith("CONNECT")) {
                setObd(car, "bluetooth_connected");
            }
        }
        return null;
    }

    Object addObdDevice(Call c) {
        Car car = car(c);
        JsonObject in = c.body("obd_device");
        if (blank(str(in, "device_uid"))) {
            throw invalid("device_uid", "can't be blank");
        } else if (str(in, "phone_number") == null || !str(in, "phone_number").matches("\\+\\d{6,15}")) {
            throw invalid("phone_number", "is invalid");
        }
        car.obdDevice = obj("device_uid", str(in, "device_uid"), "phone_number", str(in, "phone_number"));
        setObd(car, "gsm");
        return null;
    }

    private void setObd(Car car, String device) {
        if (!device.equals(car.selectedObd)) {
            car.selectedObd = device;
            String[] texts = {"No OBD device selected", "Bluetooth OBD device selected", "Bluetooth OBD device connected",
                    "GSM OBD device added", "GSM OBD device online"};
            feed(car, "System", "OBD device", texts[OBD_STATES.indexOf(device)], car.id);
        }
    }

    /** The car's status, computed from what is stored. */
    Object status(Call c) {
        Car car = car(c);
        return obj("status", obj("car_id", car.id, "has_obd_device", car.obdDevice != null,
                "obd_device_online", car.selectedObd.equals("gsm_connected"), "errors_count", activeErrors(car).size(),
                "latitude", car.lat, "longitude", car.lng, "lnglat_updated_at", car.locatedAt,
                "geo_coded_location", car.located ? mData.addressNear(car.lat, car.lng) : "",
                "selected_obd_device", car.selectedObd, "low_voltage", false));
    }

    /** Entries with an id above ?from_id, newest first. */
    Object feed(Call c) {
        int from = c.qi("from_id", 0);
        JsonArray out = new JsonArray();
        for (JsonObject entry : car(c).feed) {
            if (num(entry, "id") > from) {
                out.add(entry);
            }
        }
        return obj("feed_entries", out);
    }

    private void feed(Car car, String type, String header, String content, int feedableId) {
        car.feed.add(0, obj("id", nextId(), "type", type, "header", header, "content", content, "car_id", car.id,
                "feedable_id", feedableId, "created_at", now()));
    }

    Object offers(Call c) {
        Car car = car(c);
        JsonArray out = new JsonArray();
        for (JsonObject offer : mData.offers) {
            JsonObject o = copy(offer);
            int id = num(offer, "id"), garageId = num(offer, "garage_id");
            JsonObject garage = Data.byId(mData.garages, garageId);
            o.add("garage_name", garage == null ? null : garage.get("name"));
            o.addProperty("car_has_garage_selected", car.garages.containsKey(garageId));
            o.addProperty("obtainable", !car.obtained.contains(id) && lng(offer, "start_date") <= now() && now() <= lng(offer, "end_date"));
            out.add(o);
        }
        return obj("offers", out);
    }

    /** Obtaining needs the offer's garage chosen for the car, and works once per car. */
    Object obtainOffer(Call c) {
        Car car = car(c);
        JsonObject offer = find(mData.offers, c.id(1), "Offer not found");
        if (!car.garages.containsKey(num(offer, "garage_id"))) {
            throw invalid("garage", "must be selected first");
        } else if (!car.obtained.add(num(offer, "id"))) {
            throw invalid("offer", "has already been obtained");
        }
        feed(car, "Offer", "Coupon obtained", str(offer, "header"), num(offer, "id"));
        return null;
    }

    // ---- helpers ----

    private static JsonObject find(List<JsonObject> items, int id, String notFound) {
        JsonObject item = Data.byId(items, id);
        if (item == null) {
            throw fail(404, notFound);
        }
        return item;
    }

    private static JsonArray holders(String key, List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject item : items) {
            out.add(obj(key, item));
        }
        return out;
    }
}
