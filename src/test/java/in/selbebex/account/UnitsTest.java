/*
 * Checks the units step that follows registration. A freshly registered user is launched at the
 * units screen; the test picks miles and gallons, confirms, and expects the sign-up to move on to
 * the car choice. A temporary handler on the class's server records the request the app sends. The
 * test then checks that request's method and JSON body as well as the unit codes stored in the
 * preferences.
 */
package in.selbebex.account;

import static in.selbebex.account.AccountTestSupport.click;
import static in.selbebex.account.AccountTestSupport.launch;
import static in.selbebex.account.AccountTestSupport.preferences;
import static in.selbebex.account.AccountTestSupport.waitForScreen;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.fragment.ChooseCarRegistrationFragment;
import in.selbebex.fragment.InitialSetupFragment;
import in.selbebex.tools.UserPreferences;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing the units right after registering.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitsTest {

    private static HttpServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AccountTestSupport.stopServer(sServer);
    }

    @Test
    public void choosesMilesAndGallonsAndGoesOnToTheCarChoice() throws Exception {
        String token = Api.getInstance().users().register("Tom", "Brown", "secret1", "tom@example.com", null)
                .execute().authToken;
        preferences().edit().setUserAuthToken(token).setState(UserPreferences.STATE_NEED_VALUES).commit();
        FragmentActivity activity = launch();
        waitForScreen(activity, InitialSetupFragment.class);
        // Takes the units request in the server's place, to see what the app sends.
        final String[] sent = new String[1];
        // Added only once the screen is up, so calls made at launch don't reach it. The server
        // routes by the longest matching path prefix, so requests under /api/user come here.
        sServer.createContext("/api/user", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Records the method and raw body as one string. The one-element array lets the
                // anonymous handler pass its value back to the test.
                sent[0] = exchange.getRequestMethod() + " " + new String(ByteStreams.toByteArray(exchange.getRequestBody()), "UTF-8");
                // A length of -1 means the response has no body.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });

        click(activity, R.id.miles);
        click(activity, R.id.galons);
        click(activity, R.id.toolbar_primary_icon);

        waitForScreen(activity, ChooseCarRegistrationFragment.class);
        // Removes the handler so the server's usual routes apply again for the rest of its life.
        sServer.removeContext("/api/user");
        assertEquals("PUT {\"user\":{\"units_of_length\":\"miles\",\"units_of_volume\":\"gallons\"}}", sent[0]);
        UserPreferences preferences = preferences();
        assertEquals(UserPreferences.STATE_CHOOSE_CAR, preferences.getState());
        // Both stored codes are 1 after choosing miles and gallons.
        assertEquals(1, preferences.getUnitsOfLength());
        assertEquals(1, preferences.getUnitsOfVolume());
    }
}
