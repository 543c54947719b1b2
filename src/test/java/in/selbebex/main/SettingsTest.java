/*
 * Robolectric tests of the settings screen reached from the drawer through openSettings, with a
 * local HTTP server started once per class. They check the keep-screen-on switch against the
 * stored preference, the toast and the window flag. They cover the My device screen both for a
 * set-up Bluetooth adapter and with no adapter, the About version text, and logout. Logout must
 * empty every listed content provider table, clear the login state and start the login activity.
 * Preferences are read through MainTestSupport.preferences, and server state through service or
 * api.
 */
package in.selbebex.main;

import static in.selbebex.main.MainTestSupport.click;
import static in.selbebex.main.MainTestSupport.count;
import static in.selbebex.main.MainTestSupport.finishAll;
import static in.selbebex.main.MainTestSupport.launchMain;
import static in.selbebex.main.MainTestSupport.mainScreen;
import static in.selbebex.main.MainTestSupport.preferences;
import static in.selbebex.main.MainTestSupport.service;
import static in.selbebex.main.MainTestSupport.signedInWithCar;
import static in.selbebex.main.MainTestSupport.startNext;
import static in.selbebex.main.MainTestSupport.text;
import static in.selbebex.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.WindowManager;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.R;
import in.selbebex.activities.LoginActivity;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.fragment.AboutFragment;
import in.selbebex.fragment.MyDeviceFragment;
import in.selbebex.fragment.SettingsFragment;
import in.selbebex.fragment.dashboard.HomescreenFragment;
import in.selbebex.models.ObdType;
import in.selbebex.retrofit.SelbebexService;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.selbebexApi.models.CarUpdateRequest;
import in.selbebex.tools.AppContract;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen: keeping the screen on, My device, About and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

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
    public void keepingTheScreenOnIsStored() throws IOException {
        signedInWithCar("screen@example.com");
        MainFragmentActivity main = openSettings();
        SwitchCompat screenSwitch = (SwitchCompat) main.findViewById(R.id.screen_switch);
        // By default the switch is on, no toast has shown yet, and the activity's window already
        // carries FLAG_KEEP_SCREEN_ON.
        assertTrue(screenSwitch.isChecked());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // The first click turns the option off and stores false. The second click turns it back
        // on.
        screenSwitch.performClick();
        assertFalse(preferences().isScreenAlive());
        screenSwitch.performClick();

        assertTrue(preferences().isScreenAlive());
        // Once the option is back on, the latest toast is the screen-alive warning.
        assertEquals(main.getString(R.string.settings_screen_alive_warning), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myDeviceSetsTheAdapterUpAndDisconnectsIt() throws IOException {
        final Car car = signedInWithCar("device@example.com");
        final SelbebexService service = service();
        // Selects a Bluetooth adapter on the server and blocks on the observable. The preferences
        // then mirror a disconnected adapter with an id and auto-connect off.
        service.selectBluetoothObd(car.id, new CarUpdateRequest("bluetooth")).toBlocking().last();
        preferences().edit().setObdType(ObdType.BLUETOOTH_DISCONNECTED).setObdId("OBD-77").setAutoObd(false).commit();
        // The shadow's default adapter reports Bluetooth as on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainFragmentActivity main = openSettings();

        click(main, R.id.settings_my_device);
        mainScreen(main, MyDeviceFragment.class);
        assertEquals("OBD-77", text(main, R.id.my_device_obd_id));
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_device_obd_standard_options).getVisibility());
        // Each click flips its option. Auto-connect goes from the false stored above to true, and
        // auto-record ends up false.
        click(main, R.id.my_device_auto_connect);
        click(main, R.id.my_device_auto_record);
        assertTrue(preferences().isAutoObd());
        assertFalse(preferences().isAutoTrip());

        click(main, R.id.my_device_disconnect);
        // Disconnecting first asks for confirmation, which is given through the latest dialog's
        // positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The disconnect completes in the background. The test waits until the stored adapter id
        // is gone, then expects the server's selected device to read none and the home screen to
        // be back.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return preferences().getObdId() == null;
            }
        });
        assertEquals("none", service.getCarStatus(car.id).toBlocking().single().status.selectedObdDevice);
        mainScreen(main, HomescreenFragment.class);
    }

    @Test
    public void myDeviceWithoutAnAdapterOpensTheAdapterChooser() throws IOException {
        signedInWithCar("nodevice@example.com");
        MainFragmentActivity main = openSettings();

        click(main, R.id.settings_my_device);

        // With no adapter stored, My device starts the choose-adapter action instead of opening
        // its screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("in.selbebex.ACTION_CHOOSE_OBD", next.getAction());
        // Resolving the intent through the package manager checks that the manifest maps this
        // action to TutorialActivity.
        assertEquals("in.selbebex.activities.TutorialActivity", RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    @Test
    public void aboutShowsTheAppsVersion() throws IOException {
        signedInWithCar("about@example.com");
        MainFragmentActivity main = openSettings();

        click(main, R.id.about_label);

        mainScreen(main, AboutFragment.class);
        // The label shows the version name followed by the version code in parentheses.
        assertEquals("Version 1.0 (1)", text(main, R.id.version_label));
    }

    @Test
    public void loggingOutClearsTheStoredDataAndReturnsToTheLauncher() throws IOException {
        signedInWithCar("logout@example.com");
        final MainFragmentActivity main = launchMain();
        // The test waits for feed rows so that logout has stored data to delete; without them the
        // zero counts below would prove nothing.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(AppContract.FeedEntry.CONTENT_URI) > 0;
            }
        });
        click(main, R.id.menu_settings);
        mainScreen(main, SettingsFragment.class);

        click(main, R.id.logout_button);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the logout work queued by the confirmation before the checks.
        MainTestSupport.idle();

        assertTrue(main.isFinishing());
        assertFalse(preferences().isLoggedIn());
        assertNull(preferences().getUserAuthToken());
        for (Uri table : new Uri[]{AppContract.Cost.CONTENT_URI, AppContract.Route.CONTENT_URI,
                AppContract.Service.CONTENT_URI, AppContract.RoadsideAssistance.CONTENT_URI,
                AppContract.Error.CONTENT_URI, AppContract.Car.CONTENT_URI, AppContract.FeedEntry.CONTENT_URI,
                AppContract.ConnectionAnalytics.CONTENT_URI}) {
            // The table's URI is the assertion message, so a failure names the table that still
            // holds rows.
            assertEquals(table.toString(), 0, count(table));
        }
        // After logout the next started activity is LoginActivity with the login action.
        LoginActivity login = startNext(main);
        assertEquals("in.selbebex.ACTION_LOGIN", login.getIntent().getAction());
    }

    /**
     * Launches the main activity, taps the drawer's settings entry and waits for SettingsFragment
     * to show.
     */
    private static MainFragmentActivity openSettings() {
        MainFragmentActivity main = launchMain();
        click(main, R.id.menu_settings);
        mainScreen(main, SettingsFragment.class);
        return main;
    }
}
