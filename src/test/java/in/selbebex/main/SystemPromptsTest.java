/*
 * Tests of the prompts the main activity shows for system state. The Bluetooth tests set the
 * adapter type and automatic recording in preferences, and switch the shadow Bluetooth adapter off
 * before launch. They then look for NoBluetoothDialog among the activity's fragments with
 * noBluetoothDialog. The GPS test posts NoGpsEnabled on ANRBus and answers the dialog. It
 * registers this test instance on the bus only around the settings result, so that onGpsEnabled
 * collects GpsEnabled events in mGpsEvents.
 */
package in.selbebex.main;

import static in.selbebex.main.MainTestSupport.finishAll;
import static in.selbebex.main.MainTestSupport.launchMain;
import static in.selbebex.main.MainTestSupport.preferences;
import static in.selbebex.main.MainTestSupport.signedInWithCar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.squareup.otto.Subscribe;
import com.sun.net.httpserver.HttpServer;

import in.selbebex.ANRBus;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.dialogs.NoBluetoothDialog;
import in.selbebex.models.ObdType;
import in.selbebex.models.communication.GpsEnabled;
import in.selbebex.models.communication.NoGpsEnabled;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The prompts the main screen shows: Bluetooth off for a Bluetooth adapter, and GPS off.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemPromptsTest {

    private static HttpServer sServer;

    /**
     * Filled by onGpsEnabled only while this instance is registered on the bus.
     */
    private final List<Object> mGpsEvents = new ArrayList<>();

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
    public void aBluetoothAdapterWithBluetoothOffAsksToTurnItOn() throws IOException {
        signedInWithCar("bt@example.com");
        // A disconnected Bluetooth adapter with automatic recording on, together with Bluetooth
        // off, is the combination that brings up the prompt.
        preferences().edit().setObdType(ObdType.BLUETOOTH_DISCONNECTED).setAutoTrip(true).commit();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MainFragmentActivity main = launchMain();

        NoBluetoothDialog prompt = noBluetoothDialog(main);
        assertTrue(prompt.getDialog().isShowing());
        // The positive button asks the system to enable Bluetooth and removes the dialog fragment.
        prompt.getDialog().findViewById(R.id.positive_button).performClick();
        MainTestSupport.idle();

        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(noBluetoothDialog(main));
    }

    @Test
    public void noBluetoothPromptWithoutAutomaticRecording() throws IOException {
        signedInWithCar("btoff@example.com");
        // The same setup as above except that automatic recording is off, and here no prompt may
        // appear.
        preferences().edit().setObdType(ObdType.BLUETOOTH_DISCONNECTED).setAutoTrip(false).commit();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);

        MainFragmentActivity main = launchMain();

        assertNull(noBluetoothDialog(main));
    }

    @Test
    public void gpsOffAsksToOpenTheLocationSettings() throws IOException {
        signedInWithCar("gps@example.com");
        MainFragmentActivity main = launchMain();

        // Posting NoGpsEnabled straight on the bus brings up the GPS prompt without any location
        // service running.
        ANRBus.getInstance().post(new NoGpsEnabled());
        MainTestSupport.idle();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.gps_disabled), shadowOf(prompt).getTitle().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainTestSupport.idle();

        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // Registering only around the result means mGpsEvents counts just what the settings result
        // posts. A cancelled result still yields exactly one GpsEnabled, and the prompt closes.
        ANRBus.getInstance().register(this);
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        ANRBus.getInstance().unregister(this);
        assertEquals(1, mGpsEvents.size());
        assertFalse(prompt.isShowing());
    }

    @Subscribe
    public void onGpsEnabled(GpsEnabled enabled) {
        mGpsEvents.add(enabled);
    }

    private static NoBluetoothDialog noBluetoothDialog(MainFragmentActivity main) {
        // Returns the first NoBluetoothDialog among the fragments, or null. The tests use it both
        // to fetch the prompt and to assert that it is gone.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NoBluetoothDialog) {
                return (NoBluetoothDialog) fragment;
            }
        }
        return null;
    }
}
