/*
 * Checks the e-mail registration form reached from the launcher's registration chooser, against a
 * server started for the class. The success test fills every field, answers the avatar picker with
 * a small bitmap and confirms. It then expects the units setup screen, plus the profile, token and
 * uploaded avatar in the preferences. The failure test enters a malformed e-mail and mismatched
 * passwords and expects errors on the fields, no screen change and no stored token.
 */
package in.selbebex.account;

import static in.selbebex.account.AccountTestSupport.click;
import static in.selbebex.account.AccountTestSupport.launch;
import static in.selbebex.account.AccountTestSupport.preferences;
import static in.selbebex.account.AccountTestSupport.screen;
import static in.selbebex.account.AccountTestSupport.type;
import static in.selbebex.account.AccountTestSupport.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.R;
import in.selbebex.fragment.InitialSetupFragment;
import in.selbebex.fragment.RegisterFragment;
import in.selbebex.tools.UserPreferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Registration with e-mail from the registration chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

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
    public void registersWithAPhotoAndGoesOnToTheUnits() {
        // Marks external storage as mounted before the form opens. The other test, which sets no
        // photo, leaves storage as it is.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FragmentActivity activity = openForm();
        type(activity, R.id.profile_name, "Anna");
        type(activity, R.id.profile_surname, "Wolska");
        type(activity, R.id.profile_phone, "+48500600700");
        type(activity, R.id.register_email, "anna@example.com");
        type(activity, R.id.register_password, "secret1");
        type(activity, R.id.register_repeat_password, "secret1");

        click(activity, R.id.profile_avatar);
        // The avatar tap starts an activity for a result. Its intent is passed back below so the
        // answer is matched to that request.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Answers with an 8 by 8 bitmap in the "data" extra, which the form takes as the new
        // avatar.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        click(activity, R.id.bottom_action_confirm);

        waitForScreen(activity, InitialSetupFragment.class);
        UserPreferences preferences = preferences();
        // Registration moves the sign-up to the units step, which is why InitialSetupFragment is
        // shown.
        assertEquals(UserPreferences.STATE_NEED_VALUES, preferences.getState());
        assertEquals("Anna", preferences.getUsername());
        assertEquals("+48500600700", preferences.getUserPhoneNumber());
        assertTrue(preferences.getUserAuthToken() != null);
        // The stored avatar address points into the server's avatar uploads, so the photo went up
        // with the registration.
        assertTrue(preferences.getBigAvatar().contains("/uploads/avatars/"));
    }

    @Test
    public void aBadEmailAndUnequalPasswordsAreShownOnTheFields() {
        FragmentActivity activity = openForm();
        type(activity, R.id.register_email, "anna-at-example");
        type(activity, R.id.register_password, "secret1");
        type(activity, R.id.register_repeat_password, "secret2");

        click(activity, R.id.bottom_action_confirm);

        // Both errors appear after a single confirm, so validation checks every field rather than
        // stopping at the first bad one.
        assertEquals(activity.getString(R.string.register_bad_email), error(activity, R.id.register_email));
        assertEquals(activity.getString(R.string.error_password_do_not_match),
                error(activity, R.id.register_repeat_password));
        // The first password field gets no error; a mismatch is reported only on the repeat field.
        assertNull(error(activity, R.id.register_password));
        assertTrue(screen(activity) instanceof RegisterFragment);
        // Robolectric starts each test with a fresh application, so a null token shows this failed
        // attempt stored none.
        assertNull(preferences().getUserAuthToken());
    }

    private static FragmentActivity openForm() {
        FragmentActivity activity = launch();
        click(activity, R.id.email_registration_button);
        waitForScreen(activity, RegisterFragment.class);
        return activity;
    }

    /**
     * Returns the field's error as a String, or null when none is set, so it compares directly
     * with getString results.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
