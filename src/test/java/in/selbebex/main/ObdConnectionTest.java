/*
 * Robolectric tests of the background service and of the Bluetooth adapter setup, run against a
 * shared HTTP server. The service is never started by the framework here: startService finds the
 * start intent the application recorded and builds the service from it, keeping it in mService.
 * After each test, activities are closed, a Disconnect is posted on the event bus and the service
 * is taken off the bus. Bluetooth is driven through shadows: a device with a fixed address and
 * name is made up, announced with an ACTION_FOUND broadcast, and the main looper's clock is
 * stepped to reach the connection timeout.
 */
package in.selbebex.main;

import static in.selbebex.main.MainTestSupport.click;
import static in.selbebex.main.MainTestSupport.clickRow;
import static in.selbebex.main.MainTestSupport.finishAll;
import static in.selbebex.main.MainTestSupport.idle;
import static in.selbebex.main.MainTestSupport.launchMain;
import static in.selbebex.main.MainTestSupport.mainScreen;
import static in.selbebex.main.MainTestSupport.preferences;
import static in.selbebex.main.MainTestSupport.screen;
import static in.selbebex.main.MainTestSupport.service;
import static in.selbebex.main.MainTestSupport.signedInWithCar;
import static in.selbebex.main.MainTestSupport.startNext;
import static in.selbebex.main.MainTestSupport.text;
import static in.selbebex.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.widget.ListView;

import com.squareup.otto.Subscribe;
import com.sun.net.httpserver.HttpServer;

