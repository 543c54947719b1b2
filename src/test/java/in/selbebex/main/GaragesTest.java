/*
 * Exercises the garages tab of the find-service pager against the test HTTP server, reading back
 * through api() what the server stored after each UI action. Helpers open the tab, bind the first
 * row's view afresh, tick rows, and confirm the latest dialog by its positive button. They idle
 * the looper around clicks so that dialogs and callbacks have run. Rows are rebuilt through
 * getView with no recycled view, so each check sees the adapter's current data rather than an old
 * binding.
 */
package in.selbebex.main;

import static in.selbebex.main.MainTestSupport.api;
import static in.selbebex.main.MainTestSupport.click;
import static in.selbebex.main.MainTestSupport.finishAll;
import static in.selbebex.main.MainTestSupport.idle;
import static in.selbebex.main.MainTestSupport.launchMain;
import static in.selbebex.main.MainTestSupport.mainScreen;
import static in.selbebex.main.MainTestSupport.preferences;
import static in.selbebex.main.MainTestSupport.signedInWithCar;
import static in.selbebex.main.MainTestSupport.start;
import static in.selbebex.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.ANRBus;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.activities.SearchableActivity;
import in.selbebex.fragment.services.ServicePagerFragment;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.selbebexApi.models.GarageResponse;
import in.selbebex.tools.AppContract;

import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * My service garages: drawer → Find service, garages tab (job 1), adding one (job 2), and the
 * automatic error sharing refused while the profile lacks data.
 */
@RunWith(RobolectricTestRunner.class)
public class GaragesTest {

