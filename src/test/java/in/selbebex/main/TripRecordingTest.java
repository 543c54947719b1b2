/*
 * Drives LocationService directly through a Robolectric ServiceController and feeds it positions
 * through the shadow LocationManager, with fix spacing the fixes 30 seconds apart.
 * StartRecordingTrip and StopRecordingTrip posted on ANRBus bracket a trip. For each test this
 * instance is subscribed to the bus and collects every posted Location in mPosted. After stopping,
 * the tests poll the server through uploadedRoute and the local route table through localStatus.
 * The GPS-off test also launches the main activity so the prompt can be answered.
 */
package in.selbebex.main;

import static in.selbebex.main.MainTestSupport.api;
import static in.selbebex.main.MainTestSupport.finishAll;
import static in.selbebex.main.MainTestSupport.idle;
import static in.selbebex.main.MainTestSupport.launchMain;
import static in.selbebex.main.MainTestSupport.signedInWithCar;
import static in.selbebex.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;

import com.squareup.otto.Subscribe;
import com.sun.net.httpserver.HttpServer;

import in.selbebex.ANRBus;
import in.selbebex.LocationService;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.models.communication.StartRecordingTrip;
import in.selbebex.models.communication.StopRecordingTrip;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.selbebexApi.models.Route;
import in.selbebex.selbebexApi.models.RoutesResponse;
import in.selbebex.tools.AppContract;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowActivity;

/**
 * Trips recorded from the phone's positions by LocationService between the adapter's connection
 * and disconnection, and what it does when GPS is off.
 */
@RunWith(RobolectricTestRunner.class)
public class TripRecordingTest {

    /** Warsaw's Old Town and the Palace of Culture, about 2 km apart. */
    private static final double[] OLD_TOWN = {52.2497, 21.0122};
    /**
     * Each point is latitude first, then longitude, the order in which fix reads them.
     */
    private static final double[] PALACE = {52.2318, 21.0060};

    private static HttpServer sServer;

    /**
     * Shadow of the application's LocationManager, set in listen before each test.
     */
    private ShadowLocationManager mGps;
    /**
     * Stays null until startService runs, which is why stop destroys the service only when it
     * exists.
     */
    private ServiceController<LocationService> mService;
    private final List<Location> mPosted = new ArrayList<>();
    /**
     * JUnit creates a new instance for each test, so every test starts from the clock reading
     * taken at construction.
     */
    private long mFixTime = SystemClock.elapsedRealtimeNanos();

    @BeforeClass
    public static void startServer() throws IOException {
        sServer = MainTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        MainTestSupport.stopServer(sServer);
    }

