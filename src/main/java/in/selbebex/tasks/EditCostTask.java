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

public class EditCostTask
        extends ProgressBarBackgroundTask<CreateCostResponse, BaseFragment> {

    private SelbebexApi      mApi;
    private int              mCarId;
    private Cost             mCost;
    private UserPreferences  mPreferences;
    private CarHelper        mCarHelper;

    public EditCostTask(final Context context) {
        super(context);
        // Preferences and CarHelper are built from the context given here.
        mPreferences = new UserPreferences(context);
        mCarHelper = new CarHelper(context);
    }

    public EditCostTask setParams(final SelbebexApi api, final int carId, final Cost cost) {
        mApi = Preconditions.checkNotNull(api);
        // An int can never be null, so this check always passes; carId is not validated.
        mCarId = Preconditions.checkNotNull(carId);
        mCost = Preconditions.checkNotNull(cost);
        return this;
    }

    @Override
    protected String getMessage(final Resources resources) {
        return resources.getString(R.string.cost_editing);
    }

    @Override
    protected void onShowFragmentSuccess(final BaseFragment fragment, final CreateCostResponse value) {
        // The mileage the server reports for the edited cost becomes the stored car mileage, in
        // preferences and through CarHelper, when it is above it: an edited cost keeps its own
        // mileage, which an older cost has below the car's.
        final long mileage = Math.max(value.cost.mileage, mPreferences.getCarMileage());
        mPreferences.edit().setCarMileage(mileage).commit();
        mCarHelper.updateCarMileage(mileage);
        // Finishes the hosting activity; the fragment must still be attached when this runs.
        fragment.getActivity().finish();
    }

    @Override
    public CreateCostResponse call()
            throws Exception {
        return mApi.costs().editCost(mCarId, mCost).execute();
    }
}
