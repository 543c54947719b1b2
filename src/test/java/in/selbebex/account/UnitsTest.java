package in.selbebex.account;

import static in.selbebex.account.AccountTestSupport.click;
import static in.selbebex.account.AccountTestSupport.launch;
import static in.selbebex.account.AccountTestSupport.preferences;
import static in.selbebex.account.AccountTestSupport.waitForScreen;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.fragment.ChooseCarRegistrationFragment;
import in.selbebex.fragment.InitialSetupFragment;
import in.selbebex.tools.UserPreferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing the units right after registering.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitsTest {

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
    public void choosesMilesAndGallonsAndGoesOnToTheCarChoice() throws Exception {
        String token = Api.getInstance().users().register("Tom", "Brown", "secret1", "tom@example.com", null)
                .execute().authToken;
        preferences().edit().setUserAuthToken(token).setState(UserPreferences.STATE_NEED_VALUES).commit();
        FragmentActivity activity = launch();
        waitForScreen(activity, InitialSetupFragment.class);

        click(activity, R.id.miles);
        click(activity, R.id.galons);
        click(activity, R.id.toolbar_primary_icon);

        waitForScreen(activity, ChooseCarRegistrationFragment.class);
        UserPreferences preferences = preferences();
        assertEquals(UserPreferences.STATE_CHOOSE_CAR, preferences.getState());
        assertEquals(1, preferences.getUnitsOfLength());
        assertEquals(1, preferences.getUnitsOfVolume());
    }
}