    @Before
    public void listen() {
        mGps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(
                android.content.Context.LOCATION_SERVICE));
        // Registered before the service starts, so no posted Location is missed. stop unregisters
        // it first.
        ANRBus.getInstance().register(this);
    }

    @After
    public void stop() {
        ANRBus.getInstance().unregister(this);
        if (mService != null) {
            mService.destroy();
        }
        finishAll();
    }

    @Subscribe
    public void onLocation(Location location) {
        mPosted.add(location);
    }

    @Test
    public void aTripWhileTheAdapterIsConnectedIsStoredAndUploaded() throws IOException {
        Car car = signedInWithCar("trip@example.com");
        startService(true);

        ANRBus.getInstance().post(new StartRecordingTrip());
        fix(OLD_TOWN);
        fix(PALACE);
        // A disconnection posts the stop more than once.
        ANRBus.getInstance().post(new StopRecordingTrip());
        // The second stop must not produce a second route: the server is expected to hold exactly
        // one.
        ANRBus.getInstance().post(new StopRecordingTrip());

        assertEquals(2, mPosted.size());
        // Locations are posted in fix order, so index 1 is the second fix.
        assertEquals(PALACE[0], mPosted.get(1).getLatitude(), 1e-9);
        final Route route = uploadedRoute(car);
        // The start and end addresses must match these exact strings for the first and last fixes.
        assertEquals("Warszawa Rynek Starego Miasta 28", route.startAddress);
        assertEquals("Warszawa plac Defilad 1", route.endAddress);
        assertEquals(2, route.pathFormatted.size());
        // localStatus also requires exactly one local route row, which must reach STATUS_SENT once
        // the upload is done.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppContract.Route.Status.STATUS_SENT == localStatus();
            }
        });
        assertEquals(1, api().routes().allRoutes(car.id).execute().routes.size());
    }

    @Test
    public void theLengthIsSummedAlongThePathNotFromEndToEnd() throws IOException {
        Car car = signedInWithCar("roundtrip@example.com");
        startService(true);

        ANRBus.getInstance().post(new StartRecordingTrip());
        fix(OLD_TOWN);
        fix(PALACE);
        fix(OLD_TOWN);
        ANRBus.getInstance().post(new StopRecordingTrip());

        // Out and back: the expected length is two legs of the same distance, about 4 km by the
        // figures above, while the straight end-to-end distance is zero. The tolerance is 1 metre.
        float[] leg = new float[1];
        Location.distanceBetween(OLD_TOWN[0], OLD_TOWN[1], PALACE[0], PALACE[1], leg);
        assertEquals(2 * leg[0], uploadedRoute(car).length, 1);
    }

    @Test
    public void withGpsOffTheUserIsAskedToTurnItOnAndPositionsFollowOnceHeDid() throws IOException {
        signedInWithCar("nogps@example.com");
        MainFragmentActivity main = launchMain();
        // The service starts with the GPS provider disabled, after the main activity exists so
        // that the prompt can show.
        startService(false);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.gps_disabled), shadowOf(dialog).getTitle().toString());
        // While the provider is off, nothing listens for GPS updates.
        assertTrue(mGps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());

        // The provider is enabled before the result is delivered. The result is RESULT_CANCELED,
        // yet a position is still expected to follow.
        mGps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        fix(PALACE);
        // Exactly one Location is posted for the single fix after GPS came on.
        assertEquals(1, mPosted.size());
    }

    private void startService(boolean gpsOn) {
        mGps.setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        // create, then startCommand with flags 0 and start id 1. idle then runs the work the
        // service queued.
        mService = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        idle();
    }

    /** The phone's GPS reports a position, 30 s after the one before. */
    private void fix(double[] point) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(point[0]);
        location.setLongitude(point[1]);
        // 30 s is 30,000,000,000 ns. Each fix's elapsed time is therefore 30 s after the previous
        // one.
        mFixTime += TimeUnit.SECONDS.toNanos(30);
        location.setElapsedRealtimeNanos(mFixTime);
        // The wall-clock time is the current time, separate from the advancing elapsed time.
        location.setTime(System.currentTimeMillis());
        mGps.simulateLocation(location);
        // idle delivers the simulated location to the registered listeners before the test goes
        // on.
        idle();
    }

    /** The route the server got from the recording, once the upload is done. */
    private static Route uploadedRoute(final Car car) {
        // A one-element array lets the anonymous Callable hand back the route, since captured
        // locals must be effectively final.
        final Route[] route = new Route[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws IOException {
                RoutesResponse routes = api().routes().allRoutes(car.id).execute();
                // The route is taken from the first entry once the server's list is no longer
                // empty.
                route[0] = routes.routes.isEmpty() ? null : routes.routes.get(0).route;
                return route[0] != null;
            }
        });
        return route[0];
    }

    /** Upload state of the one locally stored route. */
    private static int localStatus() {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                AppContract.Route.CONTENT_URI, new String[]{AppContract.Route.IS_SENT}, null, null, null);
        try {
            // Fails unless exactly one route row is stored locally.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            // Closes the cursor even when the count assertion fails.
            cursor.close();
        }
    }
}
