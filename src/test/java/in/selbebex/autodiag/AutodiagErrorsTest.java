/*
 * Robolectric tests of the errors page of the autodiagnostics screen, using AutodiagFixture for
 * the shared HTTP server, sign-in and navigation. Errors are sent to the server through the API
 * client before the screen opens, and each test waits for the list's wrapped adapter to reach the
 * expected count. Later checks compare the category badges, the local Error table and the server's
 * list. Garage actions go through openGarageDialog: toolbar icon, then a popup entry, then a
 * dialog whose list is returned once it has rows or shows its empty view.
 */
package in.selbebex.autodiag;

import static in.selbebex.autodiag.AutodiagFixture.idle;
import static in.selbebex.autodiag.AutodiagFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.activities.StandardTutorialActivity;
import in.selbebex.models.ObdType;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.CreateErrorsRequest;
import in.selbebex.tools.AppContract;
import in.selbebex.tools.ServiceDbHelper;

import java.io.IOException;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Engine errors on the autodiagnostics screen (drawer → Autodiagnostics, first tab) and the
 * garage actions offered on them.
 */
@RunWith(RobolectricTestRunner.class)
public class AutodiagErrorsTest {

    /**
     * Set by startServer before the first test and passed to stopServer after the last.
     */
    private static HttpServer sServer;

    @BeforeClass
    public static void startServer() throws IOException {
        sServer = AutodiagFixture.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AutodiagFixture.stopServer(sServer);
    }

    @Test
    public void showsTheCarsErrorsAndArchivesOne() throws IOException {
        int carId = AutodiagFixture.signInWithNewCar(ObdType.GSM_ONLINE);
        SelbebexApi api = Api.getInstance();
        // The badge checks below expect the two P codes on the powertrain circle and the B code on
        // the body circle.
        api.errors().sendErrors(carId, new CreateErrorsRequest.ErrorReports(Arrays.asList("P0300", "P0171", "B1000"))).execute();

        MainFragmentActivity activity = AutodiagFixture.openAutodiagnostics();
        final ListView list = (ListView) activity.findViewById(R.id.errors_list);
        waitUntil(() -> errors(list).getCount() == 3);

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("2", badge(activity, R.id.powertrain_circle));
        assertEquals("1", badge(activity, R.id.body_circle));
        // The local Error table holds one row for each error shown.
        assertEquals(3, rowsInErrorTable());

        // Long press on the P0300 row (the list's header counts as row 0), then "archive".
        int row = rowOf(errors(list), "P0300");
        AutodiagFixture.pickContextItem(activity, list, 2, row + 1);
        // Archiving is followed by a reload, so the count is polled until one row has gone.
        waitUntil(() -> errors(list).getCount() == 2);

        assertEquals(-1, rowOf(errors(list), "P0300"));
        assertEquals("1", badge(activity, R.id.powertrain_circle));
        assertEquals(2, rowsInErrorTable());
        // The server list has also lost one report, not just the screen.
        assertEquals(2, api.errors().getErrors(carId).execute().errorReports.size());
    }

    @Test
    public void actsOnAnErrorThroughAGarage() throws IOException {
        int carId = AutodiagFixture.signInWithNewCar(ObdType.GSM_ONLINE);
        SelbebexApi api = Api.getInstance();
        api.errors().sendErrors(carId, new CreateErrorsRequest.ErrorReports(Arrays.asList("P0300"))).execute();
        api.garage().addGarage(carId, 1, false).execute();
        // The garage is written straight into the local database from the server's selection, so
        // the garage dialogs have one row.
        new ServiceDbHelper(RuntimeEnvironment.getApplication()).updateGarages(api.garage().getSelected(carId).execute().garages);

        MainFragmentActivity activity = AutodiagFixture.openAutodiagnostics();
        final ListView list = (ListView) activity.findViewById(R.id.errors_list);
        waitUntil(() -> errors(list).getCount() == 1);

        // Call: the garage's number is dialled.
        final ListView garages = openGarageDialog(activity, R.id.call_service);
        // The title tells which action the garage dialog serves.
        assertEquals(activity.getString(R.string.assistance_call_garage_dialog), title(garages));
        clickRow(garages, 0);
        // getNextStartedActivity returns started intents in order, so the call must be the first
        // started after the row click.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+48221234567", call.getDataString());
        ShadowDialog.getLatestDialog().dismiss();

        // Navigate: a map opens at the garage.
        clickRow(openGarageDialog(activity, R.id.navigate_service), 0);
        Intent navigate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        // The message argument shows the actual URI if the prefix does not match.
        assertTrue(navigate.getDataString(), navigate.getDataString().startsWith("geo:52.1942,21.0227"));
        ShadowDialog.getLatestDialog().dismiss();

        // Report: the errors go to the garage and the dialog closes.
        ListView reportTo = openGarageDialog(activity, R.id.report_service);
        Dialog report = ShadowDialog.getLatestDialog();
        clickRow(reportTo, 0);
        final String sent = activity.getString(R.string.service_report_sent);
        waitUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        // Picking a garage for the report closes the dialog, as well as showing the toast.
        assertFalse(report.isShowing());
    }

