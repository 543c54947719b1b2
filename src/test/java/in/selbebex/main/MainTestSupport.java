package in.selbebex.main;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.Api;
import in.selbebex.Constants;
import in.selbebex.R;
import in.selbebex.SelbebexApplication;
import in.selbebex.dagger.ActivityModule;
import in.selbebex.retrofit.SelbebexService;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.selbebexApi.models.CarGroupsResponse;
import in.selbebex.selbebexApi.models.UserResponse;
import in.selbebex.tools.CarHelper;
import in.selbebex.tools.UserPreferences;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/**
 * What the main screen tests share: the replacement server, a user signed in on this device the
 * way the login path leaves one, starting activities the way Android resolves their intents, and
 * driving the screens.
 */
final class MainTestSupport {

    private static final List<ActivityController<?>> sStarted = new ArrayList<>();
    private static final Map<Activity, Intent> sRequests = new HashMap<>();

    private MainTestSupport() {
    }

    /** Starts the replacement server and points the app at it. */
    static HttpServer startServer() throws IOException {
        HttpServer server = StubServer.start(0, new File("stubs/server/data"));
        System.setProperty("selbebex.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    static void stopServer(HttpServer server) {
        System.clearProperty("selbebex.server");
        server.stop(0);
    }

    static UserPreferences preferences() {
        return new UserPreferences(RuntimeEnvironment.getApplication());
    }

    static SelbebexApi api() {
        if (Api.getInstance() == null) {
            new Api(RuntimeEnvironment.getApplication());
        }
        return Api.getInstance();
    }

    /** The Retrofit service, as the activity graph injects it into the main activity. */
    static SelbebexService service() {
        SelbebexApplication application = (SelbebexApplication) RuntimeEnvironment.getApplication();
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).get();
        application.getApplicationGraph().plus(new ActivityModule(activity)).inject(activity);
        try {
            Field field = MainFragmentActivity.class.getDeclaredField("mSelbebexService");
            field.setAccessible(true);
            return (SelbebexService) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a user and makes him a logged-in user of this device. */
    static UserResponse register(String email) throws IOException {
        UserResponse user = api().users().register("Jan", "Kowalski", "secret1", email, "+48500100200").execute();
        preferences().edit()
                .setUserAuthToken(user.authToken)
                .setUserId(user.id)
                .setUserName(user.name)
                .setUserSurname(user.surname)
                .setUserPhone(user.phoneNumber)
                .setState(UserPreferences.STATE_LOGGED_IN)
                .commit();
        return user;
    }

    /** Adds a car of the given catalogue version to the signed-in user's garage. */
    static Car addCar(int modelId, int versionId, String plate) throws IOException {
        Car car = new Car();
        car.regionId = 1;
        car.carModelId = modelId;
        car.carVersionId = versionId;
        car.yearOfProduction = 2014;
        car.currentMileage = 123456;
        car.licencePlate = plate;
        car.description = plate;
        car.currencyLabel = "PLN";
        return api().cars().addCar(car).execute();
    }

    /** The signed-in user's car with this id, as the car list gives it. */
    static Car userCar(int id) throws IOException {
        CarGroupsResponse groups = api().cars().getUserCars().execute();
        for (Car car : groups.allCars) {
            if (car.id == id) {
                return car;
            }
        }
        throw new AssertionError("no car " + id);
    }

    /** Makes the car the current one, as choosing it after login does. */
    static void choose(Car car) {
        preferences().edit()
                .setUserCarId(car.id)
                .setCarDescription(car.description)
                .setCarName(car.carBrand)
                .setCarVersion(car.carVersion)
                .setCarMileage(car.currentMileage)
                .setCurrencyLabel(car.currencyLabel)
                .setCarOwnerId(car.ownerId)
                .setFuelType(Constants.getFuelType(car.fuelType))
                .commit();
        new CarHelper(RuntimeEnvironment.getApplication()).changeCurrentCar(car);
    }

    /** A user with one car, signed in and with that car chosen. */
    static Car signedInWithCar(String email) throws IOException {
        register(email);
        Car car = userCar(addCar(11, 101, "WA 12345").id);
        choose(car);
        return car;
    }

    /** What the launcher icon starts, followed to the main screen a logged-in user lands on. */
    static MainFragmentActivity launchMain() {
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
        Activity launcher = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        MainFragmentActivity main = startNext(launcher);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return heard[0];
            }
        });
        shared.unregisterOnSharedPreferenceChangeListener(listener);
        return main;
    }

    /** Starts the activity the manifest picks for the intent, and lets it settle. */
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
        // A copy, since starting sets the component on the intent, and the result goes back
        // under the intent as it was sent.
        T started = start(new Intent(next));
        sRequests.put(started, next);
        return started;
    }

    /** Hands the result of a finished activity to the activity that started it for a result. */
    static void returnResult(Activity from, Activity finished) {
        ShadowActivity shadow = shadowOf(finished);
        shadowOf(from).receiveResult(sRequests.get(finished), shadow.getResultCode(), shadow.getResultIntent());
        idle();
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

    /** Taps the row of the list showing the text. */
    static void clickRow(final ListView list, final String text) {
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
    static int rowOf(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (allText(list.getChildAt(i)).contains(text)) {
                return list.getFirstVisiblePosition() + i;
            }
        }
        return -1;
    }

    /** The text of a view and all its children. */
    static String allText(View view) {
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
    static void finishAll() {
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

    /** Waits until the activity's container holds a resumed screen of the type. */
    static <F extends Fragment> F waitForScreen(final FragmentActivity activity, int containerId, final Class<F> type) {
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
    static <F extends Fragment> F mainScreen(FragmentActivity activity, Class<F> type) {
        return waitForScreen(activity, R.id.content_frame, type);
    }

    /** The screen in a hosting activity's container, once it is of the type. */
    static <F extends Fragment> F screen(FragmentActivity activity, Class<F> type) {
        return waitForScreen(activity, R.id.container, type);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            fail("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Rows of a table of the app's provider. */
    static int count(Uri uri) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }
}
