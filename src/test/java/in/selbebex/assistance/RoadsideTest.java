/*
 * Robolectric tests of the roadside page, which is page 1 of the assistance screen's ViewPager,
 * and of the add screen started from that page's toolbar icon. Like the other assistance tests,
 * the class starts one HTTP server and runs finishAll after each test. openRoadsides opens the
 * screen and switches the pager; openNearby taps the icon, starts the SearchableActivity from the
 * captured intent, posts a position and waits for three rows. Tests then check row text, started
 * intents, and the server's selection as read back through the API client.
 */
package in.selbebex.assistance;

import static in.selbebex.assistance.AssistanceTestSupport.LAT;
import static in.selbebex.assistance.AssistanceTestSupport.LNG;
import static in.selbebex.assistance.AssistanceTestSupport.idle;
import static in.selbebex.assistance.AssistanceTestSupport.nextStarted;
import static in.selbebex.assistance.AssistanceTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.activities.SearchableActivity;
import in.selbebex.models.ObdType;
import in.selbebex.selbebexApi.models.RoadsideResponse;

import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * My roadside assistance providers: drawer → Assistance, second tab (job 2), adding one (job 3),
 * and texting the position before any is known.
 */
@RunWith(RobolectricTestRunner.class)
public class RoadsideTest {

    /**
     * Set by startServer before the first test and passed to stopServer after the last.
     */
    private static HttpServer sServer;

    @BeforeClass
    public static void startServer() throws IOException {
        sServer = AssistanceTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AssistanceTestSupport.stopServer(sServer);
    }

    @After
    public void finishActivities() {
        // Runs after every test, even a failing one.
        AssistanceTestSupport.finishAll();
    }

    @Test
    public void listsCallsTextsAndDeselectsAProvider() throws IOException {
        int carId = AssistanceTestSupport.signInWithCar(ObdType.BLUETOOTH_DISCONNECTED);
        // Selects provider 1 on the server before the screen loads, so the list below has one row.
        Api.getInstance().assistance().selectAssistance(carId, 1).execute();

        MainFragmentActivity main = openRoadsides();
        final ListView list = (ListView) main.findViewById(R.id.roadside_list);
        // The list is filled by a loader, so its count is polled rather than read once.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // Builds row 0 from the adapter with no view to reuse; its buttons are clicked directly
        // below.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Pomoc Drogowa 24h Warszawa", ((TextView) row.findViewById(R.id.assistance_title)).getText().toString());

        row.findViewById(R.id.assistance_call).performClick();
        idle();
        Dialog call = ShadowDialog.getLatestDialog();
        // Calling from the row asks for confirmation first; the call intent is expected only after
        // the positive button.
        call.findViewById(R.id.positive_button).performClick();
        idle();
        assertEquals("tel:+48600100200", nextStarted(main, Intent.ACTION_CALL).getDataString());

        // The position is posted before texting, unlike withNoPositionYetTheTextCarriesZeros.
        AssistanceTestSupport.postLocation(LAT, LNG);
        row.findViewById(R.id.assistance_send_gps).performClick();
        Intent sms = nextStarted(main, Intent.ACTION_VIEW);
        assertEquals("sms:+48600100200", sms.getDataString());
        assertEquals(main.getString(R.string.assistance_gps_position, LAT, LNG), sms.getStringExtra("sms_body"));

        // Picks the first item of row 0's context menu, which is expected to remove the provider
        // from the list.
        AssistanceTestSupport.pickContextItem(main, list, 0, 0);
        waitUntil(() -> list.getAdapter().getCount() == 0);
        // With no rows left, the page shows its empty view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_roadsides).getVisibility());
        // The row leaves the table before the server call ends.
        waitUntil(() -> Api.getInstance().assistance().getSelected(carId).execute().roadsideAssistances.isEmpty());
    }

