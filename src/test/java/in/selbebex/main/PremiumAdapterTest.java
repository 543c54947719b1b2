/*
 * Robolectric tests of the premium adapter setup and of the status pushes, run against an HTTP
 * server shared by the class. One test goes from the drawer through the adapter chooser into the
 * premium tutorial, registers the adapter by its serial and phone numbers, and then finishes the
 * tutorial on a status push. The other registers an adapter straight through the service and
 * checks what a status push changes on the dashboard and in the preferences. Pushes go out as
 * broadcasts, and because Robolectric only records the service start they cause, push runs the
 * push service itself.
 */
package in.selbebex.main;

import static in.selbebex.main.MainTestSupport.click;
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
import static in.selbebex.main.MainTestSupport.type;
import static in.selbebex.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.activities.PremiumTutorialActivity;
import in.selbebex.activities.TutorialActivity;
import in.selbebex.fragment.dashboard.HomescreenFragment;
import in.selbebex.fragment.tutorial.ChooseObdFragment;
import in.selbebex.fragment.tutorial.EngineStep;
import in.selbebex.fragment.tutorial.FlashLightStep;
import in.selbebex.fragment.tutorial.premium.PremiumStepFive;
import in.selbebex.fragment.tutorial.premium.PremiumStepOne;
import in.selbebex.gcm.GcmIntentService;
import in.selbebex.models.ObdType;
import in.selbebex.retrofit.models.ObdDevice;
import in.selbebex.retrofit.models.ObdDeviceRequest;
import in.selbebex.selbebexApi.models.Car;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Setting a premium (GSM) adapter up, and the pushes that report on it, delivered through the
 * push stand-in's broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumAdapterTest {

    /**
     * One server is shared by both tests, so each test signs in with its own email.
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
    public void aPremiumAdapterIsRegisteredAndSetUpWhenItReports() throws IOException {
        Car car = signedInWithCar("premium@example.com");
        MainFragmentActivity main = launchMain();
        mainScreen(main, HomescreenFragment.class);
        click(main, R.id.menu_connection_action);
        TutorialActivity chooser = startNext(main);
        screen(chooser, ChooseObdFragment.class);
        click(chooser, R.id.connect_premium_action);
        PremiumTutorialActivity tutorial = startNext(chooser);
        screen(tutorial, PremiumStepOne.class);

        // The next button stays disabled until the serial number and the phone number have both
        // been entered.
        assertFalse(tutorial.findViewById(R.id.toolbar_action).isEnabled());
        type(tutorial, R.id.obd_serial_number, "SN0000000000042");
        type(tutorial, R.id.obd_phone_number, "+48 600 700 800");
        // Idling runs the work posted by typing before the next button is checked and tapped.
        idle();
        next(tutorial);
        screen(tutorial, FlashLightStep.class);
        // Leaving step one has already registered the adapter, because the server reports GSM as
        // the chosen device.
        assertEquals("gsm", service().getCarStatus(car.id).toBlocking().single().status.selectedObdDevice);
        next(tutorial);
        screen(tutorial, EngineStep.class);

        // A status push saying the adapter is connected moves the tutorial from the engine step
        // straight to step five.
        push("gsm_obd_status", "connected", "true");
        screen(tutorial, PremiumStepFive.class);
        assertEquals(tutorial.getString(R.string.tutorial_end), text(tutorial, R.id.toolbar_action));
        next(tutorial);
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void aStatusPushShowsOnTheDashboard() throws IOException {
        Car car = signedInWithCar("gsm-push@example.com");
        // lastOrDefault(null) blocks until the call completes, even if it emits nothing, so the
        // adapter is registered before the dashboard loads.
        service().createObdDevice(car.id, new ObdDeviceRequest(new ObdDevice("SN0000000000043", "+48600700801")))
                .toBlocking().lastOrDefault(null);
        final MainFragmentActivity main = launchMain();
        mainScreen(main, HomescreenFragment.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.location_label).length() > 0;
            }
        });

        // Extras come as key and value pairs. The dashboard should then show two engine errors, an
        // empty battery and a working connection.
        push("gsm_obd_status", "connected", "true", "battery_ok", "false", "errors_count", "2");

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.engine_label).equals("2 errors");
            }
        });
        assertEquals(main.getString(R.string.dashboard_ok), text(main, R.id.connection_label));
        assertEquals(main.getString(R.string.dashboard_empty_accu), text(main, R.id.accumulator_label));
        // The push also stores the GSM type as online, which the drawer shows as connected.
        assertEquals(ObdType.GSM_ONLINE, preferences().getObdType());
        assertEquals(main.getString(R.string.navigation_drawer_connected), text(main, R.id.menu_connection_status));
    }

    /** Taps the enabled next button of the tutorial. */
    private static void next(PremiumTutorialActivity tutorial) {
        assertTrue(tutorial.findViewById(R.id.toolbar_action).isEnabled());
        click(tutorial, R.id.toolbar_action);
    }

    /**
     * A push as the push service delivers it: a broadcast to the app's push receiver, which starts
     * the push service; Robolectric only records that start, so the service is run here.
     */
    private static void push(String type, String... extras) {
        Application application = RuntimeEnvironment.getApplication();
        // The category is the app's package name and every value is put as a string. The type
        // extra tells the push service which kind of push this is.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(application.getPackageName())
                .putExtra("type", type);
        // Extras are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < extras.length; i += 2) {
            push.putExtra(extras[i], extras[i + 1]);
        }
        // Clearing the earlier starts makes getNextStartedService return the start that this push
        // caused.
        shadowOf(application).clearStartedServices();
        application.sendBroadcast(push);
        idle();
        Intent started = shadowOf(application).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // This runs onCreate and then onStartCommand with start id 1, so the push is handled
        // before the method returns.
        Robolectric.buildService(GcmIntentService.class, started).create().startCommand(0, 1);
    }
}
