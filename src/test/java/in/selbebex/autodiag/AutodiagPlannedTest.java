/*
 * Robolectric tests of the planned-maintenance tab. Each test signs in with a fresh car through
 * AutodiagFixture and creates scheduled activities directly through the API against the local HTTP
 * server. It then opens the autodiagnostics screen and checks which rows the tab's list adapter
 * holds and in what order. The server is started once per class and shared by both tests.
 * openPlannedTab is also called from PlanActionTest; it reads the pager's tab strip, so it works
 * only after the autodiagnostics screen is open.
 */
package in.selbebex.autodiag;

import static in.selbebex.autodiag.AutodiagFixture.CAR_MILEAGE;
import static in.selbebex.autodiag.AutodiagFixture.idle;
import static in.selbebex.autodiag.AutodiagFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.adapters.ScheduledMileageAdapter;
import in.selbebex.adapters.ScheduledTimeAdapter;
import in.selbebex.models.ObdType;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.ScheduledActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Planned maintenance on the autodiagnostics screen's second tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AutodiagPlannedTest {

    /**
     * One day in milliseconds, used to place a planned date that many days after the current time.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    private static HttpServer sServer;

    @BeforeClass
    public static void startServer() throws IOException {
        // Started once for the whole class; every test signs in with its own new car, so the tests
        // do not see each other's activities.
        sServer = AutodiagFixture.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AutodiagFixture.stopServer(sServer);
    }

    @Test
    public void showsSortsAndDeletesPlannedMaintenance() throws IOException {
        int carId = AutodiagFixture.signInWithNewCar(ObdType.GSM_ONLINE);
        SelbebexApi api = Api.getInstance();
        // Mileage-only item: the date argument is 0 and 10000 is the interval counted from the
        // car's current mileage. It appears on the mileage list only.
        api.scheduled().createActivity(carId, "Oil change", 0, 10000, (int) CAR_MILEAGE).execute();
        // Date-only item due 30 days from now, with a mileage interval of 0, so it appears on the
        // date list only.
        api.scheduled().createActivity(carId, "Inspection", System.currentTimeMillis() + 30 * DAY, 0, (int) CAR_MILEAGE).execute();

        MainFragmentActivity activity = AutodiagFixture.openAutodiagnostics();
        ListView list = openPlannedTab(activity);

        // Items planned by mileage are shown first.
        assertEquals(Arrays.asList("Oil change"), names(list.getAdapter()));
        // The empty view stays hidden because the list holds a row.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_planned).getVisibility());

        // The sort icon's popup switches to the items planned by date.
        activity.findViewById(R.id.toolbar_secondary_icon).performClick();
        // Lets the click's posted work run so the popup exists before the latest popup window is
        // read.
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.autodiag_sort_time).performClick();
        idle();
        // Choosing the time sort replaces the adapter rather than re-sorting the current one, so
        // the adapter class tells which list is shown.
        assertEquals(ScheduledTimeAdapter.class, list.getAdapter().getClass());
        assertEquals(Arrays.asList("Inspection"), names(list.getAdapter()));

        // Long press on it, then "remove".
        AutodiagFixture.pickContextItem(activity, list, 0, 0);
        // Removal goes through the server asynchronously. The test polls until the server holds
        // only the oil change, and then until the tab is back on the mileage adapter.
        waitUntil(() -> api.scheduled().listByCarId(carId).execute().scheduledActivities.size() == 1);
        waitUntil(() -> list.getAdapter() instanceof ScheduledMileageAdapter);
        assertEquals(Arrays.asList("Oil change"), names(list.getAdapter()));
    }

    @Test
    public void theMileageListPutsTheNearestOrMostOverdueFirst() throws IOException {
        int carId = AutodiagFixture.signInWithNewCar(ObdType.GSM_ONLINE);
        SelbebexApi api = Api.getInstance();
        // Due at 28000, 21500 and 20500 (already passed, the car has 21000 km); the last also has
        // a date, so it is on the date list too.
        api.scheduled().createActivity(carId, "Timing belt", 0, 8000, 20000).execute();
        // Worked order: 20000 + 1500 = 21500, which is 500 ahead of the car, and 20000 + 500 =
        // 20500, which is 500 past it.
        api.scheduled().createActivity(carId, "Brake pads", 0, 1500, 20000).execute();
        api.scheduled().createActivity(carId, "Oil change", System.currentTimeMillis() + DAY, 500, 20000).execute();

        MainFragmentActivity activity = AutodiagFixture.openAutodiagnostics();
        ListView list = openPlannedTab(activity);

        // The mileage adapter is the one the tab opens with, before any sort is picked.
        assertSame(ScheduledMileageAdapter.class, list.getAdapter().getClass());
        // The item 500 km overdue comes before the one 500 km ahead, and the timing belt at 28000
        // (7000 ahead) comes last.
        assertEquals(Arrays.asList("Oil change", "Brake pads", "Timing belt"), names(list.getAdapter()));
    }

    /**
     * Taps the second tab and waits for its list.
     */
    static ListView openPlannedTab(MainFragmentActivity activity) {
        // The strip's first child holds the tab views; child 1 is the second, planned tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.view_pager_tabs)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        idle();
        final ListView list = (ListView) activity.findViewById(R.id.planned_list);
        // The adapter is set only after the planned items load, so a null adapter means the list
        // is not ready yet.
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every item is cast to ScheduledActivity, so an adapter holding anything else throws
            // here.
            names.add(((ScheduledActivity) adapter.getItem(i)).name);
        }
        return names;
    }
}
