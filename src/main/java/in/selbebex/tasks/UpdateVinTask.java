/*
 * Sends a new VIN for the user's current car to the server and, on success, stores it locally
 * through CarHelper. The car id is read from user preferences in the constructor, and setParams
 * must supply the VIN before the task runs. call needs the car's group id from the local database
 * and returns null without any request when that lookup yields no row.
 */
package in.selbebex.tasks;

import android.content.Context;
import android.database.Cursor;

import com.google.common.base.Preconditions;

import in.selbebex.Api;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.tools.BackgroundTask;
import in.selbebex.tools.CarHelper;
import in.selbebex.tools.UserPreferences;

public class UpdateVinTask extends BackgroundTask<Void> {

    private SelbebexApi mApi = Api.getInstance();
    private int mCarId;
    private String mVin;

    private CarHelper mCarHelper;

    public UpdateVinTask(final Context context) {
        super(context);

        mCarHelper = new CarHelper(context);

        UserPreferences userPreferences = new UserPreferences(context);
        mCarId = userPreferences.getUserCurrentCarId();

    }

    public UpdateVinTask setParams(String vin) {
        mVin = Preconditions.checkNotNull(vin);
        return this;
    }

    @Override
    protected void onFinally() {
    }

    @Override
    protected void onSuccess(Void result) {
        // Stores the same VIN that was sent.
        mCarHelper.updateCarVin(mVin);
    }

    @Override
    protected void onException(Exception exception) {
    }


    @Override
    public Void call() throws Exception {
        Cursor car = mCarHelper.getCarGroupId();
        try {
            if (car.moveToFirst()) {
                // Column index 1 depends on the projection used by getCarGroupId; changing that
                // query's column order breaks this read.
                int groupId = car.getInt(1);
                return mApi.cars().updateVin(mCarId, groupId, mVin).execute();
            }

            return null;
        } finally {
            // Closes the cursor on every path, including when the update request throws.
            car.close();
        }
    }

}
