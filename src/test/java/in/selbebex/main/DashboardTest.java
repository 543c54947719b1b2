/*
 * Drives the dashboard that a signed-in user lands on. Each test signs in a new user with a car on
 * the local server and prepares state through the API, such as the OBD adapter type and error
 * reports. It then launches main and reads the visible feed rows and the status labels. Refreshes
 * are triggered by posting RefreshFeed or RefreshCarStatus on ANRBus, and each result is awaited
 * with waitUntil. The row count of AppContract.FeedEntry shows that feed entries are stored once.
 * One server serves the whole class.
 */
package in.selbebex.main;

import static in.selbebex.main.MainTestSupport.api;
import static in.selbebex.main.MainTestSupport.click;
import static in.selbebex.main.MainTestSupport.count;
import static in.selbebex.main.MainTestSupport.finishAll;
import static in.selbebex.main.MainTestSupport.launchMain;
import static in.selbebex.main.MainTestSupport.mainScreen;
import static in.selbebex.main.MainTestSupport.preferences;
import static in.selbebex.main.MainTestSupport.signedInWithCar;
import static in.selbebex.main.MainTestSupport.startNext;
import static in.selbebex.main.MainTestSupport.text;
import static in.selbebex.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.ANRBus;
import in.selbebex.R;
import in.selbebex.activities.CarProfileActivity;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.fragment.AutodiagFragment;
import in.selbebex.fragment.CarProfileFragment;
import in.selbebex.fragment.LocalizatorFragment;
import in.selbebex.fragment.MyTripsFragment;
import in.selbebex.fragment.dashboard.HomescreenFragment;
import in.selbebex.fragment.services.ServicePagerFragment;
import in.selbebex.models.ObdType;
import in.selbebex.models.RefreshCarStatus;
import in.selbebex.models.RefreshFeed;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.selbebexApi.models.CarUpdateRequest;
import in.selbebex.selbebexApi.models.CreateErrorsRequest;
import in.selbebex.tools.AppContract;

import java.io.IOException;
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

