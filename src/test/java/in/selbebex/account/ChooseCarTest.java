/*
 * Drives the car-choice step of sign-up against the replacement server. A user is registered and a
 * car is added through the app's own client, and the preferences are put in the choose-car state;
 * the launcher activity is then started and the test waits for ChooseCarRegistrationFragment. The
 * user taps the single listed car, and the test checks what that leaves behind: the main activity
 * started, the launcher finishing, the logged-in state and current car in the preferences, one row
 * in the app's car table, and a profile request carrying extra_fill_data.
 */
package in.selbebex.account;

import static in.selbebex.account.AccountTestSupport.launch;
import static in.selbebex.account.AccountTestSupport.preferences;
import static in.selbebex.account.AccountTestSupport.waitForScreen;
import static in.selbebex.account.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.Api;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.fragment.ChooseCarRegistrationFragment;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.tools.AppContract;
import in.selbebex.tools.UserPreferences;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Picking the current car after logging in, which ends the sign-up.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseCarTest {

    /**
     * Shared by every test of the class: started once before the first and stopped once after the
     * last.
     */
    private static HttpServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Also clears the server address property, so nothing afterwards points at a stopped
        // server.
        AccountTestSupport.stopServer(sServer);
    }

    @Test
    public void picksTheCarOpensTheMainScreenAndAsksForTheMissingPhone() throws Exception {
        SelbebexApi api = Api.getInstance();
        // The token from registration is stored directly, with no login screen, and
        // STATE_CHOOSE_CAR is what makes the launch below end on the car choice. The null phone
        // given here is what later leads to the profile request.
        preferences().edit()
                .setUserAuthToken(api.users().register("Ola", "Kos", "secret1", "ola@example.com", null).execute().authToken)
                .setState(UserPreferences.STATE_CHOOSE_CAR)
                .commit();
        Car car = new Car();
        car.carModelId = 11;
        car.carVersionId = 101;
        car.licencePlate = "WA 12345";
        car.description = "Volkswagen 1.4 TSI";
        // Added before launch, so the screen must load it from the server; its id is what the
        // preferences and the car table must hold afterwards.
        final int carId = api.cars().addCar(car).execute().id;
        FragmentActivity activity = launch();
        waitForScreen(activity, ChooseCarRegistrationFragment.class);
        final ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The list fills only after a server call completes elsewhere, so the looper is run until
        // the user's only car shows as one row.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        // The adapter's item is the car's description string.
        assertEquals("Volkswagen 1.4 TSI", list.getAdapter().getItem(0));

        // No row view is passed; the click is made by position 0 and id 0 alone.
        list.performItemClick(null, 0, 0);

        // Checked right after the click, with no idle, so starting the main activity and finishing
        // this one happen synchronously on the pick.
        assertEquals(MainFragmentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        UserPreferences preferences = preferences();
        assertTrue(preferences.isLoggedIn());
        assertEquals(carId, preferences.getUserCurrentCarId());
        // Picking also writes the car into the app's provider; only the id and plate columns are
        // read back.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(AppContract.Car.CONTENT_URI,
                new String[]{AppContract.Car.CAR_ID, AppContract.Car.LICENCE_PLATE}, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(carId, cursor.getInt(0));
        assertEquals("WA 12345", cursor.getString(1));
        // The count of one means the picked car is stored once.
        assertEquals(1, cursor.getCount());
        cursor.close();
        // The user has no phone number yet, so the profile form is opened to fill it in.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Peeking leaves the intent queued, so the assertion below can take it once the
                // profile action has appeared; that request comes later than the main activity's.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return next != null && "in.selbebex.ACTION_PROFILE".equals(next.getAction());
            }
        });
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getBooleanExtra("extra_fill_data", false));
    }
}
