/*
 * Checks e-mail and password login on LoginFragment, reached by launching the app and tapping
 * login_action. A correct login moves on to the car choice and copies the user's surname and phone
 * into the preferences. A wrong password shows the server's message in a dialog and leaves the
 * user unregistered. Empty fields and a malformed e-mail are refused on the device, with a toast
 * or a field error, and no token is stored.
 */
package in.selbebex.account;

import static in.selbebex.account.AccountTestSupport.click;
import static in.selbebex.account.AccountTestSupport.launch;
import static in.selbebex.account.AccountTestSupport.preferences;
import static in.selbebex.account.AccountTestSupport.screen;
import static in.selbebex.account.AccountTestSupport.type;
import static in.selbebex.account.AccountTestSupport.waitForScreen;
import static in.selbebex.account.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.fragment.ChooseCarRegistrationFragment;
import in.selbebex.fragment.LoginFragment;
import in.selbebex.tools.UserPreferences;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in with e-mail and password from the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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
    public void logsInAndGoesOnToTheCarChoice() throws Exception {
        // Registered with a phone, so the test can see it copied into the preferences by the
        // login.
        Api.getInstance().users().register("Piotr", "Zielinski", "secret1", "piotr@example.com", "+48500111222").execute();
        FragmentActivity activity = openLogin();
        type(activity, R.id.login_email, "piotr@example.com");
        type(activity, R.id.login_password, "secret1");

        click(activity, R.id.login_login_button);

        waitForScreen(activity, ChooseCarRegistrationFragment.class);
        UserPreferences preferences = preferences();
        // Login alone stops at STATE_CHOOSE_CAR; the logged-in state comes only after a car is
        // picked.
        assertEquals(UserPreferences.STATE_CHOOSE_CAR, preferences.getState());
        assertEquals("Zielinski", preferences.getUserSurname());
        assertEquals("+48500111222", preferences.getUserPhoneNumber());
        assertTrue(preferences.getUserAuthToken() != null);
    }

    @Test
    public void aWrongPasswordShowsTheServersAnswer() throws Exception {
        // Each test uses its own e-mail, since the server and its accounts last for the whole
        // class.
        Api.getInstance().users().register("Ewa", "Lis", "secret1", "ewa@example.com", null).execute();
        FragmentActivity activity = openLogin();
        type(activity, R.id.login_email, "ewa@example.com");
        type(activity, R.id.login_password, "wrong-one");

        click(activity, R.id.login_login_button);

        // The refusal arrives from the server elsewhere, so the looper runs until a dialog exists;
        // its message is the server's own text.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid email or password", shadowOf(dialog).getMessage().toString());
        // A failed login keeps the user on the login screen.
        assertTrue(screen(activity) instanceof LoginFragment);
        assertEquals(UserPreferences.STATE_UNREGISTERED, preferences().getState());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        FragmentActivity activity = openLogin();

        click(activity, R.id.login_login_button);

        // Checked with no waiting, since the refusal happens on the click itself. Two toasts are
        // shown in all, and the latest is the password one.
        assertEquals(activity.getString(R.string.login_password_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(screen(activity) instanceof LoginFragment);
    }

    @Test
    public void aBadEmailIsShownOnTheField() {
        FragmentActivity activity = openLogin();
        // Without an @ sign the address is refused on the field itself, as an error rather than a
        // toast.
        type(activity, R.id.login_email, "piotr.example.com");
        type(activity, R.id.login_password, "secret1");

        click(activity, R.id.login_login_button);

        assertEquals(activity.getString(R.string.register_bad_email),
                ((EditText) activity.findViewById(R.id.login_email)).getError().toString());
        // No token is stored, so no login went through.
        assertNull(preferences().getUserAuthToken());
    }

    /**
     * Each test starts from launch and opens the login screen through login_action, waiting until
     * LoginFragment is resumed before typing into it.
     */
    private static FragmentActivity openLogin() {
        FragmentActivity activity = launch();
        click(activity, R.id.login_action);
        waitForScreen(activity, LoginFragment.class);
        return activity;
    }
}