    @Test
    public void theConnectCircleOffersToConnectTheAdapter() throws IOException {
        // The car's adapter is a disconnected Bluetooth one, and the connect circle is tapped for
        // it.
        AutodiagFixture.signInWithNewCar(ObdType.BLUETOOTH_DISCONNECTED);

        MainFragmentActivity activity = AutodiagFixture.openAutodiagnostics();
        activity.findViewById(R.id.connect_circle).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.autodiag_connect_title),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        dialog.findViewById(R.id.positive_button).performClick();
        idle();

        Intent tutorial = shadowOf(activity).getNextStartedActivity();
        // Confirming leads to the tutorial screen, checked by the class name in the intent's
        // component.
        assertEquals(StandardTutorialActivity.class.getName(), tutorial.getComponent().getClassName());
    }

    @Test
    public void withNoGarageStoredTheGarageDialogSaysSo() throws IOException {
        int carId = AutodiagFixture.signInWithNewCar(ObdType.GSM_ONLINE);
        // One error, and no garage is stored, so the garage dialog is expected to be empty.
        Api.getInstance().errors().sendErrors(carId, new CreateErrorsRequest.ErrorReports(Arrays.asList("U0100"))).execute();

        MainFragmentActivity activity = AutodiagFixture.openAutodiagnostics();
        final ListView list = (ListView) activity.findViewById(R.id.errors_list);
        waitUntil(() -> errors(list).getCount() == 1);
        ListView garages = openGarageDialog(activity, R.id.report_service);
        final TextView empty = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_empty);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);

        // The empty view carries the no-services text, and the list has no rows.
        assertEquals(activity.getString(R.string.service_no_services), empty.getText().toString());
        assertEquals(0, garages.getAdapter().getCount());
    }

    /**
     * The toolbar's overflow icon opens the errors popup; one of its entries opens the garage
     * dialog, whose list is returned once its loader has run.
     */
    private static ListView openGarageDialog(MainFragmentActivity activity, int popupEntry) {
        activity.findViewById(R.id.toolbar_primary_icon).performClick();
        idle();
        // The popup is found through the application's shadow, which keeps the latest PopupWindow
        // shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The entry is looked up in the popup's content view, not the activity, since the popup
        // has its own view tree.
        popup.getContentView().findViewById(popupEntry).performClick();
        idle();
        final ListView garages = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // The empty view is looked up through the list's parent, which must also hold it; the wait
        // ends on rows or on the empty view.
        waitUntil(() -> garages.getAdapter().getCount() > 0
                || ((View) garages.getParent()).findViewById(R.id.dialog_empty).getVisibility() == View.VISIBLE);
        return garages;
    }

    private static String title(ListView garages) {
        // The title view is found through the list's parent, like the empty view.
        return ((TextView) ((View) garages.getParent()).findViewById(R.id.dialog_title)).getText().toString();
    }

    private static void clickRow(ListView list, int position) {
        // Passes a freshly built row view, its position and the adapter's id; idle then runs the
        // work the click posted.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        idle();
    }

    private static ListAdapter errors(ListView list) {
        // The list has a header, so its adapter is a HeaderViewListAdapter; unwrapping gives
        // positions that do not count the header.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static int rowOf(ListAdapter errors, String code) {
        for (int i = 0; i < errors.getCount(); i++) {
            // Column 2 of each cursor row holds the error code; -1 means no row has it, which the
            // archive test expects afterwards.
            if (code.equals(((Cursor) errors.getItem(i)).getString(2))) {
                return i;
            }
        }
        return -1;
    }

    private static String badge(MainFragmentActivity activity, int circle) {
        // Each category circle holds its own error_count view, read as text.
        return ((TextView) activity.findViewById(circle).findViewById(R.id.error_count)).getText().toString();
    }

    private static int rowsInErrorTable() {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(AppContract.Error.CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
