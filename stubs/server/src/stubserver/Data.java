// A small working replacement of the app's backend for local runs and tests: the catalogue read from stubs/server/data and the geography helpers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Read-only data of the server's run: car catalogue, garages, roadside assistances, gas stations,
 * offers, fault codes and the known places the geocoder answers with.
 */
final class Data {
    final double fuelPrice;
    final List<JsonObject> regions, brands, models, versions;
    final List<JsonObject> garages, roadsides, stations, offers, errorCodes, places;
    final Map<Integer, String> stationBrands = new HashMap<>();
    final File dir;

    Data(File dir) throws IOException {
        this.dir = dir;
        JsonObject catalogue = read(dir, "catalogue.json").getAsJsonObject();
        fuelPrice = catalogue.get("fuel_price_per_litre").getAsDouble();
        regions = list(catalogue.get("regions"));
        brands = list(catalogue.get("brands"));
        models = list(catalogue.get("models"));
        versions = list(catalogue.get("versions"));
        garages = list(read(dir, "garages.json"));
        roadsides = list(read(dir, "roadside_assistances.json"));
        JsonObject gas = read(dir, "gas_stations.json").getAsJsonObject();
        for (JsonObject brand : list(gas.get("brands"))) {
            stationBrands.put(brand.get("id").getAsInt(), brand.get("name").getAsString());
        }
        stations = list(gas.get("locations"));
        errorCodes = list(read(dir, "error_codes.json"));
        places = list(read(dir, "places.json"));
        // Offers run from a day before the server started for their number of valid days.
        long start = System.currentTimeMillis() / 1000 - 86400;
        offers = list(read(dir, "offers.json"));
        for (JsonObject offer : offers) {
            int id = offer.get("id").getAsInt();
            offer.addProperty("start_date", start);
            offer.addProperty("end_date", start + 86400L * (1 + offer.remove("valid_days").getAsInt()));
            offer.addProperty("cover", "/images/offers/" + id + "/cover.png");
            offer.addProperty("coupon", "/images/offers/" + id + "/coupon.png");
        }
    }

    private static JsonElement read(File dir, String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        return new JsonParser().parse(text);
    }

    private static List<JsonObject> list(JsonElement array) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    /** The item with this id, or null. */
    static JsonObject byId(List<JsonObject> items, int id) {
        for (JsonObject item : items) {
            if (item.get("id").getAsInt() == id) {
                return item;
            }
        }
        return null;
    }

    /** Items whose integer key equals value. */
    static List<JsonObject> where(List<JsonObject> items, String key, int value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            if (item.has(key) && item.get(key).getAsInt() == value) {
                found.add(item);
            }
        }
        return found;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double distanceTo(JsonObject item, double lat, double lng) {
        return distance(lat, lng, item.get("latitude").getAsDouble(), item.get("longitude").getAsDouble());
    }

    /** The known place nearest to the point, or null when there is none. */
    JsonObject nearestPlace(double lat, double lng) {
        JsonObject best = null;
        for (JsonObject place : places) {
            if (best == null || distanceTo(place, lat, lng) < distanceTo(best, lat, lng)) {
                best = place;
            }
        }
        return best;
    }

    /** "Street number, City" of the nearest known place; "" when none is known. */
    String addressNear(double lat, double lng) {
        JsonObject place = nearestPlace(lat, lng);
        return place == null ? "" : place.get("street").getAsString() + " " + place.get("number").getAsString()
                + ", " + place.get("city").getAsString();
    }

    /** Known fault code, or one described from its first letter (P, B, C, U). */
    JsonObject faultCode(String code) {
        for (JsonObject known : errorCodes) {
            if (known.get("code").getAsString().equals(code)) {
                return known;
            }
        }
        String category = code.startsWith("B") ? "Body" : code.startsWith("C") ? "Chassis"
                : code.startsWith("U") ? "Network" : "Powertrain";
        JsonObject unknown = new JsonObject();
        unknown.addProperty("code", code);
        unknown.addProperty("category", category);
        unknown.addProperty("subcategory", category.equals("Powertrain") ? "Generic" : category);
        unknown.addProperty("description", "Fault code " + code);
        return unknown;
    }
}