    @Test
    public void addsAProviderFoundNearbyAndBySearch() throws IOException {
        // No provider is selected yet, so the server's selection is empty until one is picked
        // below.
        int carId = AssistanceTestSupport.signInWithCar(ObdType.BLUETOOTH_DISCONNECTED);

        MainFragmentActivity main = openRoadsides();
        // Nearby: every provider, the nearest first.
        SearchableActivity add = openNearby(main);
        final ListView list = (ListView) add.findViewById(android.R.id.list);
        // title builds the row view from the adapter and reads its title text.
        assertEquals("Pomoc Drogowa 24h Warszawa", title(list, 0));

        // Search, then select the match.
        add.findViewById(R.id.toolbar_primary_icon).performClick();
        ((EditText) add.findViewById(R.id.toolbar_search)).setText("Krak\u00f3w");
        // The search text narrows the three nearby rows; the count is polled until exactly one
        // match is left.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Holowanie Krak\u00f3w", title(list, 0));
        AssistanceTestSupport.clickRow(list, 0);
        // Picking a row finishes the add screen, so the server is read only once isFinishing is
        // true.
        waitUntil(add::isFinishing);

        RoadsideResponse selected = Api.getInstance().assistance().getSelected(carId).execute();
        assertEquals(1, selected.roadsideAssistances.size());
        // Id 2 is the searched match, not the provider first in the nearby list.
        assertEquals(2, selected.roadsideAssistances.get(0).roadsideAssistance.id);
        final ListView mine = (ListView) main.findViewById(R.id.roadside_list);
        // Back on the roadside page, the list is polled until it shows the new provider.
        waitUntil(() -> mine.getAdapter().getCount() == 1);
    }

    @Test
    public void withNoPositionYetTheTextCarriesZeros() throws IOException {
        int carId = AssistanceTestSupport.signInWithCar(ObdType.BLUETOOTH_DISCONNECTED);
        // No position is posted in this test, so the SMS body is built from 0.0 and 0.0.
        Api.getInstance().assistance().selectAssistance(carId, 1).execute();

        MainFragmentActivity main = openRoadsides();
        final ListView list = (ListView) main.findViewById(R.id.roadside_list);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.assistance_send_gps).performClick();

        assertEquals(main.getString(R.string.assistance_gps_position, 0.0, 0.0),
                nextStarted(main, Intent.ACTION_VIEW).getStringExtra("sms_body"));
    }

    @Test
    public void nearbyDistancesAreInTheChosenUnitOfLength() throws IOException {
        AssistanceTestSupport.signInWithCar(ObdType.BLUETOOTH_DISCONNECTED);
        // With this setting, row 0's distance is expected as "3.4 mi", one decimal and the unit
        // suffix.
        AssistanceTestSupport.preferences().edit().setUnitsOfLength(1).commit();

        ListView list = (ListView) openNearby(openRoadsides()).findViewById(android.R.id.list);
        assertEquals("3.4 mi", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.assistance_distance)).getText().toString());
    }

    /** The assistance screen on its roadside tab. */
    private static MainFragmentActivity openRoadsides() {
        MainFragmentActivity main = AssistanceTestSupport.openAssistance();
        ((ViewPager) main.findViewById(R.id.view_pager_content)).setCurrentItem(1, false);
        idle();
        return main;
    }

    /** The roadside tab's +, once a position has come and the nearby list shows all three providers. */
    private static SearchableActivity openNearby(MainFragmentActivity main) {
        main.findViewById(R.id.toolbar_primary_icon).performClick();
        // The add screen is started from the intent the click produced, matched by its action.
        SearchableActivity add = AssistanceTestSupport.start(nextStarted(main, "in.selbebex.ACTION_ADD_ROADSIDE"));
        // The position is posted only after the add screen exists, so the nearby list is filled
        // after it; the wait expects all three providers.
        AssistanceTestSupport.postLocation(LAT, LNG);
        final ListView list = (ListView) add.findViewById(android.R.id.list);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        return add;
    }

    private static String title(ListView list, int position) {
        // Builds a fresh row view for position and reads its title text.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.assistance_title))
                .getText().toString();
    }
}
