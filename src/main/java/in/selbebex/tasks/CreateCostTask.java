/*
 * Creates a cost entry for a car through the API in the background under a progress message. On
 * success it takes the mileage the server reports for the new cost, stores it in user preferences
 * and through CarHelper, then finishes the hosting Activity. setParams must run before call.
 */
package in.selbebex.tasks;

import android.content.Context;
import android.content.res.Resources;

import com.google.common.base.Preconditions;

import in.selbebex.R;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.Cost;
import in.selbebex.selbebexApi.models.CreateCostResponse;
import in.selbebex.fragment.BaseFragment;
import in.selbebex.tools.CarHelper;
import in.selbebex.tools.ProgressBarBackgroundTask;
import in.selbebex.tools.UserPreferences;

public class CreateCostTask
        extends ProgressBarBackgroundTask<CreateCostResponse, BaseFragment> {

    private SelbebexApi      mApi;
    private int              mCarId;
    private Cost             mCost;
    private UserPreferences  mPreferences;
    private CarHelper        mCarHelper;

    public CreateCostTask(final Context context) {
        super(context);
        // Both helpers are built from the same context at construction, so onShowFragmentSuccess
        // can use them without further setup.
        mPreferences = new UserPreferences(context);
        mCarHelper = new CarHelper(context);
    }

    public CreateCostTask setParams(final SelbebexApi api, final int carId, final Cost cost) {
        mApi = Preconditions.checkNotNull(api);
        mCarId = Preconditions.checkNotNull(carId);
        mCost = Preconditions.checkNotNull(cost);
        return this;
    }

    @Override
    protected String getMessage(final Resources resources) {
        return resources.getString(R.string.cost_creating);
    }

    @Override
    protected void onShowFragmentSuccess(final BaseFragment fragment, final CreateCostResponse value) {
        // The server's mileage is written as is, so a cost with mileage 120000 sets the stored car
        // mileage to 120000 even if it was higher before.
        final int mileage = value.cost.mileage;
        // Preferences are committed before CarHelper is updated and before the Activity finishes,
        // so the new value is saved before the screen closes.
        mPreferences.edit().setCarMileage(mileage).commit();
        mCarHelper.updateCarMileage(mileage);
        // Finishing the Activity closes the cost form after the stored mileage has been updated.
        fragment.getActivity().finish();
    }

    @Override
    public CreateCostResponse call()
            throws Exception {
        // The server call runs inside call, which receives its carId and cost from setParams.
        return mApi.costs().createCost(mCarId, mCost).execute();
    }
}
