/*
 * Checks Facebook sign-in from two entry points: the button on the first screen after launch, and
 * the same button after login_action has opened LoginFragment. Both tests wait for
 * ChooseCarRegistrationFragment. Each then checks, through assertSignedIn, the choose-car state,
 * the stored username, a stored app token and a closed Facebook session.
 */
package in.selbebex.account;

import static in.selbebex.account.AccountTestSupport.click;
import static in.selbebex.account.AccountTestSupport.launch;
import static in.selbebex.account.AccountTestSupport.preferences;
import static in.selbebex.account.AccountTestSupport.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.facebook.Session;
import com.sun.net.httpserver.HttpServer;

import in.selbebex.R;
import in.selbebex.fragment.ChooseCarRegistrationFragment;
import in.selbebex.fragment.LoginFragment;
import in.selbebex.tools.UserPreferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Facebook sign-in through the sign-in stand-in, from the chooser and from the login screen. The
 * server knows a Facebook account by its token, so both land in the same account.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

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
    public void registersFromTheChooserAndGoesOnToTheCarChoice() {
        FragmentActivity activity = launch();

        // Sign-in completes elsewhere, so the test does not check right away but waits for the car
        // choice screen below.
        click(activity, R.id.facebook_button);

        waitForScreen(activity, ChooseCarRegistrationFragment.class);
        assertSignedIn();
    }

    @Test
    public void logsInFromTheLoginScreen() {
        FragmentActivity activity = launch();
        click(activity, R.id.login_action);
        // The login screen has its own button under the same facebook_button id.
        waitForScreen(activity, LoginFragment.class);

        click(activity, R.id.facebook_button);

        waitForScreen(activity, ChooseCarRegistrationFragment.class);
        assertSignedIn();
    }

    private static void assertSignedIn() {
        UserPreferences preferences = preferences();
        assertEquals(UserPreferences.STATE_CHOOSE_CAR, preferences.getState());
        // The name stored is the one the server returns for the Facebook account.
        assertEquals("Facebook", preferences.getUsername());
        assertTrue(preferences.getUserAuthToken() != null);
        // The app keeps its own token only: the Facebook session is closed again.
        assertFalse(Session.getActiveSession().isOpened());
    }
}
