/*
 * Launches the main activity for a signed-in account with one car and drives the drawer. One test
 * clicks each menu item and checks which fragment is shown. The other changes the stored adapter
 * type, posts connection events on ANRBus, and checks the status and action labels. The server,
 * activity cleanup and UI helpers all come from MainTestSupport, with one HTTP server per class.
 */
package in.selbebex.main;

import static in.selbebex.main.MainTestSupport.click;
import static in.selbebex.main.MainTestSupport.finishAll;
import static in.selbebex.main.MainTestSupport.launchMain;
import static in.selbebex.main.MainTestSupport.mainScreen;
import static in.selbebex.main.MainTestSupport.preferences;
import static in.selbebex.main.MainTestSupport.signedInWithCar;
import static in.selbebex.main.MainTestSupport.text;
import static in.selbebex.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.ANRBus;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.fragment.AssistanceFragment;
import in.selbebex.fragment.AutodiagFragment;
import in.selbebex.fragment.CostsFragment;
import in.selbebex.fragment.DebugOptionsFragment;
import in.selbebex.fragment.LocalizatorFragment;
import in.selbebex.fragment.MyTripsFragment;
import in.selbebex.fragment.SettingsFragment;
import in.selbebex.fragment.dashboard.HomescreenFragment;
import in.selbebex.fragment.services.ServicePagerFragment;
import in.selbebex.models.ObdType;
import in.selbebex.models.communication.Connecting;
import in.selbebex.models.communication.ConnectionFailed;
import in.selbebex.models.communication.ConnectionSuccess;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The drawer: its items, the current car in its header and the adapter's connection status.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Started once before the first test and stopped after the last.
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
    public void eachItemOpensItsScreenUnderTheCurrentCar() throws IOException {
        signedInWithCar("drawer@example.com");
        MainFragmentActivity main = launchMain();
        mainScreen(main, HomescreenFragment.class);

        // The header shows the car that signedInWithCar set up for this account.
        assertEquals("Volkswagen", text(main, R.id.menu_car_name));
        assertEquals("1.4 TSI 122 KM", text(main, R.id.menu_car_description));
        // Items open one after another in the same activity, so each check also shows that the
        // previous screen was replaced; the last item returns to the dashboard.
        open(main, R.id.menu_autodiagnostics, AutodiagFragment.class);
        open(main, R.id.menu_maintenance_cost, CostsFragment.class);
        open(main, R.id.menu_manufacturer_recommendation, AssistanceFragment.class);
        open(main, R.id.menu_find_service, ServicePagerFragment.class);
        open(main, R.id.menu_car_location, LocalizatorFragment.class);
        open(main, R.id.menu_my_routes, MyTripsFragment.class);
        open(main, R.id.menu_settings, SettingsFragment.class);
        open(main, R.id.menu_debug_options, DebugOptionsFragment.class);
        open(main, R.id.menu_action_dashboard, HomescreenFragment.class);
    }

    @Test
    public void theConnectionStatusFollowsTheAdapterType() throws IOException {
        signedInWithCar("status@example.com");
        final MainFragmentActivity main = launchMain();
        mainScreen(main, HomescreenFragment.class);
        // The dashboard stores the adapter type the server reports; let that happen first.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty location label is taken as the sign that the dashboard has finished
                // loading.
                return text(main, R.id.location_label).length() > 0;
            }
        });
        // With no adapter stored, the drawer offers to connect one.
        assertStatus(main, R.string.navigation_drawer_device_none, R.string.navigation_drawer_device_none_connect);

        // No bus event is posted here, so the drawer must pick up the changed preference on its
        // own; a GSM type reads as connected at once.
        preferences().edit().setObdType(ObdType.GSM_OFFLINE).commit();
        assertStatus(main, R.string.navigation_drawer_connected, R.string.navigation_drawer_connected_action);

        // For a Bluetooth type the status follows bus events instead: Connecting, then
        // ConnectionSuccess, then ConnectionFailed, each checked after idling.
        preferences().edit().setObdType(ObdType.BLUETOOTH_DISCONNECTED).commit();
        ANRBus.getInstance().post(new Connecting());
        assertStatus(main, R.string.navigation_drawer_connecting, R.string.navigation_drawer_connecting_action);
        ANRBus.getInstance().post(new ConnectionSuccess());
        assertStatus(main, R.string.navigation_drawer_connected, R.string.navigation_drawer_disconnect);
        ANRBus.getInstance().post(new ConnectionFailed());
        assertStatus(main, R.string.navigation_drawer_disconnected, R.string.navigation_drawer_connect);
    }

    /**
     * Clicks a drawer item, then checks that the main activity shows the given fragment.
     */
    private static void open(MainFragmentActivity main, int item, Class<? extends Fragment> screen) {
        click(main, item);
        mainScreen(main, screen);
    }

    private static void assertStatus(MainFragmentActivity main, int status, int action) {
        // Idles first so that posted events and preference changes have reached the drawer's
        // labels before they are read.
        MainTestSupport.idle();
        assertEquals(main.getString(status), text(main, R.id.menu_connection_status));
        assertEquals(main.getString(action), text(main, R.id.menu_connection_action));
    }
}
