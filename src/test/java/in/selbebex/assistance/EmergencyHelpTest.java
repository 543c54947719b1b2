/*
 * Robolectric tests of the assistance screen's first page, run against an HTTP server that is
 * started once for the class and shared by both tests. Each test signs in a user with a car, seeds
 * server state through the API client, opens the assistance screen, then clicks buttons and dialog
 * rows and checks the intents the activity starts. Every list dialog is opened through
 * openListDialog, which returns the dialog's list only after it has rows or shows its empty view.
 * finishAll runs after each test.
 */
package in.selbebex.assistance;

import static in.selbebex.assistance.AssistanceTestSupport.LAT;
import static in.selbebex.assistance.AssistanceTestSupport.LNG;
import static in.selbebex.assistance.AssistanceTestSupport.clickRow;
import static in.selbebex.assistance.AssistanceTestSupport.idle;
import static in.selbebex.assistance.AssistanceTestSupport.nextStarted;
import static in.selbebex.assistance.AssistanceTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.Api;
import in.selbebex.Constants;
import in.selbebex.R;
import in.selbebex.activities.FirstAidActivity;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.models.ObdType;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.tools.AppContract;
import in.selbebex.tools.ServiceDbHelper;

import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Emergency help: drawer → Assistance, first tab (job 1), and the empty roadside dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyHelpTest {

    /**
     * Shared by every test in the class: startServer sets it before the first test and stopServer
     * passes it back after the last.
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
        // An @After method runs even when the test fails, so this cleanup is not skipped.
        AssistanceTestSupport.finishAll();
    }

    @Test
    public void callsTextsNavigatesReportsAndOpensFirstAid() throws IOException {
        // The returned car id is the one every API call below is made for.
        int carId = AssistanceTestSupport.signInWithCar(ObdType.BLUETOOTH_DISCONNECTED);
        SelbebexApi api = Api.getInstance();
        // execute() runs the request synchronously, so the provider with id 1 is already selected
        // on the server when the screen opens.
        api.assistance().selectAssistance(carId, 1).execute();

        MainFragmentActivity main = AssistanceTestSupport.openAssistance();
        // The garage is added on the server and its selected list is written straight into the
        // local database, so each garage dialog below has one row.
        api.garage().addGarage(carId, 1, false).execute();
        new ServiceDbHelper(RuntimeEnvironment.getApplication()).updateGarages(api.garage().getSelected(carId).execute().garages);
        // The roadside page, kept next to this one, stores the car's roadside assistances.
        waitUntil(() -> roadsideRows() == 1);
        // The coordinates label is filled from this posted position, so its text is checked only
        // after the call.
        AssistanceTestSupport.postLocation(LAT, LNG);
        assertTrue(text(main, R.id.coordinates).startsWith("52\u00b0 13'"));

        // 112: confirmed, then called.
        main.findViewById(R.id.assistance_call_112).performClick();
        // Lets the click's posted work run so the confirmation dialog exists before
        // getLatestDialog reads it.
        idle();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("Call 112?", ((TextView) call.findViewById(R.id.dialog_title)).getText().toString());
        call.findViewById(R.id.positive_button).performClick();
        idle();
        // The call intent is expected only after the positive button, with 112 as its number.
        assertEquals("tel:112", nextStarted(main, Intent.ACTION_CALL).getDataString());

        // Roadside assistance: called, then texted the position.
        clickRow(openListDialog(main, R.id.assistance_call_assistance), 0);
        // Row 0 is the one stored provider, and the number is the one the test server returns for
        // it.
        assertEquals("tel:+48600100200", nextStarted(main, Intent.ACTION_CALL).getDataString());
        // Closes the list dialog before the next button opens another one.
        ShadowDialog.getLatestDialog().dismiss();
        clickRow(openListDialog(main, R.id.assistance_gps), 0);
        Intent sms = nextStarted(main, Intent.ACTION_VIEW);
        assertEquals("sms:+48600100200", sms.getDataString());
        // The SMS body is the same format string filled with the position posted above.
        assertEquals(main.getString(R.string.assistance_gps_position, LAT, LNG), sms.getStringExtra("sms_body"));
        ShadowDialog.getLatestDialog().dismiss();

        // Garage: called, navigated to, sent a report.
        clickRow(openListDialog(main, R.id.assistance_call_service), 0);
        assertEquals("tel:+48221234567", nextStarted(main, Intent.ACTION_CALL).getDataString());
        ShadowDialog.getLatestDialog().dismiss();
        clickRow(openListDialog(main, R.id.assistance_navigate_service), 0);
        // Only the prefix is compared, because the geo URI may carry more after the coordinates.
        assertTrue(nextStarted(main, Intent.ACTION_VIEW).getDataString().startsWith("geo:52.1942,21.0227"));
        ShadowDialog.getLatestDialog().dismiss();
        clickRow(openListDialog(main, R.id.assistance_send_report), 0);
        final String sent = main.getString(R.string.service_report_sent);
        // The report goes out asynchronously, so the check polls until the latest toast shows the
        // sent message.
        waitUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()));

        // First aid: three pages, each in its own screen.
        int[] buttons = {R.id.first_aid, R.id.first_aid_back, R.id.position_help};
        // buttons, titles and pages line up by index, and the index itself is the extra_id the
        // started intent must carry.
        int[] titles = {R.string.assistance_first_aid_label, R.string.assistance_position_back, R.string.assistance_place};
        // The page URLs depend on the device language, lower-cased the same way before Constants
        // picks them.
        String language = main.getResources().getConfiguration().locale.getLanguage().toLowerCase();
        String[] pages = {Constants.getFirstAid0(language), Constants.getFirstAid1(language), Constants.getFirstAid2(language)};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent intent = nextStarted(main, "in.selbebex.ACTION_FIRST_AID");
            // The default of -1 makes a missing extra fail the comparison with i.
            assertEquals(i, intent.getIntExtra("extra_id", -1));
            FirstAidActivity firstAid = AssistanceTestSupport.start(intent);
            assertEquals(main.getString(titles[i]), text(firstAid, R.id.toolbar_title));
            // The WebView must have loaded exactly the URL that Constants gives for this language
            // and page.
            assertEquals(pages[i], shadowOf((WebView) firstAid.findViewById(R.id.web_view)).getLastLoadedUrl());
            // The server has the page the screen loads.
            String page = AssistanceTestSupport.send("GET", pages[i].substring(System.getProperty("selbebex.server").length()), null);
            // The page URL starts with the server address in the selbebex.server property, so the
            // rest is the path fetched above; the page's h1 must match the toolbar title.
            assertTrue(page.contains("<h1>" + main.getString(titles[i]) + "</h1>"));
        }
    }

    @Test
    public void withNoRoadsideStoredTheDialogSaysSo() throws IOException {
        // No provider is selected for this car, so the roadside table has no rows for it.
        AssistanceTestSupport.signInWithCar(ObdType.BLUETOOTH_DISCONNECTED);

        MainFragmentActivity main = AssistanceTestSupport.openAssistance();
        ListView list = openListDialog(main, R.id.assistance_call_assistance);

        // The dialog shows this view instead of rows when nothing is stored.
        TextView empty = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(main.getString(R.string.assistance_no_assistance), empty.getText().toString());
        assertEquals(0, list.getAdapter().getCount());
    }

    /** Taps the button and returns the list of the dialog it opens, once its loader has run. */
    private static ListView openListDialog(MainFragmentActivity main, int button) {
        main.findViewById(button).performClick();
        idle();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final ListView list = (ListView) dialog.findViewById(R.id.dialog_list);
        // The condition covers both outcomes of the loader; without the empty-view check, a dialog
        // with no rows would never meet it.
        waitUntil(() -> list.getAdapter().getCount() > 0
                || dialog.findViewById(R.id.dialog_empty).getVisibility() == View.VISIBLE);
        return list;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int roadsideRows() {
        // A null projection and selection return every row of the local roadside table;
        // try-with-resources closes the cursor.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(AppContract.RoadsideAssistance.CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
