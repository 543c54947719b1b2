/*
 * Background task that adds a car through the API and fills in its engine details, showing a
 * progress message meanwhile and passing the resulting Car to a BaseCarFormFragment on success.
 * setParams must supply the API and car before call runs.
 */
package in.selbebex.tasks;

import android.content.Context;
import android.content.res.Resources;

import in.selbebex.R;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.selbebexApi.models.CarAdditionalData;
import in.selbebex.fragment.BaseCarFormFragment;
import in.selbebex.tools.ProgressBarBackgroundTask;

public class AddCarTask
        extends ProgressBarBackgroundTask<Car, BaseCarFormFragment> {

    private SelbebexApi mApi;
    private Car mCar;

    public AddCarTask(final Context context) {
        super(context);
    }

    /**
     * Stores both values without null checks and returns this for chaining; call dereferences
     * both, so skipping this step makes call throw NullPointerException.
     */
    public AddCarTask setParams(final SelbebexApi api, final Car car) {
        mApi = api;
        mCar = car;
        return this;
    }

    @Override
    protected String getMessage(final Resources resources) {
        return resources.getString(R.string.car_adding_progress);
    }

    @Override
    protected void onShowFragmentSuccess(final BaseCarFormFragment fragment, final Car value) {
        fragment.receiveCar(value);
    }

    @Override
    public Car call()
            throws Exception {
        // Details are fetched by carVersionId before the car is added, so a failure in this lookup
        // stops the task before anything is created on the server.
        final CarAdditionalData carAdditionalData = mApi.cars().getCarDetails(mCar.carVersionId).execute();
        Car car = mCar;
        // The car returned by the server replaces the local one; the engine values are then copied
        // onto that returned object, not onto mCar.
        car = mApi.cars().addCar(car).execute();
        car.engineCapacity = carAdditionalData.displacement;
        car.enginePower = carAdditionalData.power;
        car.avgCombustion = carAdditionalData.fuelEfficiency;
        return car;
    }
}
