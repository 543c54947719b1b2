/*
 * Serialises and parses models with a Gson built on AndroidUnderscoreNamingStrategy and compares
 * the JSON keys. Camel-case field names become underscore-separated lower-case keys in both
 * directions. An m prefix in the Android member style is dropped.
 */
package in.selbebex.selbebexApi.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.selbebex.retrofit.models.CarStatusResponse;
import in.selbebex.selbebexApi.models.Cost;
import in.selbebex.selbebexApi.models.RegisterRequest;

import org.junit.Test;

public class AndroidUnderscoreNamingStrategyTest {

    /** A field in the Android member style, which no model has yet. */
    static class Member {
        /**
         * Written as the key first_name: the m and the capital letter after it become a plain word
         * start.
         */
        String mFirstName = "Ann";
    }

    @Test
    public void modelFieldsUseSnakeCaseKeys() {
        // The Gson both clients build.
        Gson gson = new GsonBuilder().setFieldNamingStrategy(new AndroidUnderscoreNamingStrategy()).create();

        RegisterRequest register = new RegisterRequest();
        register.user = new RegisterRequest.User("Jan", "Kowalski", "secret", "jan@example.com", "+48600100200");
        // phoneNumber becomes phone_number; one-word fields keep their names.
        assertEquals("{\"user\":{\"name\":\"Jan\",\"surname\":\"Kowalski\",\"password\":\"secret\","
                + "\"email\":\"jan@example.com\",\"phone_number\":\"+48600100200\"}}", gson.toJson(register));

        // Parsing maps the keys back as well: car_id fills carId, and lnglat_updated_at fills
        // lnglatUpdatedAt, where the lower-case run lnglat stays one word.
        CarStatusResponse response = gson.fromJson("{\"status\":{\"car_id\":3,\"has_obd_device\":true,"
                + "\"lnglat_updated_at\":1500000000,\"geo_coded_location\":\"Warszawa\"}}", CarStatusResponse.class);
        assertEquals(3, response.status.carId);
        assertTrue(response.status.hasObdDevice);
        assertEquals(1500000000L, response.status.lnglatUpdatedAt);
        assertEquals("Warszawa", response.status.geoCodedLocation);

        // A leading m is a prefix only before an upper-case letter.
        assertEquals(1200, gson.fromJson("{\"mileage\":1200}", Cost.class).mileage);
        assertEquals("{\"first_name\":\"Ann\"}", gson.toJson(new Member()));
    }
}
