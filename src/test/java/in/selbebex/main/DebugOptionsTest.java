/*
 * Runs the main activity under Robolectric against an HTTP server that MainTestSupport starts once
 * for the class and stops after it. The test checks that the debug screen's two buttons change
 * both the stored preferences and the labels on screen. A fresh account with a car is signed in
 * first, and every activity is finished after each test, so no test finds another's screens.
 */
package in.selbebex.main;

import static in.selbebex.main.MainTestSupport.click;
import static in.selbebex.main.MainTestSupport.finishAll;
import static in.selbebex.main.MainTestSupport.launchMain;
import static in.selbebex.main.MainTestSupport.mainScreen;
import static in.selbebex.main.MainTestSupport.preferences;
import static in.selbebex.main.MainTestSupport.signedInWithCar;
import static in.selbebex.main.MainTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.fragment.DebugOptionsFragment;
import in.selbebex.models.ObdType;

import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The debug options from the drawer: the stored adapter type and phone number.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugOptionsTest {

    /**
     * Shared by every test in the class, and the same server is stopped in stopServer.
     */
    private static HttpServer sServer;

    @BeforeClass
    public static void startServer() throws IOException {
        sServer = MainTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        MainTestSupport.stopServer(sServer);
    }

    @After
    public void finishActivities() {
        finishAll();
    }

    @Test
    public void settingAPremiumAdapterAndClearingThePhone() throws IOException {
        signedInWithCar("debug@example.com");
        MainFragmentActivity main = launchMain();
        click(main, R.id.menu_debug_options);
        mainScreen(main, DebugOptionsFragment.class);
        // Before any button is pressed, the freshly signed-in account reports NONE as its adapter
        // type.
        assertEquals("Current OBD type: NONE", text(main, R.id.debug_options_obd_type));

        click(main, R.id.debug_options_set_obd_premium);
        click(main, R.id.debug_options_clear_user_phone_number);

        // Both clicks run before any assertion, so these checks cover their combined effect. The
        // drawer's connection status also follows the new type and reads as connected.
        assertEquals(ObdType.GSM_ONLINE, preferences().getObdType());
        assertEquals("debug000000000000000", preferences().getObdId());
        assertEquals("Current OBD type: GSM_ONLINE", text(main, R.id.debug_options_obd_type));
        assertEquals(main.getString(R.string.navigation_drawer_connected), text(main, R.id.menu_connection_status));
        // Clearing leaves null rather than an empty string, and the label prints that null
        // literally.
        assertNull(preferences().getUserPhoneNumber());
        assertEquals("User's phone number: null", text(main, R.id.debug_options_user_phone_number));
    }
}
