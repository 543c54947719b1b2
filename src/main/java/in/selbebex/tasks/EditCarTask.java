/*
 * Updates an existing car on the server in the background under a progress message, completes the
 * returned car with engine data looked up by its version, writes it to the local store through
 * CarHelper and hands it to the form fragment. setParams must run first.
 */
package in.selbebex.tasks;

import android.content.Context;
import android.content.res.Resources;

import com.google.common.base.Preconditions;

import in.selbebex.R;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.selbebexApi.models.CarAdditionalData;
import in.selbebex.selbebexApi.models.UpdateCarRequest;
import in.selbebex.fragment.BaseCarFormFragment;
import in.selbebex.tools.CarHelper;
import in.selbebex.tools.ProgressBarBackgroundTask;

public class EditCarTask
        extends ProgressBarBackgroundTask<Car, BaseCarFormFragment> {

    private SelbebexApi                 mApi;
    private int                         mCarId;
    private UpdateCarRequest.UpdateCar  mCar;
    private CarHelper                   mCarHelper;

    public EditCarTask(final Context context) {
        super(context);
        // CarHelper is created once per task from the constructor's context.
        mCarHelper = new CarHelper(context);
    }

    public EditCarTask setParams(final SelbebexApi api, final int carId, final UpdateCarRequest.UpdateCar car) {
        mApi = Preconditions.checkNotNull(api);
        mCarId = Preconditions.checkNotNull(carId);
        // A null api or car throws NullPointerException here, before the task can run.
        mCar = Preconditions.checkNotNull(car);
        return this;
    }

    @Override
    protected String getMessage(final Resources resources) {
        return resources.getString(R.string.car_updating_progress);
    }

    @Override
    protected void onShowFragmentSuccess(final BaseCarFormFragment fragment, final Car value) {
        // The fragment receives the car already completed with engine data and already written
        // locally in call.
        fragment.receiveCar(value);
    }

    @Override
    public Car call()
            throws Exception {
        // The update runs first; details are then looked up by the updated car's carVersionId, so
        // a failure there leaves the server already updated.
        Car car = mApi.cars().updateCar(mCarId, mCar).execute().car;
        final CarAdditionalData carData = mApi.cars().getCarDetails(car.carVersionId).execute();
        // The three engine values come from the details lookup and overwrite whatever the update
        // response returned for them.
        car.engineCapacity = carData.displacement;
        car.enginePower = carData.power;
        car.avgCombustion = carData.fuelEfficiency;
        // The local write happens after the engine values are merged, so the stored copy includes
        // them; if this write fails, the server update has already been made.
        mCarHelper.updateCarWithoutGroupId(car);
        return car;
    }
}
