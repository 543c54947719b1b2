/*
 * A single Robolectric test of the My routes calendar page. DeviceCalendar seeds two calendars and
 * three events, and a map app is registered for one event's map intent. The user then picks one
 * calendar in ChooseCalendarActivity. The test checks the chosen ids stored in preferences and the
 * list showing only that calendar's events that have a location. It also checks that tapping an
 * event starts the expected map intent.
 */
package in.selbebex.main;

import static in.selbebex.main.MainTestSupport.click;
import static in.selbebex.main.MainTestSupport.clickRow;
import static in.selbebex.main.MainTestSupport.finishAll;
import static in.selbebex.main.MainTestSupport.idle;
import static in.selbebex.main.MainTestSupport.launchMain;
import static in.selbebex.main.MainTestSupport.mainScreen;
import static in.selbebex.main.MainTestSupport.preferences;
import static in.selbebex.main.MainTestSupport.resume;
import static in.selbebex.main.MainTestSupport.rowOf;
import static in.selbebex.main.MainTestSupport.screen;
import static in.selbebex.main.MainTestSupport.signedInWithCar;
import static in.selbebex.main.MainTestSupport.startNext;
import static in.selbebex.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.Constants;
import in.selbebex.R;
import in.selbebex.activities.ChooseCalendarActivity;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.fragment.ChooseCalendarFragment;
import in.selbebex.fragment.MyTripsFragment;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Calendar events with a place: My routes → Calendar, after choosing the calendars to read.
 */
@RunWith(RobolectricTestRunner.class)
public class TripCalendarTest {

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
    public void theChosenCalendarsEventsWithAPlaceAreListedAndNavigatedTo() throws IOException {
        DeviceCalendar.install();
        DeviceCalendar.addCalendar(1, "Work");
        DeviceCalendar.addCalendar(2, "Home");
        // One day ahead in milliseconds: 24 × 3600 × 1000 = 86,400,000. The L suffix makes the
        // product long.
        long tomorrow = System.currentTimeMillis() + 24 * 3600 * 1000L;
        DeviceCalendar.addEvent(1, "Client visit", "Stary Rynek 1, Poznań", tomorrow);
        // An event with an empty location, which must not be listed.
        DeviceCalendar.addEvent(1, "Phone call", "", tomorrow);
        // This event is in calendar 2, which is never chosen.
        DeviceCalendar.addEvent(2, "Dinner", "Długi Targ 1, Gdańsk", tomorrow);
        // The intent is built with Constants.getMapUri, so filterEquals below compares it against
        // the action and data the app starts. Registering it makes it resolvable.
        Intent map = new Intent(Intent.ACTION_VIEW, Constants.getMapUri("Stary Rynek 1, Poznań"));
        installMapApp(map);
        signedInWithCar("calendar@example.com");
        final MainFragmentActivity main = launchMain();

        click(main, R.id.menu_my_routes);
        mainScreen(main, MyTripsFragment.class);
        ((ViewPager) main.findViewById(R.id.my_trips_view_pager_content)).setCurrentItem(2);
        idle();
        final ListView events = (ListView) main.findViewById(R.id.events_list);
        // The events load in the background.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.empty_calendar).getVisibility() == View.VISIBLE;
            }
        });

        click(main, R.id.toolbar_primary_icon);
        final ChooseCalendarActivity choose = startNext(main);
        screen(choose, ChooseCalendarFragment.class);
        // Picking the row selects calendar 1, and the toolbar icon confirms the choice and
        // finishes the activity.
        clickRow((ListView) choose.findViewById(R.id.selectable_list), "Work");
        click(choose, R.id.toolbar_primary_icon);
        assertTrue(choose.isFinishing());
        // The chosen ids are stored as a comma-terminated list, so calendar 1 alone gives "1,".
        assertEquals("1,", preferences().getChosenCalendarsIds());
        // resume brings the main activity back so the page reloads with the choice.
        resume(main);

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowOf(events, "Client visit") >= 0;
            }
        });
        // Only one row remains: the call has no location and the dinner is in the calendar that
        // was not chosen.
        assertEquals(1, events.getCount());
        assertEquals("Client visit", ((TextView) events.getChildAt(0).findViewById(R.id.event_title)).getText().toString());
        clickRow(events, "Client visit");
        // filterEquals compares action, data, type, class, package and categories, and ignores
        // extras.
        assertTrue(shadowOf(main).getNextStartedActivity().filterEquals(map));
    }

    /** A map app on the phone that opens the intent. */
    private static void installMapApp(Intent intent) {
        // A ResolveInfo added to the shadow package manager makes this intent resolve to an
        // activity; its package and class names only need to be non-empty.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.maps";
        info.activityInfo.name = "com.example.maps.MapActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }
}
