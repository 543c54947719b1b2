/*
 * Follows the launcher to the login screen and on to the password reset form, then checks both
 * outcomes of the reset button against a server started for the class. A known e-mail sends the
 * reset, shows a confirmation toast and returns to the login. An empty e-mail leaves the form open
 * with an error on the field.
 */
package in.selbebex.account;

import static in.selbebex.account.AccountTestSupport.click;
import static in.selbebex.account.AccountTestSupport.launch;
import static in.selbebex.account.AccountTestSupport.screen;
import static in.selbebex.account.AccountTestSupport.type;
import static in.selbebex.account.AccountTestSupport.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.fragment.LoginFragment;
import in.selbebex.fragment.ResetPasswordFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Asking for a new password from the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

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
    public void sendsTheResetAndGoesBackToTheLogin() throws Exception {
        // Registers the address first so the reset names an existing user.
        Api.getInstance().users().register("Jan", "Nowak", "secret1", "jan@example.com", null).execute();
        FragmentActivity activity = openReset();
        type(activity, R.id.reset_input_email, "jan@example.com");

        click(activity, R.id.reset_password_button);

        waitForScreen(activity, LoginFragment.class);
        assertEquals(activity.getString(R.string.password_reset), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyEmailIsShownOnTheField() {
        FragmentActivity activity = openReset();

        // Clicked with the e-mail field untouched, so it is empty.
        click(activity, R.id.reset_password_button);

        assertEquals(activity.getString(R.string.register_enter_correct_data),
                ((EditText) activity.findViewById(R.id.reset_input_email)).getError().toString());
        // Nothing moved on: the reset form is still the current screen.
        assertTrue(screen(activity) instanceof ResetPasswordFragment);
    }

    private static FragmentActivity openReset() {
        FragmentActivity activity = launch();
        click(activity, R.id.login_action);
        waitForScreen(activity, LoginFragment.class);
        click(activity, R.id.login_forget_password_button);
        waitForScreen(activity, ResetPasswordFragment.class);
        return activity;
    }
}
