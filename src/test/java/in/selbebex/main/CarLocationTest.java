/*
 * Covers drawer → Car location in one scenario. A new user with a car uploads an avatar and stores
 * one trip on the local server, and then the map screen is opened. The test waits until the
 * private marker map of LocalizatorFragment, read by reflection, holds one pin. It then checks
 * that the pin sits at the trip's last path point and that its car carries an avatar bitmap.
 * Finally, it taps the info window and expects a VIEW intent that carries that latitude. One
 * server serves the whole class, and activities are finished after each test.
 */
package in.selbebex.main;

import static in.selbebex.main.MainTestSupport.api;
import static in.selbebex.main.MainTestSupport.click;
import static in.selbebex.main.MainTestSupport.finishAll;
import static in.selbebex.main.MainTestSupport.idle;
import static in.selbebex.main.MainTestSupport.launchMain;
import static in.selbebex.main.MainTestSupport.mainScreen;
import static in.selbebex.main.MainTestSupport.signedInWithCar;
import static in.selbebex.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;

import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.fragment.LocalizatorFragment;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.selbebexApi.models.Route;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The cars on a map: drawer → Car location.
 */
@RunWith(RobolectricTestRunner.class)
public class CarLocationTest {

    /**
     * The server is started once for the class, so every test's data goes into the same server.
     */
    private static HttpServer sServer;

    @BeforeClass
    public static void startServer() throws IOException {
        sServer = MainTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        MainTestSupport.stopServer(sServer);
    }

    @After
    public void finishActivities() {
        finishAll();
    }

    @Test
    public void theCarIsAPinWithTheOwnersAvatarWhoseWindowOpensNavigation() throws IOException {
        Car car = signedInWithCar("locator@example.com");
        uploadAvatar();
        // The server places a car where its last trip ended: by the Palace of Culture.
        Route trip = new Route();
        trip.startTime = 1700000000;
        // endTime is set after startTime, so the trip has a positive length.
        trip.endTime = 1700000600;
        // Each point is a [latitude, longitude] pair, and the second, last point is where the pin
        // is expected.
        trip.pathFormatted = Arrays.asList(Arrays.asList(52.2497, 21.0122), Arrays.asList(52.2318, 21.0060));
        api().routes().createRoute(car.id, trip).execute();
        MainFragmentActivity main = launchMain();

        click(main, R.id.menu_car_location);
        final LocalizatorFragment screen = mainScreen(main, LocalizatorFragment.class);
        // The private field is read by reflection, and the wait below polls its size until the
        // markers are added.
        final Map<Marker, Car> pins = ReflectionHelpers.getField(screen, "mMarkers");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pins.size() == 1;
            }
        });
        Marker pin = pins.keySet().iterator().next();
        // A 1e-9 tolerance compares the doubles without requiring bit equality.
        assertEquals(52.2318, pin.getPosition().latitude, 1e-9);
        assertEquals(21.0060, pin.getPosition().longitude, 1e-9);
        // The avatar is uploaded before launch, so the car carries a bitmap by the time its pin
        // exists.
        assertNotNull(pins.get(pin).avatarBitmap);

        // Showing the info window is what lets findViewById reach car_name and bubble_layout in
        // the activity below.
        pin.showInfoWindow();
        TextView name = (TextView) main.findViewById(R.id.car_name);
        assertEquals(car.carBrand, name.getText().toString());
        main.findViewById(R.id.bubble_layout).performClick();
        idle();
        // The intent is read without being started, and tapping the bubble is expected to ask for
        // a VIEW of the pin's coordinates.
        Intent navigation = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertEquals(true, navigation.getDataString().contains("52.2318"));
    }

    /** A photo as the signed-in user's avatar, as the profile screens send it. */
    private static void uploadAvatar() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        // A blank 64×64 bitmap is enough as a photo, and it is compressed to JPEG at quality 90.
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // The try-with-resources closes the file, so it is complete before it is uploaded.
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        api().users().updateAvatar(file).execute();
    }
}
