/*
 * Robolectric tests of the cost jobs on the maintenance-cost screen, run against a local HTTP
 * server that CostsTestSupport starts once per class. Each test signs in, seeds costs on the
 * server with serverCost, opens the costs screen and drives its three tab lists: 0 for refueling,
 * 1 for servicing, and 2 for insurance, inspection and other costs. Results are checked both on
 * screen and by reading the costs back from the server. openForm, send and addPart wrap the form
 * steps: a category is picked on the add screen, the cost is saved with the toolbar tick, and the
 * test waits until the form finishes.
 */
package in.selbebex.costs;

import static in.selbebex.costs.CostsTestSupport.CAR_MILEAGE;
import static in.selbebex.costs.CostsTestSupport.DAY;
import static in.selbebex.costs.CostsTestSupport.assertMoney;
import static in.selbebex.costs.CostsTestSupport.click;
import static in.selbebex.costs.CostsTestSupport.contextMenu;
import static in.selbebex.costs.CostsTestSupport.header;
import static in.selbebex.costs.CostsTestSupport.now;
import static in.selbebex.costs.CostsTestSupport.openCosts;
import static in.selbebex.costs.CostsTestSupport.resume;
import static in.selbebex.costs.CostsTestSupport.row;
import static in.selbebex.costs.CostsTestSupport.serverCost;
import static in.selbebex.costs.CostsTestSupport.serverCosts;
import static in.selbebex.costs.CostsTestSupport.signIn;
import static in.selbebex.costs.CostsTestSupport.startNext;
import static in.selbebex.costs.CostsTestSupport.tab;
import static in.selbebex.costs.CostsTestSupport.text;
import static in.selbebex.costs.CostsTestSupport.type;
import static in.selbebex.costs.CostsTestSupport.waitForRows;
import static in.selbebex.costs.CostsTestSupport.waitUntil;
import static in.selbebex.costs.CostsTestSupport.waitUntilFinishing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.sun.net.httpserver.HttpServer;

