/*
 * Opens the gas-station screen from the drawer, feeds it one fixed position over ANRBus, and waits
 * for five stations to be listed. Two tests then drive the brand filter, a separate activity
 * started by the toolbar icon, and check the list after returnResult hands its result back to the
 * main activity. The third test changes the stored unit of length before opening the screen and
 * reads a row's distance label.
 */
package in.selbebex.main;

import static in.selbebex.main.MainTestSupport.click;
import static in.selbebex.main.MainTestSupport.clickRow;
import static in.selbebex.main.MainTestSupport.finishAll;
import static in.selbebex.main.MainTestSupport.idle;
import static in.selbebex.main.MainTestSupport.launchMain;
import static in.selbebex.main.MainTestSupport.mainScreen;
import static in.selbebex.main.MainTestSupport.returnResult;
import static in.selbebex.main.MainTestSupport.rowOf;
import static in.selbebex.main.MainTestSupport.screen;
import static in.selbebex.main.MainTestSupport.signedInWithCar;
import static in.selbebex.main.MainTestSupport.startNext;
import static in.selbebex.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.ANRBus;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.activities.StationsFilterActivity;
import in.selbebex.fragment.GasStationsFragment;
import in.selbebex.fragment.StationsFilterFragment;

import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Gas stations: drawer → Gas stations (job 4), filtered by brand, and an empty filter showing
 * every brand.
 */
@RunWith(RobolectricTestRunner.class)
public class GasStationsTest {

    /**
     * Started once for the class; each test signs in its own account.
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
        finishAll();
    }

    @Test
    public void findsStationsNearbyFiltersThemByBrandAndNavigates() throws IOException {
        signedInWithCar("stations@example.com");
        MainFragmentActivity main = openStations();
        ListView stations = (ListView) main.findViewById(R.id.gas_stations_list);

        StationsFilterActivity filter = openFilter(main);
        ListView brands = (ListView) filter.findViewById(R.id.selectable_list);
        // Every brand starts ticked, so these clicks untick BP and Shell, leaving two of the five
        // stations.
        clickRow(brands, "BP");
        clickRow(brands, "Shell");
        click(filter, R.id.toolbar_primary_icon);
        returnResult(main, filter);

        waitUntil(() -> stations.getAdapter().getCount() == 2);
        // rowOf gives a negative index while no row has that title, so this waits until the
        // expected row is bound.
        waitUntil(() -> rowOf(stations, "Warszawa, Orlen") >= 0);
        // Clicking a station starts a VIEW intent whose data must contain that station's
        // coordinate.
        clickRow(stations, "Krak\u00f3w, Orlen");
        Intent navigation = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertTrue(navigation.getDataString().contains("50.0843"));
    }

    @Test
    public void noBrandChosenShowsEveryBrand() throws IOException {
        signedInWithCar("allbrands@example.com");
        MainFragmentActivity main = openStations();

        StationsFilterActivity filter = openFilter(main);
        // Pressed while every brand is ticked, this leaves none ticked, and an empty choice must
        // still list all five stations.
        click(filter, R.id.select_all_action);
        click(filter, R.id.toolbar_primary_icon);
        returnResult(main, filter);

        ListView stations = (ListView) main.findViewById(R.id.gas_stations_list);
        waitUntil(() -> stations.getAdapter().getCount() == 5);
    }

    @Test
    public void distancesAreInTheChosenUnitOfLength() throws IOException {
        signedInWithCar("miles@example.com");
        // Setting 1 for the unit of length must make the label below read in miles with one
        // decimal place.
        MainTestSupport.preferences().edit().setUnitsOfLength(1).commit();
        MainFragmentActivity main = openStations();

        ListView stations = (ListView) main.findViewById(R.id.gas_stations_list);
        // The row is bound afresh at the index rowOf finds, so the label reflects the unit stored
        // before the screen opened.
        View row = stations.getAdapter().getView(rowOf(stations, "Krak\u00f3w, Orlen"), null, stations);
        assertEquals("155.6 mi", ((TextView) row.findViewById(R.id.gas_station_distance)).getText().toString());
    }

    /** Drawer → Gas stations, once a position has come and the five stations show. */
    private static MainFragmentActivity openStations() {
        MainFragmentActivity main = launchMain();
        click(main, R.id.menu_gas_stations);
        mainScreen(main, GasStationsFragment.class);
        Location location = new Location("gps");
        location.setLatitude(52.2297);
        location.setLongitude(21.0122);
        // The position goes over ANRBus, and idle delivers it; the wait below then allows for the
        // stations to load.
        ANRBus.getInstance().post(location);
        idle();
        ListView stations = (ListView) main.findViewById(R.id.gas_stations_list);
        waitUntil(() -> stations.getAdapter().getCount() == 5);
        return main;
    }

    /** The toolbar's filter icon, followed to the brand filter with every brand ticked. */
    private static StationsFilterActivity openFilter(MainFragmentActivity main) {
        click(main, R.id.toolbar_primary_icon);
        // startNext launches the activity the toolbar click asked for, and screen checks that its
        // filter fragment is showing.
        StationsFilterActivity filter = startNext(main);
        screen(filter, StationsFilterFragment.class);
        return filter;
    }
}
