/*
 * Runs a live Bluetooth OBD session under Robolectric, from the device's frames through to the
 * app's bus events, database rows and stored preferences. A local HTTP server is started once for
 * the whole class. Before each test, a new user with a car is signed in, the service is built,
 * StartConnecting is posted and the test waits for the controller to connect, and then ObdAdapter
 * is attached to the controller's socket. The test registers itself on the bus, so its @Subscribe
 * methods record what the app posts. The test methods then check it all by polling with waitFor.
 */
package in.selbebex;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.database.Cursor;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.otto.Subscribe;
import com.sun.net.httpserver.HttpServer;

import in.selbebex.controllers.BluetoothCommunicationController;
import in.selbebex.models.BluetoothAccuState;
import in.selbebex.models.ObdType;
import in.selbebex.models.communication.Disconnect;
import in.selbebex.models.communication.LastTime;
import in.selbebex.models.communication.StartConnecting;
import in.selbebex.models.communication.UpdateData;
import in.selbebex.models.jsons.VinJSON;
import in.selbebex.obd.protocol.ObdProtocol;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.tools.CarHelper;
import in.selbebex.tools.ErrorsDbHelper;
import in.selbebex.tools.UserPreferences;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import stubadapter.ObdAdapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A live session between the service's controller and the OBD adapter stand-in over the shadow
 * RFCOMM socket, with the replacement server behind the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ObdSessionTest {

    private static final String OBD_ID = "OBD212TEST0000000001";
    private static final String VIN = "WVWZZZ1JZXW000001";
    private static final long TIME = 1700000000L;

    /**
     * Numbers each sign-up's e-mail, so registrations on the server that lives for the whole class
     * never repeat an address.
     */
    private static final AtomicInteger sUsers = new AtomicInteger();
    private static HttpServer sServer;

    private SelbebexApplication mApp;
    private SelbebexService mService;
    private ObdAdapter mAdapter;
    /**
     * These fields are volatile, so values written on the thread that posts the events are seen by
     * the polling in waitFor.
     */
    private volatile LastTime mLastTime;
    private volatile int mRpm;
    private volatile BluetoothAccuState mAccuState;
    private volatile VinJSON mVin;

    @BeforeClass
    public static void startServer() throws IOException {
        sServer = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer(sServer);
    }

    @Before
    public void connect() throws Exception {
        ANRBus.getInstance().register(this);
        mApp = (SelbebexApplication) RuntimeEnvironment.getApplication();
        BluetoothAdapter bluetooth = mApp.getSystemService(BluetoothManager.class).getAdapter();
        // The shadow adapter is switched on before the service is built and asked to connect.
        shadowOf(bluetooth).setEnabled(true);
        signInWithNewCar();

        mService = Robolectric.buildService(SelbebexService.class).create().get();
        final BluetoothCommunicationController controller = mService.mBluetoothController;
        BluetoothDevice device = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        ANRBus.getInstance().post(new StartConnecting(device));
        // Waiting until the controller reports connected; only then is its socket field read and
        // handed to the adapter.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return controller.isIsConnected();
            }
        });

        mAdapter = new ObdAdapter(OBD_ID, VIN);
        // ReflectionHelpers reads the controller's private socket field, so the adapter exchanges
        // bytes on the same connection the app reads.
        mAdapter.attach(ReflectionHelpers.<BluetoothSocket>getField(controller, "mSocket"));
    }

    @After
    public void disconnect() throws Exception {
        // Disconnect is posted before the adapter closes, and the main looper is idled so the
        // resulting work runs before this test and the service leave the bus.
        ANRBus.getInstance().post(new Disconnect());
        if (mAdapter != null) {
            mAdapter.close();
        }
        shadowOf(Looper.getMainLooper()).idle();
        ANRBus.getInstance().unregister(this);
        if (mService != null) {
            ANRBus.getInstance().unregister(mService);
        }
    }

    @Test
    public void liveDataErrorCodesAndVinReachTheApp() throws Exception {
        mAdapter.sendLogin(TIME, 0);

        // Waits up to 10000 ms for five frames sent by the app in answer to the login.
        List<byte[]> requests = mAdapter.awaitReceived(5, 10000);
        Set<String> types = new HashSet<>();
        for (byte[] request : requests) {
            ObdProtocol frame = ObdProtocol.parse(request);
            assertArrayEquals(OBD_ID.getBytes(), frame.getDeviceId());
            // Each two-byte type becomes four lowercase hex digits, e.g. bytes 0x11 and 0x0c give
            // "110c", to compare as strings below.
            types.add(String.format("%02x%02x", frame.getType()[0], frame.getType()[1]));
        }
        // time, alarm, monitor, VIN and fuel requests
        assertEquals(new HashSet<>(Arrays.asList("110c", "2203", "2001", "2217", "1108")), types);

        mAdapter.sendRpm(850);
        mAdapter.sendBatteryAlarm(true);
        // The codes 0x0133 and 0x0300 are expected back in the database as "P0133" and "P0300", as
        // the assertion below checks.
        mAdapter.sendErrorCodes(TIME, 1, 0x0133, 0x0300, 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All results are awaited in one condition because each arrives on its own, by a
                // bus event, a database row or the car's stored VIN.
                return mLastTime != null && mRpm == 850 && mAccuState != null && mVin != null && errorCodes().size() >= 2 && VIN.equals(carVin());
            }
        });

        assertTrue(mLastTime.getLastTime().startsWith("odebrany czas: "));
        assertTrue(mAccuState.isAccuError());
        assertEquals(VIN, mVin.getVin());
        assertTrue(errorCodes().containsAll(Arrays.asList("P0133", "P0300")));
        UserPreferences preferences = new UserPreferences(mApp);
        assertEquals(OBD_ID, preferences.getObdId());
        assertEquals(ObdType.BLUETOOTH_CONNECTED, preferences.getObdType());
    }

    @Test
    public void brokenFramesDoNotStopTheReadLoop() throws Exception {
        // Four broken inputs come before a valid login: a short frame with only a header, four
        // loose bytes, a frame with one bit of one byte flipped, and a LOGIN frame with a two-byte
        // body.
        mAdapter.send(new byte[] {'$', '$', 2, 0});
        mAdapter.send("XXXX".getBytes());
        byte[] corrupted = ObdAdapter.frame(OBD_ID, ObdAdapter.LOGIN, new byte[8]);
        corrupted[26] ^= 1;
        mAdapter.send(corrupted);
        mAdapter.send(ObdAdapter.frame(OBD_ID, ObdAdapter.LOGIN, new byte[2]));

        mAdapter.sendLogin(TIME, 0);

        // Five replies show that the read loop got past the broken frames and answered the login
        // as in the first test.
        assertEquals(5, mAdapter.awaitReceived(5, 10000).size());
    }

    @Subscribe
    public void onLastTime(LastTime lastTime) {
        mLastTime = lastTime;
    }

    @Subscribe
    public void onData(UpdateData data) {
        mRpm = data.getRpm();
    }

    @Subscribe
    public void onAccuState(BluetoothAccuState state) {
        mAccuState = state;
    }

    @Subscribe
    public void onVin(VinJSON vin) {
        mVin = vin;
    }

    /**
     * A user with a car on the replacement server, signed in as the sign-up screens leave it. The
     * car is added over plain HTTP: the app's Gson can't build its Car adapter on this JVM.
     */
    private void signInWithNewCar() throws IOException {
        String token = Api.getInstance().users()
                .register("Jan", "Kowalski", "secret1", "obd" + sUsers.incrementAndGet() + "@example.com", null)
                .execute().authToken;
        // The server's base URL comes from the selbebex.server system property. The request
        // carries the new user's token in the X-AUTH-TOKEN header.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("selbebex.server") + "api/cars").openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("X-AUTH-TOKEN", token);
        http.setRequestProperty("Content-Type", "application/json");
        http.setDoOutput(true);
        http.getOutputStream().write("{\"car_model_id\":11,\"car_version_id\":101}".getBytes(StandardCharsets.UTF_8));
        JsonObject added = new JsonParser().parse(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        Car car = new Car();
        car.id = added.get("id").getAsInt();
        car.groupId = added.get("group_id").getAsInt();
        // The stored state starts as signed in with the Bluetooth device disconnected, so the
        // session must move it to BLUETOOTH_CONNECTED.
        new UserPreferences(mApp).edit().setUserAuthToken(token).setUserCarId(car.id).setState(UserPreferences.STATE_LOGGED_IN)
                .setObdType(ObdType.BLUETOOTH_DISCONNECTED).commit();
        new CarHelper(mApp).changeCurrentCar(car);
    }

    private List<String> errorCodes() {
        List<String> codes = new ArrayList<>();
        // The rows are read again on each call, so waitFor sees codes stored after an earlier
        // poll.
        Cursor cursor = new ErrorsDbHelper(mApp).getErrorsFromDb().loadInBackground();
        while (cursor.moveToNext()) {
            codes.add(cursor.getString(2));
        }
        cursor.close();
        return codes;
    }

    private String carVin() {
        Cursor cursor = new CarHelper(mApp).getCurrentCarFromDb().loadInBackground();
        // Null when no current car row exists yet, which keeps the wait going.
        String vin = cursor.moveToFirst() ? cursor.getString(1) : null;
        cursor.close();
        return vin;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for at most 10000 ms, failing with "timed out" once time runs out.
        // Each round idles the main looper, so work posted to the main thread runs between checks.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
