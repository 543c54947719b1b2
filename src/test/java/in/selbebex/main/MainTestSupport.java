package in.selbebex.main;

import in.selbebex.Constants;
import in.selbebex.SelbebexApplication;
import in.selbebex.TestSupport;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.dagger.ActivityModule;
import in.selbebex.retrofit.SelbebexService;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.selbebexApi.models.CarGroupsResponse;
import in.selbebex.selbebexApi.models.UserResponse;
import in.selbebex.tools.CarHelper;
import in.selbebex.tools.UserPreferences;

import java.io.IOException;
import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the main screen tests share beyond {@link TestSupport}: a user signed in on this device the
 * way the login path leaves one, with a car chosen.
 */
final class MainTestSupport extends TestSupport {

    private MainTestSupport() {
    }

    /** The Retrofit service, as the activity graph injects it into the main activity. */
    static SelbebexService service() {
        SelbebexApplication application = (SelbebexApplication) RuntimeEnvironment.getApplication();
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).get();
        application.getApplicationGraph().plus(new ActivityModule(activity)).inject(activity);
        try {
            Field field = MainFragmentActivity.class.getDeclaredField("mSelbebexService");
            field.setAccessible(true);
            return (SelbebexService) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a user and makes him a logged-in user of this device. */
    static UserResponse register(String email) throws IOException {
        UserResponse user = api().users().register("Jan", "Kowalski", "secret1", email, "+48500100200").execute();
        preferences().edit()
                .setUserAuthToken(user.authToken)
                .setUserId(user.id)
                .setUserName(user.name)
                .setUserSurname(user.surname)
                .setUserPhone(user.phoneNumber)
                .setState(UserPreferences.STATE_LOGGED_IN)
                .commit();
        return user;
    }

    /** Adds a car of the given catalogue version to the signed-in user's garage. */
    static Car addCar(int modelId, int versionId, String plate) throws IOException {
        Car car = new Car();
        car.regionId = 1;
        car.carModelId = modelId;
        car.carVersionId = versionId;
        car.yearOfProduction = 2014;
        car.currentMileage = 123456;
        car.licencePlate = plate;
        car.description = plate;
        car.currencyLabel = "PLN";
        return api().cars().addCar(car).execute();
    }

    /** The signed-in user's car with this id, as the car list gives it. */
    static Car userCar(int id) throws IOException {
        CarGroupsResponse groups = api().cars().getUserCars().execute();
        for (Car car : groups.allCars) {
            if (car.id == id) {
                return car;
            }
        }
        throw new AssertionError("no car " + id);
    }

    /** Makes the car the current one, as choosing it after login does. */
    static void choose(Car car) {
        preferences().edit()
                .setUserCarId(car.id)
                .setCarDescription(car.description)
                .setCarName(car.carBrand)
                .setCarVersion(car.carVersion)
                .setCarMileage(car.currentMileage)
                .setCurrencyLabel(car.currencyLabel)
                .setCarOwnerId(car.ownerId)
                .setFuelType(Constants.getFuelType(car.fuelType))
                .commit();
        new CarHelper(RuntimeEnvironment.getApplication()).changeCurrentCar(car);
    }

    /** A user with one car, signed in and with that car chosen. */
    static Car signedInWithCar(String email) throws IOException {
        register(email);
        Car car = userCar(addCar(11, 101, "WA 12345").id);
        choose(car);
        return car;
    }
}
