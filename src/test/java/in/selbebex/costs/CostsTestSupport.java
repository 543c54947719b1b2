package in.selbebex.costs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.TestSupport;
import in.selbebex.fragment.CostsFragment;
import in.selbebex.fragment.CostsOtherFragment;
import in.selbebex.fragment.CostsRefuelingFragment;
import in.selbebex.fragment.CostsServiceFragment;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.selbebexApi.models.Cost;
import in.selbebex.selbebexApi.models.CostsResponse;
import in.selbebex.tools.UserPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;


/**
 * What the cost tests share beyond {@link TestSupport}: a signed-in user and car, starting
 * activities through a parcel, and reading the cost screens.
 */
final class CostsTestSupport extends TestSupport {

    static final long DAY = 24 * 60 * 60;
    static final int CAR_MILEAGE = 50000;

    private CostsTestSupport() {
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
        FragmentActivity main = launchMain();
        click(main, R.id.menu_maintenance_cost);
        mainScreen(main, CostsFragment.class);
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
        layOut(list);
        pickFromContextMenu(list, row + 1, titleId);
    }

    /** Starts what the activity last asked Android to start. */
    public static <T extends Activity> T startNext(Activity from) {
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

    static void waitUntilFinishing(final Activity activity) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    static void assertMoney(String expected, String shown) {
        assertEquals(expected + " PLN", shown);
    }
}
