package in.selbebex.autodiag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.activities.LoginActivity;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.models.ObdType;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.tools.UserPreferences;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import stubserver.StubServer;

/**
 * Shared steps of the autodiagnostics tests: the replacement server, a signed-in user with a car
 * on it, and the way in from the launcher to the autodiagnostics screen.
 */
final class AutodiagFixture {

    private static final AtomicInteger sUsers = new AtomicInteger();

    static final long CAR_MILEAGE = 21000;

    private AutodiagFixture() {
    }

    static HttpServer startServer() throws IOException {
        HttpServer server = StubServer.start(0, new File("stubs/server/data"));
        System.setProperty("selbebex.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    static void stopServer(HttpServer server) {
        System.clearProperty("selbebex.server");
        server.stop(0);
    }

    /**
     * Registers a new user with a new car on the server and stores them as the signed-in user and
     * current car, as the sign-up screens do. Returns the car id.
     */
    static int signInWithNewCar(ObdType obdType) throws IOException {
        SelbebexApi api = Api.getInstance();
        String email = "driver" + sUsers.incrementAndGet() + "@example.com";
        api.users().register("Jan", "Kowalski", "secret1", email, "+48500100200").execute();
        String token = api.users().login(email, "secret1").execute().authToken;
        UserPreferences preferences = new UserPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().setUserAuthToken(token).commit();
        int carId = addCar(token, obdType);
        preferences.edit()
                .setUserCarId(carId)
                .setCarMileage(CAR_MILEAGE)
                .setObdType(obdType)
                .setAutoTrip(false)
                .setState(UserPreferences.STATE_LOGGED_IN)
                .commit();
        return carId;
    }

    /**
     * Adds a car with the OBD device the server is to report in the car's status (set straight on
     * the server: this setup needs no app screen), returning its id.
     */
    private static int addCar(String token, ObdType obdType) throws IOException {
        Car car = new Car();
        car.carModelId = 11;
        car.carVersionId = 101;
        int carId = Api.getInstance().cars().addCar(car).execute().id;
        send("PUT", "api/cars/" + carId, token,
                "{\"car\":{\"car_status_attributes\":{\"selected_obd_device\":\"" + obdType.getName() + "\"}}}");
        return carId;
    }

    private static void send(String method, String path, String token, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("selbebex.server") + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-AUTH-TOKEN", token);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        connection.getInputStream().close();
    }

    /**
     * The launcher sends a signed-in user to the main screen; that screen is started with the
     * launcher's intent and the drawer's autodiagnostics item is tapped.
     */
    static MainFragmentActivity openAutodiagnostics() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class, main).setup().get();
        activity.findViewById(R.id.menu_autodiagnostics).performClick();
        idle();
        return activity;
    }

    /**
     * Picks an entry of a list's context menu, as Android does after a long press on row
     * {@code position} (headers counted): the activity hands the item to its fragments.
     */
    static void pickContextItem(MainFragmentActivity activity, ListView list, int itemId, int position) {
        final ContextMenu.ContextMenuInfo info = new android.widget.AdapterView.AdapterContextMenuInfo(
                (View) null, position, list.getItemIdAtPosition(position));
        MenuItem item = new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        };
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, item);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, giving loaders and tasks on background
     * threads (and the server) time to answer.
     */
    static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
