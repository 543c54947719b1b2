/*
 * Drives the add-car step of sign-up against a local test server. Each test first registers a
 * fresh user and leaves the sign-up at the car choice, then opens the form from there. Catalogue
 * fields are filled by catching the CarDataActivity request the form starts, running that activity
 * on a copy of the intent, tapping the named row and feeding its result back. A complete form must
 * make the saved car appear in the car choice list; an incomplete one must raise a toast and keep
 * the form open.
 */
package in.selbebex.account;

import static in.selbebex.account.AccountTestSupport.click;
import static in.selbebex.account.AccountTestSupport.launch;
import static in.selbebex.account.AccountTestSupport.preferences;
import static in.selbebex.account.AccountTestSupport.screen;
import static in.selbebex.account.AccountTestSupport.start;
import static in.selbebex.account.AccountTestSupport.type;
import static in.selbebex.account.AccountTestSupport.waitForScreen;
import static in.selbebex.account.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.activities.CarDataActivity;
import in.selbebex.fragment.ChooseCarRegistrationFragment;
import in.selbebex.fragment.LoginNewCarFragment;
import in.selbebex.selbebexApi.models.CarData;
import in.selbebex.tools.UserPreferences;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding a car during sign-up: the catalogue choices come from CarDataActivity, the car goes to
 * the server and appears in the car choice.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCarTest {

    /**
     * Started once for the class and shared by both tests, so whatever one test registers stays on
     * the server for the other.
     */
    private static HttpServer sServer;
    private static int sUsers;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AccountTestSupport.stopServer(sServer);
    }

    @Before
    public void signIn() throws Exception {
        String email = "driver" + (++sUsers) + "@example.com";
        // The token comes from a real registration, so the car added later belongs to this user.
        // The state makes the launcher open at the car choice.
        preferences().edit()
                .setUserAuthToken(Api.getInstance().users().register("Kasia", "Mak", "secret1", email, null)
                        .execute().authToken)
                .setState(UserPreferences.STATE_CHOOSE_CAR)
                .commit();
    }

    @Test
    public void addsACarPickedFromTheCatalogue() {
        FragmentActivity activity = openForm();

        // Besides filling the field, each call checks the data-type code carried by the request
        // the field starts.
        pick(activity, R.id.car_region, 1, "Europe");
        pick(activity, R.id.car_brand, 2, "Volkswagen");
        pick(activity, R.id.car_model, 3, "Golf");
        pick(activity, R.id.car_year, 5, "2013");
        pick(activity, R.id.car_version, 4, "1.4 TSI 122 KM");
        type(activity, R.id.car_mileage, "120000");
        type(activity, R.id.car_licence_plate, "KR 5544A");
        click(activity, R.id.toolbar_primary_icon);

        // The flow returns to the car choice once the server accepts the car. The list loads
        // asynchronously, hence the wait for exactly one row.
        waitForScreen(activity, ChooseCarRegistrationFragment.class);
        final ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        // The row label joins the brand and the version; model, year, mileage and plate don't
        // appear in it.
        assertEquals("Volkswagen 1.4 TSI 122 KM", list.getAdapter().getItem(0));
    }

    @Test
    public void anIncompleteFormIsRefused() {
        FragmentActivity activity = openForm();
        // Only the free-text fields are filled, so every catalogue field stays empty.
        type(activity, R.id.car_mileage, "120000");
        type(activity, R.id.car_licence_plate, "KR 5544A");

        click(activity, R.id.toolbar_primary_icon);

        assertEquals(activity.getString(R.string.car_new_all_field_required), ShadowToast.getTextOfLatestToast());
        // The form is still on screen, so the flow never moved on to the car choice.
        assertTrue(screen(activity) instanceof LoginNewCarFragment);
    }

    /**
     * Goes from the launcher, which the state set in signIn sends to the car choice, on to the
     * add-car form.
     */
    private static FragmentActivity openForm() {
        FragmentActivity activity = launch();
        waitForScreen(activity, ChooseCarRegistrationFragment.class);
        click(activity, R.id.new_car_action);
        waitForScreen(activity, LoginNewCarFragment.class);
        return activity;
    }

    /**
     * Taps the field, picks the named item in the list CarDataActivity shows for the request and
     * hands its answer back to the form.
     */
    private static void pick(FragmentActivity activity, int field, int dataType, final String name) {
        click(activity, field);
        // Takes the request the tap just started; if the tap started nothing this is null and the
        // next line fails.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("in.selbebex.ACTION_CAR_DATA", request.intent.getAction());
        // getIntExtra returns the default 0 when the extra is missing, which fails here since no
        // field uses code 0.
        assertEquals(dataType, request.intent.getIntExtra("extra_data_type", 0));
        // Runs the catalogue screen on a copy of the request's intent.
        CarDataActivity data = start(new Intent(request.intent));
        final ListView list = (ListView) data.findViewById(android.R.id.list);
        // The catalogue rows load asynchronously; this waits until the wanted name is among them.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return position(list, name) >= 0;
            }
        });

        // Clicks by the found position, passing a null view and id 0.
        list.performItemClick(null, position(list, name), 0);

        // Choosing a row must end CarDataActivity with its result already set.
        assertTrue(data.isFinishing());
        // Hands CarDataActivity's result intent to the form as if the system returned it, matched
        // to the original request.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(data).getResultIntent());
        AccountTestSupport.idle();
        // Proves the form read the result: the field now shows the picked name.
        assertEquals(name, ((EditText) activity.findViewById(field)).getText().toString());
    }

    /**
     * Linear scan over the adapter's CarData items. Returns -1 when the name is absent or the list
     * is still empty, which keeps the wait in pick polling.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((CarData) list.getAdapter().getItem(i)).name)) {
                return i;
            }
        }
        return -1;
    }
}
