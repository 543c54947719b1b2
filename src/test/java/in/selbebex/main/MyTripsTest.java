/*
 * Robolectric tests of the trips list, run against an HTTP server that starts once for the whole
 * class and stops after its last test. Each test signs a new user in with one chosen car, puts
 * trips on the server through the API, launches the main activity and opens the list from the
 * drawer. It then checks the rows, what happens on a tap or a long press, and what the server
 * holds afterwards. The address texts the tests look for come from the server's answers, because
 * the uploaded routes carry only points. Unsent trips are written straight into the local route
 * database.
 */
package in.selbebex.main;

import static in.selbebex.main.MainTestSupport.allText;
import static in.selbebex.main.MainTestSupport.api;
import static in.selbebex.main.MainTestSupport.click;
import static in.selbebex.main.MainTestSupport.clickRow;
import static in.selbebex.main.MainTestSupport.finishAll;
import static in.selbebex.main.MainTestSupport.idle;
import static in.selbebex.main.MainTestSupport.launchMain;
import static in.selbebex.main.MainTestSupport.layOut;
import static in.selbebex.main.MainTestSupport.mainScreen;
import static in.selbebex.main.MainTestSupport.pickFromContextMenu;
import static in.selbebex.main.MainTestSupport.rowOf;
import static in.selbebex.main.MainTestSupport.signedInWithCar;
import static in.selbebex.main.MainTestSupport.text;
import static in.selbebex.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.fragment.MyTripsFragment;
import in.selbebex.fragment.RouteDetailsFragment;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.selbebexApi.models.Route;
import in.selbebex.selbebexApi.models.RoutesResponse;
import in.selbebex.tools.RouteDbHelper;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The recorded trips: drawer → My routes, a trip's details on a map, and trips left unsent.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTripsTest {

    /**
     * Each point is a two-number list, and a route's path is a list of these points. The
     * navigation test finds WILANOW's first number in the map intent.
     */
    private static final List<Double> OLD_TOWN = Arrays.asList(52.2497, 21.0122);
    private static final List<Double> PALACE = Arrays.asList(52.2318, 21.0060);
    private static final List<Double> WILANOW = Arrays.asList(52.1651, 21.0904);

    /**
     * One server is shared by every test in the class, so each test signs in with its own email to
     * keep its user and trips apart.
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
        // Closing every activity after each test keeps one test's screens and their pending work
        // from running into the next test.
        finishAll();
    }

    @Test
    public void theTripsAreListedAndOneIsDeleted() throws IOException {
        Car car = signedInWithCar("trips@example.com");
        // The two trips get different start times so the list can tell them apart. Both go to the
        // server directly, and the list only learns of them by loading them from there.
        upload(car, 1700000000, OLD_TOWN, PALACE);
        upload(car, 1700100000, PALACE, WILANOW);
        MainFragmentActivity main = launchMain();

        ListView list = openTrips(main);
        // rowOf gives a negative index when no row shows the text, so this checks that the second
        // trip is listed.
        assertTrue(rowOf(list, "Stanisława Kostki Potockiego") >= 0);
        longPressAndPick(list, "Rynek Starego Miasta", R.string.route_delete);

        // Deleting runs asynchronously. The test waits for the server to drop the trip first, and
        // then for the list to reload and lose the row.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws IOException {
                return trips(car).size() == 1;
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowOf(list, "Rynek Starego Miasta") < 0 && list.getCount() == 1;
            }
        });
        // The trip that is left must be the second upload, which shows the delete removed the
        // right one.
        assertTrue(trips(car).get(0).route.endAddress.contains("Stanisława Kostki Potockiego"));
    }

    @Test
    public void aTripIsShownOnAMapAndNavigatedToItsEnd() throws IOException {
        Car car = signedInWithCar("tripmap@example.com");
        // The path has three points, so the trip ends at WILANOW, which the navigation intent must
        // point to.
        upload(car, 1700000000, OLD_TOWN, PALACE, WILANOW);
        MainFragmentActivity main = launchMain();

        clickRow(openTrips(main), "Rynek Starego Miasta");
        mainScreen(main, RouteDetailsFragment.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.route_header).contains("Stanisława Kostki Potockiego");
            }
        });
        int metres = trips(car).get(0).route.length;
        // The distance is the server's length in metres shown in kilometres with one decimal, then
        // a space. For example, 8530 m gives 8.53 and shows as "8.5 ". Taking the metres from the
        // server keeps the test free of how the length is worked out.
        assertTrue(text(main, R.id.route_distance).startsWith(new DecimalFormat("#0.0").format(metres / 1000f) + " "));
        // getNextStartedActivity returns the intent that this tap fired.
        click(main, R.id.toolbar_primary_icon);
        Intent navigation = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertTrue(navigation.getDataString(), navigation.getDataString().contains("52.1651"));
    }

    @Test
    public void aTripLeftUnsentIsSentWhenTheTripsAreOpened() throws IOException {
        Car car = signedInWithCar("unsent@example.com");
        // What a recording leaves behind when its upload failed.
        Route route = new Route();
        route.startTime = 1700000000;
        route.endTime = 1700000900;
        route.carId = car.id;
        route.pathFormatted = Arrays.asList(OLD_TOWN, PALACE);
        RouteDbHelper routes = new RouteDbHelper(RuntimeEnvironment.getApplication());
        // One whose recording kept no point stays behind without holding the other up.
        Route empty = new Route();
        // The empty route starts earlier and is inserted first, so it sits ahead of the real route
        // among the unsent ones.
        empty.startTime = 1690000000;
        empty.endTime = 1690000100;
        empty.carId = car.id;
        empty.pathFormatted = new ArrayList<>();
        routes.insertSendingRoute(empty);
        // Each route is marked failed under its start time times 1000, for example 1690000000
        // gives 1690000000000. The key must match the one the insert used for the update to reach
        // that row.
        routes.updateRouteFailure(empty.startTime * 1000, empty);
        routes.insertSendingRoute(route);
        routes.updateRouteFailure(route.startTime * 1000, route);
        MainFragmentActivity main = launchMain();

        final ListView list = openTrips(main);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowOf(list, "Rynek Starego Miasta") >= 0;
            }
        });
        // Only one route reaches the server, because the route without points is never sent.
        List<RoutesResponse.RouteHolder> sent = trips(car);
        assertEquals(1, sent.size());
        assertEquals("Warszawa plac Defilad 1", sent.get(0).route.endAddress);
        // Sent now, so it opens.
        clickRow(list, "Rynek Starego Miasta");
        mainScreen(main, RouteDetailsFragment.class);
    }

    /**
     * This returns only after the list has at least one row, so it suits only tests that have a
     * trip to show.
     */
    private static ListView openTrips(MainFragmentActivity main) {
        click(main, R.id.menu_my_routes);
        mainScreen(main, MyTripsFragment.class);
        // Idling runs the work the fragment posted on the main looper before the list is looked
        // up.
        idle();
        final ListView list = (ListView) main.findViewById(R.id.routes_list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() > 0;
            }
        });
        return list;
    }

    /**
     * The generic varargs array needs SafeVarargs. Every trip lasts 1200 seconds, and the car id
     * travels as a call argument instead of being set on the route.
     */
    @SafeVarargs
    private static void upload(Car car, long start, List<Double>... path) throws IOException {
        Route route = new Route();
        route.startTime = start;
        route.endTime = start + 1200;
        route.pathFormatted = Arrays.asList(path);
        api().routes().createRoute(car.id, route).execute();
    }

    /**
     * This reads the trips back from the server, not from the screen, so checks made with it do
     * not depend on what the list has loaded.
     */
    private static List<RoutesResponse.RouteHolder> trips(Car car) throws IOException {
        return api().routes().allRoutes(car.id).execute().routes;
    }

    /** Long-presses the row showing the text and picks the context menu entry with this title. */
    static void longPressAndPick(ListView list, String row, int titleId) {
        // A ListView only has row views after layout, so the list is laid out before a row is
        // found and pressed.
        layOut(list);
        pickFromContextMenu(list, rowOf(list, row), titleId);
    }
}
