/*
 * Robolectric tests of saved points that drive the main activity's My routes pager against a local
 * HTTP server and check results both on screen and through the API client. The Geocoder shadow
 * DeviceGeocoder is installed for the whole class through @Config and answers address searches
 * with one canned address, and DeviceCalendar.install runs before each test. openPoints is the
 * common entry: it opens My routes, moves the pager to its Points page and waits until either rows
 * or the empty view appear. One test shows, navigates to and deletes a point stored through the
 * API; the other creates a point through MyPointsActivity's search and create screens.
 */
package in.selbebex.main;

import static in.selbebex.main.MainTestSupport.api;
import static in.selbebex.main.MainTestSupport.click;
import static in.selbebex.main.MainTestSupport.clickRow;
import static in.selbebex.main.MainTestSupport.finishAll;
import static in.selbebex.main.MainTestSupport.idle;
import static in.selbebex.main.MainTestSupport.launchMain;
import static in.selbebex.main.MainTestSupport.mainScreen;
import static in.selbebex.main.MainTestSupport.resume;
import static in.selbebex.main.MainTestSupport.screen;
import static in.selbebex.main.MainTestSupport.signedInWithCar;
import static in.selbebex.main.MainTestSupport.startNext;
import static in.selbebex.main.MainTestSupport.text;
import static in.selbebex.main.MainTestSupport.type;
import static in.selbebex.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.activities.MyPointsActivity;
import in.selbebex.fragment.CreatePointFragment;
import in.selbebex.fragment.MyTripsFragment;
import in.selbebex.fragment.SearchPointFragment;
import in.selbebex.fragment.TripPointDetailsFragment;
import in.selbebex.fragment.TripPointsFragment;
import in.selbebex.selbebexApi.models.Place;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The saved points: My routes → Points, a point on a map, and a new point found by its address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SavedPointsTest.DeviceGeocoder.class)
public class SavedPointsTest {

    private static HttpServer sServer;

    @BeforeClass
    public static void startServer() throws IOException {
        sServer = MainTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        MainTestSupport.stopServer(sServer);
    }

    @Before
    public void installCalendar() {
        DeviceCalendar.install();
    }

    @After
    public void finishActivities() {
        finishAll();
    }

    @Test
    public void aPointIsShownOnAMapNavigatedToAndDeleted() throws IOException {
        signedInWithCar("points@example.com");
        // The point is stored on the server before the activity launches, so the Points list has
        // it on first open.
        api().places().addPlace("plac Defilad 1, Warszawa", "Office", 52.2318, 21.0060).execute();
        MainFragmentActivity main = launchMain();

        final ListView list = openPoints(main);
        clickRow(list, "Office");
        mainScreen(main, TripPointDetailsFragment.class);
        assertEquals("plac Defilad 1, Warszawa", text(main, R.id.point_location));
        // On the details screen the toolbar's primary icon starts navigation, an ACTION_VIEW whose
        // data holds the point's latitude.
        click(main, R.id.toolbar_primary_icon);
        Intent navigation = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertTrue(navigation.getDataString().contains("52.2318"));

        // Back leaves the details screen. The Points page is then opened again and its list looked
        // up anew, instead of reusing the first reference.
        main.onBackPressed();
        final ListView back = openPoints(main);
        // The long press helper from MyTripsTest opens the row's options and picks the delete
        // entry.
        MyTripsTest.longPressAndPick(back, "Office", R.string.points_delete_point);
        // Deletion finishes in the background, so the test polls until the list is empty. Only
        // then are the empty view and the server's empty place list checked.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return back.getCount() == 0;
            }
        });
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_favourite).getVisibility());
        assertTrue(api().places().showPlaces().execute().myPlaces.isEmpty());
    }

    @Test
    public void aPointIsAddedBySearchingItsAddress() throws IOException {
        signedInWithCar("newpoint@example.com");
        MainFragmentActivity main = launchMain();
        ListView list = openPoints(main);

        // On the Points page the same toolbar icon starts MyPointsActivity, and startNext launches
        // it from the next started intent.
        click(main, R.id.toolbar_primary_icon);
        final MyPointsActivity points = startNext(main);
        screen(points, SearchPointFragment.class);
        // The typed text reaches DeviceGeocoder, and the result row is then picked by the text of
        // its second address line.
        type(points, R.id.toolbar_search, "Rynek Główny");
        clickRow((ListView) points.findViewById(android.R.id.list), "31-042 Kraków");
        screen(points, CreatePointFragment.class);
        // The address field joins the geocoder's two address lines with a comma and a space.
        assertEquals("Rynek Główny 1, 31-042 Kraków", text(points, R.id.point_address));
        type(points, R.id.point_name, "Market square");
        click(points, R.id.toolbar_primary_icon);

        // Saving finishes MyPointsActivity, and the server is read only once that has happened.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return points.isFinishing();
            }
        });
        List<Place> saved = api().places().showPlaces().execute().myPlaces;
        assertEquals(1, saved.size());
        assertEquals("Market square", saved.get(0).name);
        assertEquals("Rynek Główny 1, 31-042 Kraków", saved.get(0).address);
        // The latitude must be the one DeviceGeocoder put on the Address, within 1e-9.
        assertEquals(50.0617, saved.get(0).latitude, 1e-9);
        // The Points tab the user comes back to lists it.
        resume(main);
        // clickRow on the list fetched before the search is what checks that the new point is
        // listed after resume.
        clickRow(list, "Market square");
    }

    /** My routes, swiped to its Points page, once that page has loaded. */
    private static ListView openPoints(MainFragmentActivity main) {
        click(main, R.id.menu_my_routes);
        mainScreen(main, MyTripsFragment.class);
        ((ViewPager) main.findViewById(R.id.my_trips_view_pager_content)).setCurrentItem(1);
        idle();
        final ListView list = (ListView) main.findViewById(android.R.id.list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Either outcome ends the wait: rows in the list, or the empty view for a user
                // with no points. This lets both tests use the helper.
                return list.getCount() > 0 || main.findViewById(R.id.empty_favourite).getVisibility() == View.VISIBLE;
            }
        });
        return list;
    }

    /**
     * The phone's address search: knows Kraków's main square.
     */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            List<Address> found = new ArrayList<>();
            // The whole canned address and the query are both lowercased with the root locale, and
            // the match is on containment. Any part of the address, such as the street alone,
            // therefore matches regardless of case. maxResults is not used: at most one address
            // comes back, and a query that does not match gets an empty list rather than null.
            if ("Rynek Główny 1, 31-042 Kraków".toLowerCase(Locale.ROOT).contains(locationName.toLowerCase(Locale.ROOT))) {
                Address address = new Address(Locale.getDefault());
                address.setAddressLine(0, "Rynek Główny 1");
                address.setAddressLine(1, "31-042 Kraków");
                address.setLatitude(50.0617);
                address.setLongitude(19.9373);
                found.add(address);
            }
            return found;
        }
    }
}
