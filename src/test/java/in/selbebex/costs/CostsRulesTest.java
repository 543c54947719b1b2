/*
 * Robolectric tests of the rules behind the cost screens, run against a local server shared by the
 * class. They cover the date range in a tab's header, the zero total and empty view when nothing
 * is in range, and the add form's refusals. Each test signs in and seeds costs through
 * CostsTestSupport. A refusal is checked three ways: by the toast text, by the form staying open,
 * and by the server holding no cost.
 */
package in.selbebex.costs;

import static in.selbebex.costs.CostsTestSupport.CAR_MILEAGE;
import static in.selbebex.costs.CostsTestSupport.DAY;
import static in.selbebex.costs.CostsTestSupport.assertMoney;
import static in.selbebex.costs.CostsTestSupport.click;
import static in.selbebex.costs.CostsTestSupport.header;
import static in.selbebex.costs.CostsTestSupport.now;
import static in.selbebex.costs.CostsTestSupport.openCosts;
import static in.selbebex.costs.CostsTestSupport.serverCost;
import static in.selbebex.costs.CostsTestSupport.serverCosts;
import static in.selbebex.costs.CostsTestSupport.signIn;
import static in.selbebex.costs.CostsTestSupport.startNext;
import static in.selbebex.costs.CostsTestSupport.tab;
import static in.selbebex.costs.CostsTestSupport.text;
import static in.selbebex.costs.CostsTestSupport.type;
import static in.selbebex.costs.CostsTestSupport.waitForRows;
import static in.selbebex.costs.CostsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.R;

import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the cost jobs rest on: the date range, the totals and the form checks.
 */
@RunWith(RobolectricTestRunner.class)
public class CostsRulesTest {

    private static HttpServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = CostsTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        CostsTestSupport.stopServer(sServer);
    }

    @Test
    public void theDateRangeKeepsOnlyTheCostsInsideIt() throws Exception {
        int carId = signIn();
        serverCost(carId, "other", "Car wash", 20, now() - DAY, null);
        // Sixty days old, outside the default range, so at first only the car wash is listed.
        serverCost(carId, "other", "Parking", 7, now() - 60 * DAY, null);
        FragmentActivity main = openCosts();
        ListView other = tab(main, 2);
        waitForRows(other, 1);

        // Moving the start to 90 days ago brings Parking in: 20 + 7 = 27.
        pickDate(other, R.id.date_from, -90);
        waitForRows(other, 2);
        assertMoney("27.00", header(other, R.id.total_cost));
        // Moving the end to 30 days ago drops the car wash from a day ago, leaving Parking's 7.
        pickDate(other, R.id.date_to, -30);
        waitForRows(other, 1);
        assertMoney("7.00", header(other, R.id.total_cost));
    }

    @Test
    public void noCostsInTheRangeTotalZeroAndShowTheEmptyView() throws Exception {
        signIn();
        FragmentActivity main = openCosts();
        final ListView refueling = tab(main, 0);
        // The header total is filled only after the costs load, so an empty total means the load
        // is not done.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !header(refueling, R.id.total_cost).isEmpty();
            }
        });

        assertMoney("0.00", header(refueling, R.id.total_cost));
        // With nothing in range, the list itself is hidden and the empty view in its parent is
        // shown.
        assertEquals(View.GONE, refueling.getVisibility());
        assertEquals(View.VISIBLE, ((View) refueling.getParent()).findViewById(R.id.empty_costs).getVisibility());
    }

    @Test
    public void aCostWithoutAValueIsRefused() throws Exception {
        int carId = signIn();
        Activity form = openOtherForm();
        type(form, R.id.cost_description, "Car wash");

        // The price is never typed, so the form refuses before sending anything.
        click(form, R.id.toolbar_primary_icon);

        assertEquals(form.getString(R.string.cost_all_fields_required), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(0, serverCosts(carId).size());
    }

    @Test
    public void aMileageBelowTheCarsIsRefusedAndReset() throws Exception {
        int carId = signIn();
        Activity form = openOtherForm();
        type(form, R.id.cost_description, "Car wash");
        type(form, R.id.cost_price, "15");
        // 1000 below the car's mileage, which the form treats as wrong.
        type(form, R.id.cost_mileage, String.valueOf(CAR_MILEAGE - 1000));

        click(form, R.id.toolbar_primary_icon);

        assertEquals(form.getString(R.string.cost_wrong_mileage), ShadowToast.getTextOfLatestToast());
        // The refusal also resets the mileage field to the car's mileage.
        assertEquals(String.valueOf(CAR_MILEAGE), text(form, R.id.cost_mileage));
        assertFalse(form.isFinishing());
        assertEquals(0, serverCosts(carId).size());
    }

    private static Activity openOtherForm() {
        // Opens a new costs screen each time and picks the other category, whose form needs only a
        // description and a price.
        FragmentActivity main = openCosts();
        click(main, R.id.toolbar_primary_icon);
        Activity addCost = startNext(main);
        click(addCost, R.id.type_other);
        return addCost;
    }

    /** Taps a date field of the list's header and picks the day this many days from today. */
    private static void pickDate(ListView list, int field, int days) {
        // Position 0 of the adapter is the header row that holds the from and to date fields.
        list.getAdapter().getView(0, null, list).findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // Calendar.MONTH is zero-based, the same as DatePickerDialog.updateDate expects.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the list reload for the new range before the caller waits for rows.
        CostsTestSupport.idle();
    }
}
