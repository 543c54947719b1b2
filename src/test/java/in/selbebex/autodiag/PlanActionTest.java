/*
 * Robolectric tests of the maintenance plan form reached through the
 * in.selbebex.ACTION_ADD_PLANNED intent. One test plans an item from the planned tab's toolbar,
 * one edits an item from a row's context menu, and one walks through the form's validation
 * messages. Each test signs in with a new car against the class's shared local server and verifies
 * the outcome by listing the car's scheduled activities from the API. Robolectric only records the
 * intents an activity starts, so startForm checks how the intent resolves in the manifest and then
 * builds PlanActionActivity itself.
 */
package in.selbebex.autodiag;

import static in.selbebex.autodiag.AutodiagFixture.CAR_MILEAGE;
import static in.selbebex.autodiag.AutodiagFixture.idle;
import static in.selbebex.autodiag.AutodiagFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.activities.PlanActionActivity;
import in.selbebex.models.ObdType;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.ScheduledActivity;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Planning and editing maintenance: ACTION_ADD_PLANNED from the planned tab opens the plan form.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanActionTest {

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
    public void plansMaintenanceFromTheToolbar() throws IOException {
        int carId = AutodiagFixture.signInWithNewCar(ObdType.GSM_ONLINE);
        MainFragmentActivity main = AutodiagFixture.openAutodiagnostics();
        ListView list = AutodiagPlannedTest.openPlannedTab(main);
        // On the planned tab the primary toolbar icon starts the plan form; the intent is only
        // recorded, and it is picked up on the next line.
        main.findViewById(R.id.toolbar_primary_icon).performClick();

        // getNextStartedActivity consumes the recorded intent, so each started form can be taken
        // only once.
        Activity form = startForm(shadowOf(main).getNextStartedActivity());
        text(form, R.id.add_name).setText("Tyre change");
        text(form, R.id.add_target_mileage).setText("15000");
        form.findViewById(R.id.toolbar_primary_icon).performClick();
        // The form finishes only after its save has gone through, so polling isFinishing waits for
        // the server.
        waitUntil(form::isFinishing);

        List<ScheduledActivity> planned = Api.getInstance().scheduled().listByCarId(carId).execute().scheduledActivities;
        assertEquals(1, planned.size());
        assertEquals("Tyre change", planned.get(0).name);
        assertEquals(15000, planned.get(0).targetMileage);
        // The current-mileage field was never typed in, so the saved item carries the car's
        // mileage. Date 0 is the same "no date" value the other tests pass when creating
        // mileage-only items.
        assertEquals(CAR_MILEAGE, planned.get(0).currentMileage);
        assertEquals(0, planned.get(0).date);
        // The planned list the user comes back to shows it.
        AutodiagFixture.resume(main);
        // The list reloads on resume; one row means the new item was fetched from the server.
        waitUntil(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void editsPlannedMaintenanceFromTheContextMenu() throws IOException {
        int carId = AutodiagFixture.signInWithNewCar(ObdType.GSM_ONLINE);
        SelbebexApi api = Api.getInstance();
        api.scheduled().createActivity(carId, "Oil change", 0, 10000, (int) CAR_MILEAGE).execute();
        int id = api.scheduled().listByCarId(carId).execute().scheduledActivities.get(0).id;
        MainFragmentActivity main = AutodiagFixture.openAutodiagnostics();
        ListView list = AutodiagPlannedTest.openPlannedTab(main);

        // Long press on the row, then "edit".
        AutodiagFixture.pickContextItem(main, list, 1, 0);
        // The edit intent carries the same action as adding, so startForm's action check holds
        // here too, and the form opens filled from the chosen item.
        Activity form = startForm(shadowOf(main).getNextStartedActivity());
        assertEquals("Oil change", text(form, R.id.add_name).getText().toString());
        assertEquals("10000", text(form, R.id.add_target_mileage).getText().toString());
        // When editing an existing item, the current-mileage field is disabled.
        assertFalse(text(form, R.id.add_current_mileage).isEnabled());
        text(form, R.id.add_name).setText("Oil and filter change");
        text(form, R.id.add_target_mileage).setText("12000");
        form.findViewById(R.id.toolbar_primary_icon).performClick();
        waitUntil(form::isFinishing);

        List<ScheduledActivity> planned = api.scheduled().listByCarId(carId).execute().scheduledActivities;
        assertEquals(1, planned.size());
        // The same id, with the count still 1, shows that the edit updated the item instead of
        // creating a second one.
        assertEquals(id, planned.get(0).id);
        assertEquals("Oil and filter change", planned.get(0).name);
        assertEquals(12000, planned.get(0).targetMileage);
    }

    @Test
    public void theFormSendsNothingUntilItsFieldsPassTheChecks() throws IOException {
        int carId = AutodiagFixture.signInWithNewCar(ObdType.GSM_ONLINE);
        // Built from a bare intent with no item, so the form starts empty. carId is still needed
        // for the final server check.
        Activity form = startForm(new Intent("in.selbebex.ACTION_ADD_PLANNED"));

        // With every field empty, the name check is the one that fires.
        save(form);
        assertEquals(form.getString(R.string.autodiag_name_required), ShadowToast.getTextOfLatestToast());

        text(form, R.id.add_name).setText("Wipers");
        // 100 is below the car's mileage, so the form refuses it and resets the field to
        // CAR_MILEAGE, as the next two assertions check.
        text(form, R.id.add_current_mileage).setText("100");
        save(form);
        assertEquals(form.getString(R.string.cost_wrong_mileage), ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(CAR_MILEAGE), text(form, R.id.add_current_mileage).getText().toString());

        // The name and the reset mileage now pass, but neither a date nor a target mileage is set.
        save(form);
        assertEquals(form.getString(R.string.autodiag_date_or_mileage_required), ShadowToast.getTextOfLatestToast());

        // A date in the past: yesterday, picked in the date dialog.
        form.findViewById(R.id.add_date).performClick();
        // The latest dialog is the picker shown by tapping the date field.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar.MONTH is zero-based, which is the same convention DatePickerDialog.updateDate
        // uses, so the values pass straight through.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        // The positive button applies the date to the field; idle lets its callback run before the
        // field is read.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(text(form, R.id.add_date).getText().toString().isEmpty());
        save(form);
        // A date in the past is refused even though every earlier check now passes.
        assertEquals(form.getString(R.string.date_wrong_planned), ShadowToast.getTextOfLatestToast());

        // After all four refusals the form is still open and the server holds nothing for the car.
        assertFalse(form.isFinishing());
        assertTrue(Api.getInstance().scheduled().listByCarId(carId).execute().scheduledActivities.isEmpty());
    }

    /**
     * Starts the activity the manifest names for the intent, with that intent.
     */
    private static Activity startForm(Intent intent) {
        assertEquals("in.selbebex.ACTION_ADD_PLANNED", intent.getAction());
        // Resolving through the package manager checks that the manifest maps the action to
        // PlanActionActivity, which a direct build would not prove.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(PlanActionActivity.class.getName(), target.activityInfo.name);
        // setup() runs the activity through create, start and resume with the given intent, so the
        // form sees the same extras it would get on a device.
        return Robolectric.buildActivity(PlanActionActivity.class, intent).setup().get();
    }

    private static void save(Activity form) {
        form.findViewById(R.id.toolbar_primary_icon).performClick();
        // idle runs the click's posted work so the toast is shown before the caller reads it.
        idle();
    }

    private static EditText text(Activity form, int id) {
        return (EditText) form.findViewById(id);
    }
}