import in.selbebex.R;
import in.selbebex.activities.AddCostActivity;
import in.selbebex.activities.AddPartsActivity;
import in.selbebex.fragment.CostPartsFragment;
import in.selbebex.selbebexApi.models.Cost;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The cost jobs from the drawer's Maintenance cost against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class CostsJobsTest {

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
    public void seesTheCostsOfTheLastMonthByTabWithTotals() throws Exception {
        int carId = signIn();
        long now = now();
        serverCost(carId, "refueling", "Orlen", 60, now - 2 * DAY, new Cost.CustomField("40", 1.5f));
        serverCost(carId, "refueling", "Shell", 20, now - DAY, new Cost.CustomField("10", 2f));
        // Sixty days old, so outside the range the tabs show by default; only the two newer
        // refuelings are listed.
        serverCost(carId, "refueling", "BP", 30, now - 60 * DAY, new Cost.CustomField("30", 1f));
        // Three amounts that sum to the cost's 150; the pie test reads the parts share as 80.
        serverCost(carId, "servicing", "Brakes", 150, now - 3 * DAY,
                new Cost.CustomField(Arrays.asList("pads"), "50", "80", "20"));
        // Insurance carries a start and end date, here one year from now.
        serverCost(carId, "insurance", "OC", 300, now - 4 * DAY, new Cost.CustomField(now, now + 365 * DAY));
        serverCost(carId, "other", "Car wash", 20, now - 5 * DAY, null);

        FragmentActivity main = openCosts();

        ListView refueling = tab(main, 0);
        waitForRows(refueling, 2);
        // Row 0 is the newest cost, Shell from a day ago, ahead of Orlen from two days ago.
        assertEquals("Shell", row(refueling, 0, R.id.refuel_gas_station));
        assertMoney("80.00", header(refueling, R.id.total_cost));
        // 40 + 10 litres; only the number is matched, because a unit follows it.
        assertTrue(header(refueling, R.id.refueling_total_litres).startsWith("50.00 "));
        ListView service = tab(main, 1);
        waitForRows(service, 1);
        assertEquals("Brakes", row(service, 0, R.id.service_info));
        assertMoney("150.00", header(service, R.id.total_cost));
        ListView other = tab(main, 2);
        waitForRows(other, 2);
        // Tab 2 mixes insurance and other costs, newest first, so OC (4 days ago) comes before the
        // car wash (5 days ago); the total is 300 + 20.
        assertEquals("OC", row(other, 0, R.id.service_info));
        assertMoney("320.00", header(other, R.id.total_cost));
    }

    @Test
    public void addsACostOfEachKind() throws Exception {
        int carId = signIn();
        FragmentActivity main = openCosts();

        Activity form = openForm(main, R.id.type_refueling);
        type(form, R.id.cost_gas_station, "Shell");
        type(form, R.id.cost_price, "2");
        // The saved value is price × amount: 2 × 30 = 60, which is checked below.
        type(form, R.id.cost_value, "30");
        send(form);
        form = openForm(main, R.id.type_servicing);
        type(form, R.id.cost_description, "Brakes");
        type(form, R.id.cost_parts, "100");
        type(form, R.id.cost_labor, "40");
        // Parts, labor and additional add up to 100 + 40 + 10 = 150.
        type(form, R.id.cost_additional, "10");
        addPart(form, "pads");
        send(form);
        form = openForm(main, R.id.type_insurance);
        type(form, R.id.cost_description, "OC");
        type(form, R.id.cost_price, "300");
        send(form);
        form = openForm(main, R.id.type_vehicle_inspection);
        type(form, R.id.cost_price, "99");
        send(form);
        form = openForm(main, R.id.type_other);
        type(form, R.id.cost_description, "Car wash");
        type(form, R.id.cost_price, "15");
        send(form);

        // Five costs, one per category, each looked up below by its type.
        assertEquals(5, serverCosts(carId).size());
        assertEquals(60f, serverCost(carId, "refueling").value, 0f);
        assertEquals(Arrays.asList("pads"), serverCost(carId, "servicing").customFields.parts);
        assertEquals(150f, serverCost(carId, "servicing").value, 0f);
        assertEquals("OC", serverCost(carId, "insurance").costName);
        assertEquals(99f, serverCost(carId, "vehicle_inspection").value, 0f);
        assertEquals("Car wash", serverCost(carId, "other").costName);
        // The costs screen the user comes back to loads them from the server into the lists.
        resume(main);
        ListView other = tab(main, 2);
        waitForRows(other, 3);
        // Tab 2 now shows insurance, inspection and other: 300 + 99 + 15 = 414 over three rows.
        assertMoney("414.00", header(other, R.id.total_cost));
    }

    @Test
    public void deletesACostAndEditsAnother() throws Exception {
        int carId = signIn();
        long now = now();
        // The returned cost is kept for its id, so the edit can be shown to update it in place.
        Cost wash = serverCost(carId, "other", "Car wash", 20, now - DAY, null);
        serverCost(carId, "other", "Parking", 5, now - 2 * DAY, null);
        FragmentActivity main = openCosts();
        ListView other = tab(main, 2);
        waitForRows(other, 2);

        // Row 1 is Parking, the older cost; deleting it leaves the car wash, hence the 20.00
        // total.
        contextMenu(other, 1, R.string.cost_delete);
        waitForRows(other, 1);
        assertMoney("20.00", header(other, R.id.total_cost));
        assertEquals(1, serverCosts(carId).size());
        contextMenu(other, 0, R.string.cost_edit);
        final Activity form = startNext(main);
        // The edit form fills its fields asynchronously, so the test waits for the description
        // before changing the price.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(form, R.id.cost_description).equals("Car wash");
            }
        });
        type(form, R.id.cost_price, "25");
        send(form);

        Cost edited = serverCost(carId, "other");
        // The same id shows that the edit replaced the cost instead of adding one.
        assertEquals(wash.id, edited.id);
        assertEquals(25f, edited.value, 0f);
    }

    @Test
    public void anEditedCostKeepsItsOwnMileage() throws Exception {
        int carId = signIn();
        long now = now();
        serverCost(carId, "refueling", "Shell", 20, now - DAY, new Cost.CustomField("10", 2f));
        serverCost(carId, "servicing", "Brakes", 150, now - DAY,
                new Cost.CustomField(Arrays.asList("pads"), "50", "80", "20"));
        serverCost(carId, "insurance", "OC", 300, now - DAY, new Cost.CustomField(now, now + 365 * DAY));
        serverCost(carId, "vehicle_inspection", "Inspection", 99, now - 2 * DAY,
                new Cost.CustomField(now, now + 365 * DAY));
        serverCost(carId, "other", "Car wash", 20, now - 3 * DAY, null);
        // The car has been driven since the costs were entered.
        CostsTestSupport.preferences().edit().setCarMileage(CAR_MILEAGE + 500).commit();
        FragmentActivity main = openCosts();

        // Pairs of tab index and row count. Tab 2 holds insurance, inspection and other, hence
        // three rows.
        for (int[] tabAndRows : new int[][]{{0, 1}, {1, 1}, {2, 3}}) {
            ListView list = tab(main, tabAndRows[0]);
            waitForRows(list, tabAndRows[1]);
            for (int row = 0; row < tabAndRows[1]; row++) {
                contextMenu(list, row, R.string.cost_edit);
                final Activity form = startNext(main);
                waitUntil(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        // Each edit form must show the cost's own mileage, not the higher value
                        // now in the preferences.
                        return text(form, R.id.cost_mileage).equals(String.valueOf(CAR_MILEAGE));
                    }
                });
                // Saved unchanged, so any mileage change on the server could only come from the
                // form.
                send(form);
            }
        }

        for (Cost cost : serverCosts(carId)) {
            assertEquals(cost.type, CAR_MILEAGE, cost.mileage);
        }
        // Editing old costs leaves the car's stored mileage at its raised value.
        assertEquals(CAR_MILEAGE + 500, CostsTestSupport.preferences().getCarMileage());
    }

    /**
     * NATIVE graphics mode makes drawing produce real pixels, which the pie colour checks read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void seesAServiceCostBreakdownAndItsParts() throws Exception {
        int carId = signIn();
        serverCost(carId, "servicing", "Brakes", 150, now() - DAY,
                new Cost.CustomField(Arrays.asList("pads", "discs"), "50", "80", "20"));
        final FragmentActivity main = openCosts();
        ListView service = tab(main, 1);
        waitForRows(service, 1);

        // Position 1 is the first cost, because position 0 of the adapter is the header row with
        // the totals.
        service.performItemClick(service.getAdapter().getView(1, null, service), 1, 0);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.cost_name).equals("Brakes");
            }
        });
        assertMoney("Total: 150", text(main, R.id.cost_summary));
        PieChart chart = (PieChart) main.findViewById(R.id.cost_chart);
        // The chart is drawn off screen at 200 by 200 pixels, so the pixel coordinates below are
        // fixed.
        Bitmap pie = draw(chart);
        // Parts (80 of 150) start at 12 o'clock and go clockwise past 6; labor fills most of the rest.
        assertEquals(main.getResources().getColor(R.color.cost_parts), pie.getPixel(190, 100));
        assertEquals(main.getResources().getColor(R.color.cost_labor), pie.getPixel(10, 100));
        // The parts button swaps the content frame to CostPartsFragment, which the wait below
        // detects.
        click(main, R.id.costs_parts_button);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen(main) instanceof CostPartsFragment;
            }
        });
        ListView parts = (ListView) main.findViewById(R.id.parts_list);
        // Both parts seeded on the cost, pads and discs, are listed in that order.
        assertEquals(2, parts.getAdapter().getCount());
        assertEquals("pads", ((TextView) parts.getAdapter().getView(0, null, parts)
                .findViewById(R.id.part_name)).getText().toString());
    }

    private static Fragment screen(FragmentActivity main) {
        // The fragment currently shown in the main content frame.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static Bitmap draw(View chart) {
        // The chart is not laid out on a real screen, so it is measured and laid out explicitly;
        // otherwise it has no size and draws nothing.
        chart.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The costs screen's + , then a category. */
    private static Activity openForm(FragmentActivity main, int category) {
        click(main, R.id.toolbar_primary_icon);
        // The add screen first shows category buttons; clicking one turns the same activity into
        // that form, which is why addCost is returned as the form.
        AddCostActivity addCost = startNext(main);
        click(addCost, category);
        return addCost;
    }

    /** The form's tick; the screen closes once the server has the cost. */
    private static void send(Activity form) {
        click(form, R.id.toolbar_primary_icon);
        // The form finishes only after the server has the cost, so the callers can read it back
        // straight away.
        waitUntilFinishing(form);
    }

    /** The service form's parts button, one part typed and confirmed, and the list handed back. */
    private static void addPart(Activity form, String part) {
        click(form, R.id.costs_parts_button);
        // Peeked rather than taken, so the request stays available for receiveResult while
        // startNext builds the parts screen.
        ShadowActivity.IntentForResult request = shadowOf(form).peekNextStartedActivityForResult();
        AddPartsActivity parts = startNext(form);
        type(parts, R.id.part_name, part);
        click(parts, R.id.add_action);
        click(parts, R.id.toolbar_primary_icon);
        // The tick must finish the parts screen with its result before that result is handed back.
        assertTrue(parts.isFinishing());
        // Robolectric does not pass results between activities, so the parts screen's result code
        // and intent are delivered to the form by hand.
        shadowOf(form).receiveResult(request.intent, shadowOf(parts).getResultCode(),
                CostsTestSupport.parcelled(shadowOf(parts).getResultIntent()));
        // Lets work posted by the form after it receives the result run before the test types
        // further.
        CostsTestSupport.idle();
    }
}
