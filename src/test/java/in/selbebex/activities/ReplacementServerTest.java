/*
 * Exercises the app's two HTTP clients against a server started for the class: the SelbebexApi
 * calls from Api.getInstance, and the Rx-based SelbebexService injected the way the activity graph
 * does it. Authenticated calls work once storeToken writes a token to UserPreferences. Without a
 * token, each client raises its own unauthorized exception class. A server validation error
 * surfaces as UnprocessableEntityException carrying the server's title and description.
 */
package in.selbebex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.Api;
import in.selbebex.SelbebexApplication;
import in.selbebex.TestSupport;
import in.selbebex.dagger.ActivityModule;
import in.selbebex.retrofit.SelbebexService;
import in.selbebex.retrofit.models.CarStatus;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.exceptions.UnauthorizedServerException;
import in.selbebex.selbebexApi.exceptions.UnprocessableEntityException;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.selbebexApi.models.CarUpdateRequest;
import in.selbebex.selbebexApi.models.UserResponse;
import in.selbebex.tools.UserPreferences;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Both app clients against the replacement backend (stubs/server), reached through the
 * selbebex.server setting. In this package to read MainFragmentActivity's injected service.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplacementServerTest {

    private static HttpServer sServer;

    @BeforeClass
    public static void startServer() throws IOException {
        sServer = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer(sServer);
    }

    @Test
    public void registersLogsInAndReadsTheUserBack() throws IOException {
        SelbebexApi api = Api.getInstance();
        UserResponse registered = api.users().register("Jan", "Kowalski", "secret1", "jan@example.com", "+48500100200").execute();
        // The login runs separately from registration, so the token stored next is the one from
        // the login.
        UserResponse loggedIn = api.users().login("jan@example.com", "secret1").execute();
        storeToken(loggedIn.authToken);

        UserResponse user = api.users().getUser().execute();

        // The id from registration matches the one read with the login token, so both refer to the
        // same user.
        assertEquals(registered.id, user.id);
        assertEquals("Kowalski", user.surname);
        assertEquals("+48500100200", user.phoneNumber);
    }

    @Test
    public void retrofitServiceSelectsTheObdAndReadsTheCarStatus() throws IOException {
        SelbebexApi api = Api.getInstance();
        storeToken(api.users().register("Ola", "Nowak", "secret1", "ola@example.com", null).execute().authToken);
        Car car = new Car();
        car.carModelId = 11;
        car.carVersionId = 101;
        // The new car's server id, used in the service calls below.
        int carId = api.cars().addCar(car).execute().id;
        SelbebexService service = service();

        // last() blocks until the update observable completes, so the status read next already
        // reflects it.
        service.selectBluetoothObd(carId, new CarUpdateRequest("bluetooth")).toBlocking().last();
        // single() expects exactly one emission from the status call.
        CarStatus status = service.getCarStatus(carId).toBlocking().single().status;

        assertEquals(carId, status.carId);
        assertEquals("bluetooth", status.selectedObdDevice);
        // Selecting a device type doesn't mean a device is attached.
        assertFalse(status.hasObdDevice);
    }

    @Test
    public void callsWithoutATokenAreUnauthorized() {
        try {
            // No token has been stored in this test, so the SelbebexApi call must fail.
            Api.getInstance().users().getUser().execute();
            fail("no exception");
        } catch (IOException e) {
            assertTrue(e instanceof UnauthorizedServerException);
        }
        // materialize turns the error into a notification, so last() returns it instead of
        // throwing, and the throwable is read from it.
        Throwable error = service().getCarStatus(1).materialize().toBlocking().last().getThrowable();
        // The Retrofit client has its own exception class, distinct from the one caught above.
        assertTrue(error instanceof in.selbebex.retrofit.errors.UnauthorizedServerException);
    }

    @Test
    public void aTakenEmailComesBackWithTheServersMessage() throws IOException {
        SelbebexApi api = Api.getInstance();
        api.users().register("Ewa", "Lis", "secret1", "ewa@example.com", null).execute();
        try {
            // Registering the same e-mail a second time is refused with a validation error.
            api.users().register("Ewa", "Lis", "secret1", "ewa@example.com", null).execute();
            fail("no exception");
        } catch (UnprocessableEntityException e) {
            assertEquals("Validation failed", e.getTitle());
            assertEquals("email has already been taken", e.getDescription());
        }
    }

    private static void storeToken(String token) {
        // Writes the token where both clients find it, as the authorized calls above show.
        new UserPreferences(RuntimeEnvironment.getApplication()).edit().setUserAuthToken(token).commit();
    }

    /** The service as the activity graph injects it into MainFragmentActivity. */
    private static SelbebexService service() {
        SelbebexApplication application = (SelbebexApplication) RuntimeEnvironment.getApplication();
        // get() only constructs the activity without running its lifecycle, so the graph is
        // injected by hand next.
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).get();
        // Extends the application graph with the activity's module and fills the activity's
        // injected fields.
        application.getApplicationGraph().plus(new ActivityModule(activity)).inject(activity);
        return activity.mSelbebexService;
    }
}
