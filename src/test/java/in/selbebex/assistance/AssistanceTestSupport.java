package in.selbebex.assistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.google.common.io.CharStreams;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import in.selbebex.ANRBus;
import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.models.ObdType;
import in.selbebex.tools.UserPreferences;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import stubserver.StubServer;

/**
 * What the assistance tests share: the replacement server, a signed-in user with a car, the way
 * from the launcher to the assistance screen, starting what the app starts, and positions.
 */
final class AssistanceTestSupport {

    /** A position in Warsaw, near roadside assistance 1 and garage 1 of the server's data. */
    static final double LAT = 52.2297;
    static final double LNG = 21.0122;

    private static final AtomicInteger sUsers = new AtomicInteger();
    private static final List<ActivityController<?>> sStarted = new ArrayList<>();

    static String sToken;

    private AssistanceTestSupport() {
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
     * Registers a user with a car (with the given OBD device) on the server and stores them as the
     * signed-in user and current car. Returns the car id.
     */
    static int signInWithCar(ObdType obdType) throws IOException {
        String email = "helper" + sUsers.incrementAndGet() + "@example.com";
        Api.getInstance().users().register("Jan", "Kowalski", "secret1", email, "+48500100200").execute();
        sToken = Api.getInstance().users().login(email, "secret1").execute().authToken;
        UserPreferences preferences = new UserPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().setUserAuthToken(sToken).commit();
        int carId = new JsonParser().parse(send("POST", "api/cars", "{\"car_model_id\":11,\"car_version_id\":101}"))
                .getAsJsonObject().get("id").getAsInt();
        send("PUT", "api/cars/" + carId,
                "{\"car\":{\"car_status_attributes\":{\"selected_obd_device\":\"" + obdType.getName() + "\"}}}");
        preferences.edit()
                .setUserCarId(carId)
                .setObdType(obdType)
                .setAutoTrip(false)
                .setState(UserPreferences.STATE_LOGGED_IN)
                .commit();
        return carId;
    }

    /** A raw call to the server as the signed-in user, for what no app call reads back. */
    static String send(String method, String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("selbebex.server") + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-AUTH-TOKEN", sToken);
        if (json != null) {
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return CharStreams.toString(in);
        }
    }

    /** The launcher, followed to the main screen, and the drawer's assistance item. */
    static MainFragmentActivity openAssistance() {
        Activity launcher = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        MainFragmentActivity main = startNext(launcher);
        main.findViewById(R.id.menu_manufacturer_recommendation).performClick();
        idle();
        return main;
    }

    /** Starts the activity the manifest picks for the intent. */
    static <T extends Activity> T start(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            fail("nothing handles " + intent);
        }
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(info.activityInfo.name);
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            sStarted.add(controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts what the activity started last. */
    static <T extends Activity> T startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            fail("nothing started");
        }
        return start(new Intent(next));
    }

    /** Starts what the app (here a service) started last. */
    static <T extends Activity> T startStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            fail("nothing started");
        }
        return start(new Intent(next));
    }

    /** Brings a started activity back to the front, as when the one it started has finished. */
    static void resume(Activity activity) {
        for (ActivityController<?> controller : sStarted) {
            if (controller.get() == activity) {
                controller.pause().stop().restart().resume();
                idle();
                return;
            }
        }
        fail("not started here: " + activity);
    }

    /** Pauses and destroys every activity started here, so none stays on the bus. */
    static void finishAll() {
        for (ActivityController<?> controller : sStarted) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // Already gone.
            }
        }
        sStarted.clear();
    }

    /** A position as LocationService posts it. */
    static void postLocation(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        ANRBus.getInstance().post(location);
        idle();
    }

    /** The intent the activity started last, checked to carry the action. */
    static Intent nextStarted(Activity from, String action) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(action, next.getAction());
        return next;
    }

    /** Taps a list row. */
    static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
        idle();
    }

    /** Picks an entry of a list's context menu, as Android does after a long press on the row. */
    static void pickContextItem(Activity activity, ListView list, int itemId, int position) {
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

    /** Runs the main looper until the condition holds, while server calls finish elsewhere. */
    static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }
}
