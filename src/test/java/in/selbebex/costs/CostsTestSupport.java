package in.selbebex.costs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.fragment.CostsFragment;
import in.selbebex.fragment.CostsOtherFragment;
import in.selbebex.fragment.CostsRefuelingFragment;
import in.selbebex.fragment.CostsServiceFragment;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.selbebexApi.models.Cost;
import in.selbebex.selbebexApi.models.CostsResponse;
import in.selbebex.tools.UserPreferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * What the cost tests share: the replacement server with a signed-in user and car, starting
 * activities the way Android resolves their intents, and reading the cost screens.
 */
final class CostsTestSupport {

    static final long DAY = 24 * 60 * 60;
    static final int CAR_MILEAGE = 50000;

    private CostsTestSupport() {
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
     * A new user with one car on the server, stored as the app stores them once the car is
     * chosen at sign-up. Returns the car id.
     */
    static int signIn() throws IOException {
        String email = UUID.randomUUID() + "@example.com";
        String token = Api.getInstance().users().register("Jan", "Kowalski", "secret1", email, null).execute().authToken;
        preferences().edit().setUserAuthToken(token).commit();
        Car car = new Car();
        car.carModelId = 11;
        car.carVersionId = 101;
        car.currentMileage = CAR_MILEAGE;
        car.currencyLabel = "pln";
        car = Api.getInstance().cars().addCar(car).execute();
        preferences().edit()
                .setUserCarId(car.id)
                .setCarMileage(CAR_MILEAGE)
                .setCurrencyLabel("pln")
                .setState(UserPreferences.STATE_LOGGED_IN)
                .commit();
        return car.id;
    }

    static UserPreferences preferences() {
        return new UserPreferences(RuntimeEnvironment.getApplication());
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Stores a cost on the server, as another phone of the user would. */
    static Cost serverCost(int carId, String type, String name, float value, long date, Cost.CustomField fields)
            throws IOException {
        Cost cost = new Cost();
        cost.type = type;
        cost.costName = name;
        cost.value = value;
        cost.date = date;
        cost.mileage = CAR_MILEAGE;
        cost.customFields = fields;
        return Api.getInstance().costs().createCost(carId, cost).execute().cost;
    }

    static List<Cost> serverCosts(int carId) throws IOException {
        List<Cost> costs = new ArrayList<>();
        for (CostsResponse.CostHolder holder : Api.getInstance().costs().getCostsByCar(carId).execute().costs) {
            costs.add(holder.cost);
        }
        return costs;
    }

    static Cost serverCost(int carId, String type) throws IOException {
        for (Cost cost : serverCosts(carId)) {
            if (type.equals(cost.type)) {
                return cost;
            }
        }
        throw new AssertionError("no " + type + " cost on the server");
    }

    /** From the launcher to the main screen, then drawer → Maintenance cost. */
    static FragmentActivity openCosts() {
        // The push registration the main screen starts stores its token from another thread, and
        // preference listeners hear of it later on the main thread: let that happen first, so it
        // reaches the screen it was meant for.
        final boolean[] registered = new boolean[1];
        SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
                registered[0] |= "device_token".equals(key);
            }
        };
        preferences().registerOnSharedPreferenceChangeListener(listener);
        FragmentActivity login = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        final FragmentActivity main = startNext(login);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return registered[0];
            }
        });
        preferences().unregisterOnSharedPreferenceChangeListener(listener);
        click(main, R.id.menu_maintenance_cost);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return costs(main) != null && costs(main).isResumed();
            }
        });
        return main;
    }

    static CostsFragment costs(FragmentActivity main) {
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        return f instanceof CostsFragment ? (CostsFragment) f : null;
    }

    /** Swipes to the tab (0 refuelling, 1 service, 2 other) and returns its list. */
    static ListView tab(FragmentActivity main, int position) {
        ViewPager pager = (ViewPager) costs(main).getView().findViewById(R.id.view_pager_content);
        pager.setCurrentItem(position, false);
        idle();
        Class<?> type = new Class<?>[]{CostsRefuelingFragment.class, CostsServiceFragment.class,
                CostsOtherFragment.class}[position];
        for (Fragment f : costs(main).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (ListView) f.getView().findViewById(android.R.id.list);
            }
        }
        throw new AssertionError("no tab " + position);
    }

    /** Waits until the tab's list shows this many cost rows below its header. */
    static void waitForRows(final ListView list, final int rows) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() - 1 == rows;
            }
        });
    }

    /** Text of a view in the list's header. */
    static String header(ListView list, int id) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    /** Text of a view in a cost row (0 is the first row below the header). */
    static String row(ListView list, int row, int id) {
        ListAdapter adapter = list.getAdapter();
        return ((TextView) adapter.getView(row + 1, null, list).findViewById(id)).getText().toString();
    }

    /** Long-presses a cost row and picks the context menu entry with this title. */
    static void contextMenu(ListView list, int row, int titleId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View child = list.getChildAt(row + 1 - list.getFirstVisiblePosition());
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

    /** Starts the activity the manifest picks for the intent, and lets it settle. */
    static <T extends Activity> T start(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            fail("nothing handles " + intent);
        }
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(info.activityInfo.name);
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts what the activity last asked Android to start. */
    static <T extends Activity> T startNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail(from.getClass().getSimpleName() + " started nothing");
        }
        // A copy, since starting sets the component on the intent, and a result goes back under
        // the intent as it was sent.
        return start(parcelled(intent));
    }

    /** The intent as another activity receives it: through a parcel, so no extra is shared. */
    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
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

    static void waitUntilFinishing(final Activity activity) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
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

    static void assertMoney(String expected, String shown) {
        assertEquals(expected + " PLN", shown);
    }
}
