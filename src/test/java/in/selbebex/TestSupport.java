package in.selbebex;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.io.CharStreams;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.models.ObdType;
import in.selbebex.selbebexApi.SelbebexApi;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * What the screen tests share: the replacement server, starting activities the way Android
 * resolves their intents, driving the screens and waiting for what runs elsewhere. The area
 * supports extend it, so their tests reach these helpers through them.
 */
public class TestSupport {

    private static final List<ActivityController<?>> sStarted = new ArrayList<>();
    private static final Map<Activity, Intent> sRequests = new HashMap<>();
    private static final AtomicInteger sUsers = new AtomicInteger();

    /** The signed-in user's token, once {@link #signInWithCar} has signed one in. */
    public static String sToken;

    protected TestSupport() {
    }

    /** Starts the replacement server and points the app at it. */
    public static HttpServer startServer() throws IOException {
        HttpServer server = StubServer.start(0, new File("stubs/server/data"));
        System.setProperty("selbebex.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    /** Stops the replacement server and forgets its address. */
    public static void stopServer(HttpServer server) {
        System.clearProperty("selbebex.server");
        server.stop(0);
    }

    /** The app's preferences. */
    public static UserPreferences preferences() {
        return new UserPreferences(RuntimeEnvironment.getApplication());
    }

    /** The app's server client, made as the app makes it. */
    public static SelbebexApi api() {
        if (Api.getInstance() == null) {
            new Api(RuntimeEnvironment.getApplication());
        }
        return Api.getInstance();
    }

    /** What the launcher icon starts, followed to the main screen a logged-in user lands on. */
    public static MainFragmentActivity launchMain() {
        // The push registration the main screen starts stores its token from another thread, and
        // preference listeners hear of it later on the main thread: wait until they have, so the
        // news reaches the screens it was meant for before the test drives them.
        final boolean[] heard = new boolean[1];
        SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // By its key: while none is stored, getDeviceToken() makes a random one up.
                heard[0] |= "device_token".equals(key);
            }
        };
        SharedPreferences shared = preferences().getPreferences();
        shared.registerOnSharedPreferenceChangeListener(listener);
        MainFragmentActivity main = startNext(launch());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return heard[0];
            }
        });
        shared.unregisterOnSharedPreferenceChangeListener(listener);
        return main;
    }

    /** What the launcher icon starts. */
    public static <T extends Activity> T launch() {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Starts the activity the manifest picks for the intent, and lets it settle. */
    public static <T extends Activity> T start(Intent intent) {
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
    public static <T extends Activity> T startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            fail("nothing started");
        }
        // A copy, since starting sets the component on the intent, and the result goes back
        // under the intent as it was sent.
        T started = start(new Intent(next));
        sRequests.put(started, next);
        return started;
    }

    /** Hands the result of a finished activity to the activity that started it for a result. */
    public static void returnResult(Activity from, Activity finished) {
        ShadowActivity shadow = shadowOf(finished);
        shadowOf(from).receiveResult(sRequests.get(finished), shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    /** Brings a started activity back to the front, as when the one it started has finished. */
    public static void resume(Activity activity) {
        for (ActivityController<?> controller : sStarted) {
            if (controller.get() == activity) {
                // Idle between stop and restart, so the stop is complete (loaders stopped too).
                controller.pause().stop();
                idle();
                controller.restart().resume();
                idle();
                return;
            }
        }
        fail("not started here: " + activity);
    }

    /** Taps the row of the list showing the text. */
    public static void clickRow(final ListView list, final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowOf(list, text) >= 0;
            }
        });
        int position = rowOf(list, text);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getAdapter().getItemId(position));
        idle();
    }

    /** Position of the list row showing the text, -1 if none. */
    public static int rowOf(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (allText(list.getChildAt(i)).contains(text)) {
                return list.getFirstVisiblePosition() + i;
            }
        }
        return -1;
    }

    /** The text of a view and all its children. */
    public static String allText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(allText(((ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return text.toString();
    }

    /** Pauses, stops and destroys every activity started here, so none stays on the bus. */
    public static void finishAll() {
        for (ActivityController<?> controller : sStarted) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // Already gone.
            }
        }
        sStarted.clear();
        sRequests.clear();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while server calls finish elsewhere. */
    public static void waitUntil(Callable<Boolean> condition) {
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

    /** Waits until the activity's container holds a resumed screen of the type. */
    public static <F extends Fragment> F waitForScreen(final FragmentActivity activity, int containerId, final Class<F> type) {
        final Fragment[] found = new Fragment[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = activity.getSupportFragmentManager().findFragmentById(containerId);
                return type.isInstance(found[0]) && found[0].isResumed();
            }
        });
        return type.cast(found[0]);
    }

    /** The screen in the main activity's content frame, once it is of the type. */
    public static <F extends Fragment> F mainScreen(FragmentActivity activity, Class<F> type) {
        return waitForScreen(activity, R.id.content_frame, type);
    }

    /** The screen in a hosting activity's container, once it is of the type. */
    public static <F extends Fragment> F screen(FragmentActivity activity, Class<F> type) {
        return waitForScreen(activity, R.id.container, type);
    }

    /** Clicks the view with the id. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            fail("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle();
    }

    /** Types the text into the field with the id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the view with the id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Rows of a table of the app's provider. */
    public static int count(Uri uri) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    /**
     * Registers a user with a car (with the given OBD device) on the server and stores them as the
     * signed-in user and current car. Returns the car id.
     */
    public static int signInWithCar(ObdType obdType) throws IOException {
        String email = "helper" + sUsers.incrementAndGet() + "@example.com";
        api().users().register("Jan", "Kowalski", "secret1", email, "+48500100200").execute();
        sToken = api().users().login(email, "secret1").execute().authToken;
        preferences().edit().setUserAuthToken(sToken).commit();
        int carId = new JsonParser().parse(send("POST", "api/cars", "{\"car_model_id\":11,\"car_version_id\":101}"))
                .getAsJsonObject().get("id").getAsInt();
        send("PUT", "api/cars/" + carId,
                "{\"car\":{\"car_status_attributes\":{\"selected_obd_device\":\"" + obdType.getName() + "\"}}}");
        preferences().edit()
                .setUserCarId(carId)
                .setObdType(obdType)
                .setAutoTrip(false)
                .setState(UserPreferences.STATE_LOGGED_IN)
                .commit();
        return carId;
    }

    /** A raw call to the server as the signed-in user, for what no app call reads back. */
    public static String send(String method, String path, String json) throws IOException {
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

    /**
     * Picks an entry of a list's context menu, as Android does after a long press on row
     * {@code position} (headers counted): the activity hands the item to its fragments.
     */
    public static void pickContextItem(Activity activity, ListView list, int itemId, int position) {
        final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(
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

    /** Measures and lays the list out on a phone-sized screen, so its rows exist as views. */
    public static void layOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** Long-presses the list row at the position and picks the context menu entry with this title. */
    public static void pickFromContextMenu(ListView list, int position, int titleId) {
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue(list.showContextMenuForChild(child));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        String title = list.getContext().getString(titleId);
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(String.valueOf(items.getItem(i)))) {
                shadowOf(menu).clickOnItem(i);
                idle();
                return;
            }
        }
        fail("no menu entry " + title);
    }
}