import in.selbebex.ANRBus;
import in.selbebex.R;
import in.selbebex.SelbebexService;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.activities.StandardTutorialActivity;
import in.selbebex.activities.TutorialActivity;
import in.selbebex.fragment.MyDeviceFragment;
import in.selbebex.fragment.dashboard.HomescreenFragment;
import in.selbebex.fragment.tutorial.ChooseObdFragment;
import in.selbebex.fragment.tutorial.EngineStep;
import in.selbebex.fragment.tutorial.FlashLightStep;
import in.selbebex.fragment.tutorial.standard.StandardStepFive;
import in.selbebex.fragment.tutorial.standard.StandardStepFour;
import in.selbebex.fragment.tutorial.standard.StandardStepThree;
import in.selbebex.models.IsConnected;
import in.selbebex.models.ObdType;
import in.selbebex.models.communication.Disconnect;
import in.selbebex.models.communication.StartConnecting;
import in.selbebex.selbebexApi.models.Car;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The background service, connecting and disconnecting the Bluetooth adapter from the drawer and
 * setting a standard adapter up, with the service's controller on Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class ObdConnectionTest {

    private static HttpServer sServer;

    /**
     * This is set only by startService. It stays null in a test that never starts the service, and
     * then teardown leaves the bus alone.
     */
    private SelbebexService mService;
    /**
     * This is filled by onIsConnected while the test is registered on the bus.
     */
    private IsConnected mIsConnected;

    @BeforeClass
    public static void startServer() throws IOException {
        sServer = MainTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        MainTestSupport.stopServer(sServer);
    }

    @After
    public void stopService() {
        finishAll();
        if (mService != null) {
            // Disconnect is posted and idled while the service is still registered, so the service
            // can handle it before it stops getting events.
            ANRBus.getInstance().post(new Disconnect());
            idle();
            ANRBus.getInstance().unregister(mService);
        }
    }

    @Test
    public void theApplicationsStartBroadcastStartsTheService() {
        startService();

        // Otto hands a registering subscriber the current value from any producer at once, so
        // mIsConnected is set during register. Unregistering right after keeps later events away.
        // Without a producer for IsConnected, the next line would fail on null.
        ANRBus.getInstance().register(this);
        ANRBus.getInstance().unregister(this);
        assertFalse(mIsConnected.isConnected());

        // After the first instance is destroyed, a second start finds the same recorded intent and
        // builds a new service. This checks that the service can be created again.
        mService.onDestroy();
        startService();
    }

    @Test
    public void theDrawerConnectsOrDisconnectsTheAdapter() throws IOException {
        signedInWithCar("drawer-connect@example.com");
        // The shadow adapter is switched on, so the Bluetooth path can run.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        final MainFragmentActivity main = launchMain();
        mainScreen(main, HomescreenFragment.class);
        // The dashboard stores the adapter type the server reports; let that happen first.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.location_label).length() > 0;
            }
        });

        // With the adapter type as the dashboard stored it, the connection entry opens the adapter
        // chooser as a new activity.
        click(main, R.id.menu_connection_action);
        TutorialActivity tutorial = startNext(main);
        screen(tutorial, ChooseObdFragment.class);

        // Once a GSM type is stored, the same entry shows the device screen inside the main
        // activity instead.
        preferences().edit().setObdType(ObdType.GSM_ONLINE).commit();
        click(main, R.id.menu_connection_action);
        mainScreen(main, MyDeviceFragment.class);

        // A Bluetooth type is stored and the service is started. StartConnecting then asks for the
        // made-up device, and the drawer label turns to disconnect once the connection is up.
        preferences().edit().setObdType(ObdType.BLUETOOTH_DISCONNECTED).commit();
        startService();
        ANRBus.getInstance().post(new StartConnecting(adapterDevice()));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.menu_connection_action).equals(main.getString(R.string.navigation_drawer_disconnect));
            }
        });
        // While connected, tapping the entry asks for confirmation in a dialog. Only the positive
        // button disconnects, after which the label turns back to connect.
        click(main, R.id.menu_connection_action);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.disconnect_message), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.menu_connection_action).equals(main.getString(R.string.navigation_drawer_connect));
            }
        });
    }

    @Test
    public void aStandardAdapterIsFoundConnectedAndToldToTheServer() throws IOException {
        final Car car = signedInWithCar("standard@example.com");
        // The flashlight step needs a camera with a flash, so camera "0" is registered with flash
        // available, and its torch state is checked after the tap.
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", flash);
        StandardTutorialActivity tutorial = openStandardTutorial(true);

        click(tutorial, R.id.flashlight_button);
        assertEquals(tutorial.getString(R.string.tutorial_step_one_flashlight_off), text(tutorial, R.id.flashlight_label));
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        toDeviceStep(tutorial);
        // The row is the device announced in toDeviceStep, found by its name.
        clickRow((ListView) tutorial.findViewById(R.id.devices_list), "OBD 212");
        next(tutorial);

        screen(tutorial, StandardStepFive.class);
        assertEquals(tutorial.getString(R.string.tutorial_step_five_title_success), text(tutorial, R.id.status_title));
        assertEquals(tutorial.getString(R.string.tutorial_end), text(tutorial, R.id.toolbar_action));
        // The screen tells the server from a background thread.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The status comes through the injected Retrofit service and is read by blocking
                // for its single value. The wait ends once the server reports the Bluetooth
                // adapter as chosen.
                return "bluetooth".equals(service().getCarStatus(car.id).toBlocking().single().status.selectedObdDevice);
            }
        });
        // The adapter is remembered, to connect again on its own.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The remembered id is the address given to adapterDevice.
                return "00:11:22:33:44:55".equals(preferences().getLastDeviceId());
            }
        });
        // On the last step the next button reads as the end action, and tapping it finishes the
        // tutorial.
        next(tutorial);
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void withoutAConnectionTheWaitEndsAfterAMinute() throws IOException {
        signedInWithCar("timeout@example.com");
        // Bluetooth is off here, so the chosen device never connects and the wait can only time
        // out.
        StandardTutorialActivity tutorial = openStandardTutorial(false);
        toDeviceStep(tutorial);
        clickRow((ListView) tutorial.findViewById(R.id.devices_list), "OBD 212");
        next(tutorial);
        screen(tutorial, StandardStepFour.class);

        // Sixty one-second ticks, the first at once.
        seconds(58);
        // With the first tick at once, 58 seconds give ticks at 0 through 58, which is 59 of the
        // 60, so the wait is still running.
        screen(tutorial, StandardStepFour.class);
        // The 60th tick lands at 59 seconds and ends the wait.
        seconds(1);

        screen(tutorial, StandardStepFive.class);
        assertEquals(tutorial.getString(R.string.tutorial_step_five_title_failure), text(tutorial, R.id.status_title));
        // The timeout counts as one connection failure in the preferences.
        assertEquals(1, preferences().getConnectionFailures());
    }

    /**
     * This is called by the bus only while the test is registered, which in these tests is the
     * moment around register in the first test.
     */
    @Subscribe
    public void onIsConnected(IsConnected isConnected) {
        mIsConnected = isConnected;
    }

    /** From the drawer through the adapter chooser to the first step of the standard tutorial. */
    private StandardTutorialActivity openStandardTutorial(boolean bluetoothOn) {
        // Bluetooth must be set before launch, and the service is started only after the main
        // screen is up. The chooser and the tutorial each open as the next started activity of the
        // one before.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
        MainFragmentActivity main = launchMain();
        mainScreen(main, HomescreenFragment.class);
        startService();
        click(main, R.id.menu_connection_action);
        TutorialActivity chooser = startNext(main);
        screen(chooser, ChooseObdFragment.class);
        click(chooser, R.id.connect_action);
        StandardTutorialActivity tutorial = startNext(chooser);
        screen(tutorial, FlashLightStep.class);
        return tutorial;
    }

    /** On to the device step, where the service finds the adapter. */
    private static void toDeviceStep(StandardTutorialActivity tutorial) {
        next(tutorial);
        screen(tutorial, EngineStep.class);
        next(tutorial);
        screen(tutorial, StandardStepThree.class);
        // Announces the made-up device as discovery would, and idling delivers the broadcast to
        // its receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, adapterDevice()));
        idle();
    }

    /** Lets the main looper's clock run on, second by second. */
    private static void seconds(int seconds) {
        // Each one-second step runs what falls due in that second, so after seconds(n) the clock
        // has moved exactly n seconds.
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
    }

    /** Taps the enabled next button of the tutorial. */
    private static void next(StandardTutorialActivity tutorial) {
        // Checking that the button is enabled makes a blocked step fail right at the tap, not at a
        // later screen check.
        assertTrue(tutorial.findViewById(R.id.toolbar_action).isEnabled());
        click(tutorial, R.id.toolbar_action);
    }

    /** Creates the service the application's start broadcast had started, as Android would. */
    private void startService() {
        // Idling first lets the application's start broadcast be handled, so its service start has
        // been recorded.
        idle();
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (started.getComponent().getClassName().equals(SelbebexService.class.getName())) {
                // Resolving the intent through the package manager checks that the manifest
                // declares the service under this class name.
                assertEquals(SelbebexService.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                        .resolveService(started, 0).serviceInfo.name);
                // create and startCommand with flags 0 and start id 1 run onCreate and
                // onStartCommand, as Android would for a first start.
                mService = Robolectric.buildService(SelbebexService.class, started).create().startCommand(0, 1).get();
                return;
            }
        }
        // No recorded start of this service fails the test at once.
        throw new AssertionError("the service was not started");
    }

    /** The adapter: a Bluetooth device named as the adapters are, of their device class. */
    private static BluetoothDevice adapterDevice() {
        // Every call returns a device with the same address, which is the id the standard test
        // expects to be remembered.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("OBD 212");
        // BluetoothClass has no public constructor, so it is built through reflection with the
        // class value the adapter search looks for.
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, 0x0404)));
        return device;
    }

}
