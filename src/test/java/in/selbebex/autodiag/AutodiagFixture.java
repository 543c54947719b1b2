package in.selbebex.autodiag;

import in.selbebex.R;
import in.selbebex.TestSupport;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.models.ObdType;

import java.io.IOException;

/**
 * Shared steps of the autodiagnostics tests beyond {@link TestSupport}: a signed-in user with a car
 * on it, and the way in from the launcher to the autodiagnostics screen.
 */
final class AutodiagFixture extends TestSupport {

    static final long CAR_MILEAGE = 21000;

    private AutodiagFixture() {
    }

    /**
     * Registers a new user with a new car on the server and stores them as the signed-in user and
     * current car, as the sign-up screens do. Returns the car id.
     */
    static int signInWithNewCar(ObdType obdType) throws IOException {
        int carId = signInWithCar(obdType);
        preferences().edit().setCarMileage(CAR_MILEAGE).commit();
        return carId;
    }

    /**
     * The launcher sends a signed-in user to the main screen; that screen is started with the
     * launcher's intent and the drawer's autodiagnostics item is tapped.
     */
    static MainFragmentActivity openAutodiagnostics() {
        MainFragmentActivity activity = startNext(launch());
        activity.findViewById(R.id.menu_autodiagnostics).performClick();
        idle();
        return activity;
    }
}