    /**
     * One server for the whole class; each test signs in its own account, so their garages do not
     * mix.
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
    public void listsCallsNavigatesReportsSharesAndRemovesAGarage() throws IOException {
        Car car = signedInWithCar("garages@example.com");
        // The garage is added through the API before launch, so the tab lists it on its first
        // load.
        api().garage().addGarage(car.id, 1, false).execute();
        MainFragmentActivity main = openGarages();
        ListView list = garageList(main);

        View row = row(list);
        assertEquals("Auto Serwis Mokot\u00f3w", ((TextView) row.findViewById(R.id.service_name)).getText().toString());
        // Calling asks for confirmation first; only after OK is a dial intent started with the
        // garage's number.
        row.findViewById(R.id.service_number).performClick();
        confirm();
        assertEquals("tel:+48221234567", shadowOf(main).getNextStartedActivity().getDataString());
        // Tapping the address starts another activity; the check only requires that its data
        // contains the expected coordinate.
        row.findViewById(R.id.service_address).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("52.1942"));

        // A manual report opens a dialog titled for manual sending. Confirming it sends the
        // report, and the toast only appears once that finishes, hence the wait.
        row.findViewById(R.id.send_manually).performClick();
        idle();
        assertEquals(main.getString(R.string.service_send_dialog_manual_active),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
        confirm();
        final String sent = main.getString(R.string.service_report_sent);
        waitUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()));

        // Turning sharing on needs confirmation; turning it off below has no confirm after the
        // click.
        row.findViewById(R.id.switch_area).performClick();
        confirm();
        waitUntil(() -> sharing(list));
        assertTrue(selected(car).garages.get(0).garage.hasAccessToErrors);
        // row(list) is called again because the view taken earlier still holds the old binding.
        row(list).findViewById(R.id.switch_area).performClick();
        waitUntil(() -> !sharing(list));
        assertFalse(selected(car).garages.get(0).garage.hasAccessToErrors);

        // Unticking the garage removes it after confirmation. The list and the server both empty,
        // the empty view shows, and no rows remain in the local Service table.
        row(list).findViewById(R.id.service_checkbox).performClick();
        confirm();
        waitUntil(() -> list.getAdapter().getCount() == 0 && selected(car).garages.isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_services).getVisibility());
        assertEquals(0, MainTestSupport.count(AppContract.Service.CONTENT_URI));
    }

    @Test
    public void addsAGarageNearbyAndBySearchThenDeselectsOne() throws IOException {
        Car car = signedInWithCar("addgarage@example.com");
        MainFragmentActivity main = openGarages();
        // The toolbar icon starts the add-garage search through an intent, which the test then
        // launches itself.
        click(main, R.id.toolbar_primary_icon);
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals("in.selbebex.ACTION_ADD_GARAGE", add.getAction());
        SearchableActivity search = start(add);

        // Nearby: every garage, the nearest first.
        postLocation(52.2297, 21.0122);
        ListView found = (ListView) search.findViewById(android.R.id.list);
        // Waits for all four results, as the list fills only after the position has been handled.
        waitUntil(() -> found.getAdapter().getCount() == 4);
        assertEquals("Bosch Car Service Wola", title(found, 0));
        // Ticking an unselected row asks before adding it; OK adds it on the server.
        checkRow(found, 0);
        confirm();
        waitUntil(() -> selected(car).garages.size() == 1);
        // Backing out of the dialog adds nothing.
        checkRow(found, 1);
        ShadowDialog.getLatestDialog().cancel();
        idle();

        // By search: the Cracow garage, then it is let go again.
        click(search, R.id.toolbar_primary_icon);
        ((EditText) search.findViewById(R.id.toolbar_search)).setText("Krak");
        // Typing into the search field narrows the results to the single match.
        waitUntil(() -> found.getAdapter().getCount() == 1);
        checkRow(found, 0);
        confirm();
        waitUntil(() -> selected(car).garages.size() == 2);
        // After the add, the list returns to all four garages, with the searched one in third
        // place.
        waitUntil(() -> found.getAdapter().getCount() == 4);
        assertEquals("Krakowski Warsztat", title(found, 2));
        // Ticking a row that is already selected removes it without any dialog being confirmed.
        checkRow(found, 2);
        waitUntil(() -> selected(car).garages.size() == 1);

        click(search, R.id.toolbar_home);
        assertTrue(search.isFinishing());
        // The garage left selected has id 2, and the check below shows that it is the first nearby
        // result.
        assertEquals(2, selected(car).garages.get(0).garage.id);
        // My garages shows what the server holds: that one, sharing its errors.
        MainTestSupport.resume(main);
        assertEquals("Bosch Car Service Wola", ((TextView) row(garageList(main)).findViewById(R.id.service_name)).getText().toString());
        assertTrue(sharing(garageList(main)));
    }

    @Test
    public void errorSharingWaitsForAFullProfile() throws IOException {
        Car car = signedInWithCar("nophone@example.com");
        api().garage().addGarage(car.id, 1, false).execute();
        // Clearing the stored phone leaves the profile incomplete, which is what turns the switch
        // below away.
        preferences().edit().setUserPhone(null).commit();
        MainFragmentActivity main = openGarages();

        row(garageList(main)).findViewById(R.id.switch_area).performClick();
        confirm();

        // Confirming sends the user to the profile with the fill-data flag instead, and the server
        // keeps sharing off.
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals("in.selbebex.ACTION_PROFILE", profile.getAction());
        assertTrue(profile.getBooleanExtra("extra_fill_data", false));
        assertFalse(selected(car).garages.get(0).garage.hasAccessToErrors);
    }

    /** Drawer → Find service, then the garages tab, once it lists what the server holds. */
    private static MainFragmentActivity openGarages() {
        MainFragmentActivity main = launchMain();
        click(main, R.id.menu_find_service);
        mainScreen(main, ServicePagerFragment.class);
        ((ViewPager) main.findViewById(R.id.view_pager_content)).setCurrentItem(1, false);
        idle();
        return main;
    }

    private static ListView garageList(MainFragmentActivity main) {
        // Waits for exactly one row, so this helper only suits tests that hold a single garage.
        ListView list = (ListView) main.findViewById(R.id.services_list);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        return list;
    }

    private static View row(ListView list) {
        // Binds position 0 with no convertView, giving a new view that reflects the adapter's data
        // now.
        return list.getAdapter().getView(0, null, list);
    }

    /** Whether the garage's row shows its error sharing switched on. */
    private static boolean sharing(ListView list) {
        return ((SwitchCompat) row(list).findViewById(R.id.green_switch)).isChecked();
    }

    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.service_name))
                .getText().toString();
    }

    private static void checkRow(ListView list, int position) {
        // Same fresh-view approach as row. The idle lets any dialog appear before the caller
        // confirms or cancels it.
        list.getAdapter().getView(position, null, list).findViewById(R.id.service_checkbox).performClick();
        idle();
    }

    /** Taps OK on the dialog shown last. */
    private static void confirm() {
        // The first idle lets a dialog opened by the last click be shown before it is looked up;
        // the second lets the work behind OK run.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive_button).performClick();
        idle();
    }

    private static GarageResponse selected(Car car) throws IOException {
        // Reads the selection straight from the server, independent of what the UI shows.
        return api().garage().getSelected(car.id).execute();
    }

    /** A position as LocationService posts it. */
    private static void postLocation(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        ANRBus.getInstance().post(location);
        // Idles after posting so that subscribers handle the position before the caller checks
        // results.
        idle();
    }
}