/**
 * The dashboard a logged-in user lands on: the car's status, the feed from the server and the
 * feed_entry table, feed taps and the toolbar icon.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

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
    public void showsTheCarStatusAndTheFeedAndATapOpensItsScreen() throws IOException {
        Car car = signedInWithCar("dash@example.com");
        // toBlocking().last() waits until the reactive call completes, so the server holds the
        // adapter type before main launches.
        MainTestSupport.service().selectBluetoothObd(car.id, new CarUpdateRequest("bluetooth_connected")).toBlocking().last();
        // One error report, which should give both a feed entry and an error count of 1.
        api().errors().sendErrors(car.id, new CreateErrorsRequest.ErrorReports(Arrays.asList("P0300"))).execute();

        final MainFragmentActivity main = launchMain();
        mainScreen(main, HomescreenFragment.class);
        waitForFeed(main, "Error P0300");

        // Newest entry first: the error, then the OBD adapter, then the car itself.
        assertEquals(Arrays.asList("Error P0300", "OBD device", "Car added"), feedTitles(main));
        // The table holds exactly one row per feed entry shown.
        assertEquals(3, count(AppContract.FeedEntry.CONTENT_URI));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.engine_label).equals("1 errors");
            }
        });
        // The adapter type from the server is stored in preferences.
        assertEquals(ObdType.BLUETOOTH_CONNECTED, preferences().getObdType());
        assertEquals("No location", text(main, R.id.location_label));
        assertEquals("Volkswagen 1.4 TSI 122 KM", text(main, R.id.toolbar_title));

        // A car-status push while the server's record lags behind the adapter connected here.
        MainTestSupport.service().selectBluetoothObd(car.id, new CarUpdateRequest("bluetooth")).toBlocking().last();
        api().errors().sendErrors(car.id, new CreateErrorsRequest.ErrorReports(Arrays.asList("P0171"))).execute();
        // The push makes the dashboard fetch the car status again, and the wait below ends when
        // the label counts both errors.
        ANRBus.getInstance().post(new RefreshCarStatus());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.engine_label).equals("2 errors");
            }
        });
        // The stored type stays BLUETOOTH_CONNECTED, although the server now says "bluetooth".
        assertEquals(ObdType.BLUETOOTH_CONNECTED, preferences().getObdType());

        // Tapping an error entry opens the diagnostics screen.
        feedRow(main, "Error P0300").performClick();
        mainScreen(main, AutodiagFragment.class);
    }

    @Test
    public void aFeedPushShowsTheNewEntryAndStoresEachEntryOnce() throws IOException {
        Car car = signedInWithCar("push@example.com");
        MainFragmentActivity main = launchMain();
        mainScreen(main, HomescreenFragment.class);
        waitForFeed(main, "Car added");

        api().errors().sendErrors(car.id, new CreateErrorsRequest.ErrorReports(Arrays.asList("P0171"))).execute();
        // Each push is followed by a wait for its entry before the next error is sent, which fixes
        // the order of entries that the list below expects.
        ANRBus.getInstance().post(new RefreshFeed());
        waitForFeed(main, "Error P0171");
        api().errors().sendErrors(car.id, new CreateErrorsRequest.ErrorReports(Arrays.asList("P0420"))).execute();
        ANRBus.getInstance().post(new RefreshFeed());
        waitForFeed(main, "Error P0420");

        assertEquals(Arrays.asList("Error P0420", "Error P0171", "Car added"), feedTitles(main));
        // Still three rows after two refetches, so entries that were fetched again were not stored
        // twice.
        assertEquals(3, count(AppContract.FeedEntry.CONTENT_URI));
    }

    @Test
    public void theToolbarIconOpensTheCarProfile() throws IOException {
        signedInWithCar("icon@example.com");
        MainFragmentActivity main = launchMain();
        mainScreen(main, HomescreenFragment.class);

        click(main, R.id.toolbar_primary_icon);

        CarProfileActivity profile = startNext(main);
        MainTestSupport.screen(profile, CarProfileFragment.class);
    }

    @Test
    public void eachFeedTypeOpensItsScreen() throws IOException {
        signedInWithCar("types@example.com");
        MainFragmentActivity main = launchMain();
        HomescreenFragment dashboard = mainScreen(main, HomescreenFragment.class);

        // onFeedClick is called directly with each feed type to check where it leads.
        dashboard.onFeedClick("Route");
        mainScreen(main, MyTripsFragment.class);
        main.showDashboard();
        // The dashboard is read again after showDashboard, since the content frame may hold a new
        // instance.
        dashboard = mainScreen(main, HomescreenFragment.class);
        dashboard.onFeedClick("Offer");
        mainScreen(main, ServicePagerFragment.class);
        main.showDashboard();
        dashboard = mainScreen(main, HomescreenFragment.class);
        dashboard.onFeedClick("Location");
        mainScreen(main, LocalizatorFragment.class);
        main.showDashboard();
        dashboard = mainScreen(main, HomescreenFragment.class);
        dashboard.onFeedClick("Scheduled");
        mainScreen(main, AutodiagFragment.class);
        main.showDashboard();
        dashboard = mainScreen(main, HomescreenFragment.class);
        dashboard.onFeedClick("System");
        // Running idle first lets any pending fragment transaction run before checking that
        // "System" left the same dashboard in place.
        MainTestSupport.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) == dashboard);
    }

    private static void waitForFeed(final MainFragmentActivity main, final String title) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feedTitles(main).contains(title);
            }
        });
    }

    /** The titles of the feed rows shown, top to bottom. */
    private static List<String> feedTitles(MainFragmentActivity main) {
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.feed);
        List<String> titles = new ArrayList<>();
        // getChildCount counts only the rows that are laid out, not every adapter item, so only
        // the rows on screen are read.
        for (int i = 0; i < feed.getChildCount(); i++) {
            titles.add(((TextView) feed.getChildAt(i).findViewById(R.id.feed_title)).getText().toString());
        }
        return titles;
    }

    private static View feedRow(MainFragmentActivity main, String title) {
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.feed);
        for (int i = 0; i < feed.getChildCount(); i++) {
            View row = feed.getChildAt(i);
            if (((TextView) row.findViewById(R.id.feed_title)).getText().toString().equals(title)) {
                return row;
            }
        }
        // Thrown when no row on screen has this title.
        throw new AssertionError("no row " + title);
    }
}
