/*
 * Checks where the launcher sends the user for each sign-up state written to the preferences
 * before launch. With no state it shows the registration chooser, half-done sign-ups resume at the
 * units or car choice screen, and a logged-in user goes straight to the main activity. One test
 * also checks that leaving the car choice through the toolbar home button resets the state and
 * returns to the chooser.
 */
package in.selbebex.account;

import static in.selbebex.account.AccountTestSupport.click;
import static in.selbebex.account.AccountTestSupport.launch;
import static in.selbebex.account.AccountTestSupport.preferences;
import static in.selbebex.account.AccountTestSupport.screen;
import static in.selbebex.account.AccountTestSupport.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.R;
import in.selbebex.activities.LoginActivity;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.fragment.ChooseCarRegistrationFragment;
import in.selbebex.fragment.ChooseRegistrationFragment;
import in.selbebex.fragment.InitialSetupFragment;
import in.selbebex.tools.UserPreferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher routes by the sign-up state kept in the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {

    private static HttpServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AccountTestSupport.stopServer(sServer);
    }

    @Test
    public void aNewUserSeesTheRegistrationChooser() {
        FragmentActivity activity = launch();

        // The launcher is LoginActivity; with fresh preferences it shows the chooser.
        assertTrue(activity instanceof LoginActivity);
        waitForScreen(activity, ChooseRegistrationFragment.class);
    }

    @Test
    public void aRegisteredUserWithoutUnitsResumesAtTheUnits() {
        // Only the state is written, with no token, and that is enough for the routing to pick the
        // screen.
        preferences().edit().setState(UserPreferences.STATE_NEED_VALUES).commit();

        waitForScreen(launch(), InitialSetupFragment.class);
    }

    @Test
    public void aUserWithoutACarResumesAtTheCarChoice() {
        preferences().edit().setState(UserPreferences.STATE_CHOOSE_CAR).commit();

        waitForScreen(launch(), ChooseCarRegistrationFragment.class);
    }

    @Test
    public void backFromAHalfFinishedSignUpStartsOver() {
        preferences().edit().setState(UserPreferences.STATE_CHOOSE_CAR).commit();
        FragmentActivity activity = launch();
        waitForScreen(activity, ChooseCarRegistrationFragment.class);

        // The toolbar home button is the way back out of the half-finished sign-up.
        click(activity, R.id.toolbar_home);

        waitForScreen(activity, ChooseRegistrationFragment.class);
        // The reset is written to the preferences, so a later launch would also start at the
        // chooser.
        assertEquals(UserPreferences.STATE_UNREGISTERED, preferences().getState());
    }

    @Test
    public void aLoggedInUserGoesStraightToTheMainScreen() {
        preferences().edit().setState(UserPreferences.STATE_LOGGED_IN).commit();

        FragmentActivity activity = launch();

        // A logged-in user skips LoginActivity: it starts MainFragmentActivity, finishes and adds
        // no screen of its own, so screen returns null.
        assertEquals(MainFragmentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(null, screen(activity));
    }
}
