/*
 * Checks the profile form opened by the in.selbebex.ACTION_PROFILE intent with extra_fill_data
 * set, for a user registered without a phone. The user's token, name and surname go into the
 * preferences first, and the activity is started through the manifest. The test then types a
 * surname and phone and saves with the toolbar's primary icon. It waits for the activity to
 * finish, then checks its result code, the toast, the stored phone and the surname the server now
 * returns.
 */
package in.selbebex.account;

import static in.selbebex.account.AccountTestSupport.click;
import static in.selbebex.account.AccountTestSupport.preferences;
import static in.selbebex.account.AccountTestSupport.start;
import static in.selbebex.account.AccountTestSupport.type;
import static in.selbebex.account.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.activities.EditProfileActivity;
import in.selbebex.selbebexApi.models.UserResponse;
import in.selbebex.tools.UserPreferences;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing the profile, opened the way the app asks for a missing phone number.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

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
    public void fillsInThePhoneAndSavesTheProfile() throws Exception {
        // Registered with a null phone, the case in which the app asks for the data to be filled
        // in.
        UserResponse user = Api.getInstance().users().register("Marta", "Sowa", "secret1", "marta@example.com", null)
                .execute();
        // Written as a login would leave them; the name check below expects the form to show the
        // stored name.
        preferences().edit().setUserAuthToken(user.authToken).setUserName(user.name).setUserSurname(user.surname)
                .setState(UserPreferences.STATE_LOGGED_IN).commit();

        // Resolved by action through the manifest, so this also shows the action is declared. The
        // fill-data toast is expected as soon as the activity is set up.
        final Activity activity = start(new Intent("in.selbebex.ACTION_PROFILE").putExtra("extra_fill_data", true));

        assertTrue(activity instanceof EditProfileActivity);
        assertEquals(activity.getString(R.string.fill_required_data), ShadowToast.getTextOfLatestToast());
        assertEquals("Marta", ((EditText) activity.findViewById(R.id.profile_name)).getText().toString());
        type(activity, R.id.profile_surname, "Sowinska");
        type(activity, R.id.profile_phone, "+48600700800");
        // The save goes to the server elsewhere, so finishing is awaited rather than checked at
        // once.
        click(activity, R.id.toolbar_primary_icon);

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.profile_updated), ShadowToast.getTextOfLatestToast());
        assertEquals("+48600700800", preferences().getUserPhoneNumber());
        // Read back from the server with the stored token, showing the new surname was sent and
        // not only kept on the device.
        assertEquals("Sowinska", Api.getInstance().users().getUser().execute().surname);
    }
}
