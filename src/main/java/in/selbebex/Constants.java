package in.selbebex;

import android.net.Uri;

import in.selbebex.selbebexApi.ProductionServer;

import java.util.Locale;
import java.util.UUID;

import javax.annotation.Nullable;

/**
 * App-wide constants and the addresses built from them.
 */
public final class Constants {

    /**
     * Serial Port Profile, the Bluetooth service the OBD adapter offers.
     */
    public static final UUID SERIAL_PORT_PROFILE_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Fuel type stored when the car's fuel type is unknown; UserPreferences defaults to it too.
     */
    private static final String FUEL_TYPE_OTHER = "other";

    /**
     * Fuel types the app knows, as stored in preferences. They follow the fuel codes the OBD
     * adapter takes (FuelConsumptionObdData.FuelType).
     */
    private static final String[] FUEL_TYPES = {"gas", "lpg", "hybrid", "diesel"};

    private Constants() {
    }

    /**
     * Address of an image the server names by its path, e.g. a user's thumb_url or a promotion's
     * cover. The path is taken relative to the server's base URL; a full address is kept as it
     * is.
     *
     * @return the address, or null for a null path
     */
    @Nullable
    public static String createImageUrl(@Nullable String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // The base URL ends with "/", so a leading slash of the path is dropped.
        return new ProductionServer().getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * Category of an OBD-II trouble code by its first letter: P powertrain, C chassis, B body,
     * U network.
     */
    public static String getErrorCodeCategory(String errorCode) {
        switch (Character.toUpperCase(errorCode.charAt(0))) {
            case 'P':
                return "Powertrain";
            case 'C':
                return "Chassis";
            case 'B':
                return "Body";
            case 'U':
                return "Network";
            default:
                return null;
        }
    }

    /**
     * First-aid instructions page, in the given lower-case language.
     */
    public static String getFirstAid0(String language) {
        return getFirstAidUrl(0, language);
    }

    /**
     * Page on the recovery position, in the given lower-case language.
     */
    public static String getFirstAid1(String language) {
        return getFirstAidUrl(1, language);
    }

    /**
     * Page on securing the place of an accident, in the given lower-case language.
     */
    public static String getFirstAid2(String language) {
        return getFirstAidUrl(2, language);
    }

    private static String getFirstAidUrl(int page, String language) {
        return new ProductionServer().getBaseUrl() + "first_aid/" + language + "/" + page + ".html";
    }

    /**
     * Fuel type to store for the car's fuel type as the server names it; "other" when it is none
     * of the known ones.
     */
    public static String getFuelType(String carFuelType) {
        if (carFuelType != null) {
            String fuelType = carFuelType.toLowerCase(Locale.US);
            for (String known : FUEL_TYPES) {
                if (fuelType.startsWith(known)) {
                    return known;
                }
            }
        }
        return FUEL_TYPE_OTHER;
    }

    /**
     * geo: address of a point, for an ACTION_VIEW intent that opens a map or navigation there.
     */
    public static Uri getLatLngMapUri(String latitude, String longitude) {
        return Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude);
    }

    /**
     * geo: address of a point, for an ACTION_VIEW intent that opens a map or navigation there.
     */
    public static Uri getLatLngMapUri(double latitude, double longitude) {
        return getLatLngMapUri(String.valueOf(latitude), String.valueOf(longitude));
    }

    /**
     * geo: address that searches a map for a written location, e.g. a calendar event's place.
     */
    public static Uri getMapUri(String location) {
        return Uri.parse("geo:0,0?q=" + Uri.encode(location));
    }
}
