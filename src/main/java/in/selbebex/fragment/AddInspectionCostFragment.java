/*
 * Form for creating or editing a vehicle inspection cost, on top of the shared cost-form base
 * whose date, mileage and duration fields it reads and fills. In edit mode, onViewCreated starts a
 * loader, and the cursor it delivers fills the form and turns the stored second timestamps into
 * the millisecond fields mChosenDate, mStartDate and mEndDate. On send, ifValidCreate checks the
 * fields and builds a Cost, turning those millisecond values back into seconds. It then hands the
 * Cost to a create or edit task, depending on isEditingCost.
 */
package in.selbebex.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;

import in.selbebex.R;
import in.selbebex.selbebexApi.models.Cost;
import in.selbebex.tasks.CreateCostTask;
import in.selbebex.tasks.EditCostTask;

public class AddInspectionCostFragment extends BaseCostFormFragment {

    @InjectView(R.id.cost_price)
    EditText mCostPrice;

    /**
     * Sets no argument bundle; only newInstance(int) stores a cost id.
     */
    public static AddInspectionCostFragment newInstance() {
        return new AddInspectionCostFragment();
    }

    public static AddInspectionCostFragment newInstance(int costId) {
        AddInspectionCostFragment fragment = new AddInspectionCostFragment();
        // The id goes in the arguments bundle, so it survives when the system re-creates the
        // fragment.
        Bundle args = new Bundle();
        args.putInt("cost_id", costId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setFilters replaces any filters on the price field with the base class's currency filter
        // alone.
        mCostPrice.setFilters(new InputFilter[]{mCurrencyInputFilter});
        setDurationDates();

        if (isEditingCost()) {
            // Loader id 0 is the only loader here; initLoader reuses an existing loader with that
            // id after re-creation instead of starting a new query.
            getLoaderManager().initLoader(0, null, mLoaderCallback);
        }
    }

    /**
     * Set up when the instance is built, so it exists before onViewCreated calls initLoader;
     * onCreateLoader reads mCostId when the loader is first created.
     */
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return mCostHelper.getInspectionCost(mCostId);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            fillForm(data);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // No-op.
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.add_inspection_cost_fragment;
    }

    @Override
    public CharSequence getCostType() {
        return getString(R.string.cost_type_vehicle_inspection);
    }

    @Override
    public void onSendClick() {
        ifValidCreate();
    }

    /**
     * Expected columns: 1 cost date, 2 price, 3 start date, 4 end date, 5 mileage, with dates in
     * seconds. An empty cursor leaves the form as it is.
     */
    private void fillForm(Cursor data) {
        if (data.moveToFirst()) {
            long costDate = data.getLong(1);
            long startDate = data.getLong(3);
            long endDate = data.getLong(4);
            mCostPrice.setText(String.valueOf(data.getFloat(2)));
            mCostDate.setText(mDateHelper.parseDateInSeconds(costDate));
            mCostMileage.setText(data.getString(5));
            // Locks the mileage field, so an edit keeps the stored reading; this is also why the
            // lower-bound check below is skipped when editing.
            mCostMileage.setEnabled(false);
            mCostStartDate.setText(mDateHelper.parseDateInSeconds(startDate));
            mCostEndDate.setText(mDateHelper.parseDateInSeconds(endDate));

            // Form state is held in milliseconds: a stored 1500000000 becomes 1500000000000, and
            // ifValidCreate divides by 1000 to get the seconds back.
            mChosenDate = costDate * 1000L;
            mStartDate = startDate * 1000L;
            mEndDate = endDate * 1000L;
        }
    }

    private void ifValidCreate() {
        boolean isValid = true;
        String costPrice = mCostPrice.getText().toString();
        String startDate = mCostStartDate.getText().toString();
        String endDate = mCostEndDate.getText().toString();
        String mileage = mCostMileage.getText().toString();

        // Only records the failure; which message is shown depends on the mileage check that
        // follows.
        if (isAnyEmpty(costPrice, startDate, endDate, mileage)) {
            isValid = false;
        }

        // The isEmpty test must come first so that Integer.valueOf never gets an empty string.
        // This check runs before the empty-field result, so a missing mileage, or a too-low one on
        // a new cost, shows this message even when other fields are also empty.
        if (TextUtils.isEmpty(mileage) || !isEditingCost() && Integer.valueOf(mileage) < mPreferences.getCarMileage()) {
            Toast.makeText(getActivity(), getString(R.string.cost_wrong_mileage), Toast.LENGTH_SHORT).show();
            mCostMileage.setText(String.valueOf(mPreferences.getCarMileage()));
        } else if (isValid) {
            // Reached only when every field is filled and the mileage check passed; in edit mode
            // the mileage is not compared with the car's stored mileage.
            Cost cost = new Cost();
            cost.id = mCostId;
            // type is the fixed key "vehicle_inspection", while costName is the localized label
            // for this cost type.
            cost.type = "vehicle_inspection";
            cost.costName = getString(R.string.cost_type_vehicle_inspection);
            cost.mileage = Integer.valueOf(mileage);
            // Integer division drops any leftover milliseconds, e.g. 1500000000999 becomes
            // 1500000000.
            cost.date = mChosenDate / 1000L;
            cost.value = Float.parseFloat(costPrice);
            // The start and end dates travel in a CustomField, also in seconds.
            cost.customFields = new Cost.CustomField(mStartDate / 1000L, mEndDate / 1000L);

            if (isEditingCost()) {
                updateCost(cost);
            } else {
                createCost(cost);
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.cost_all_fields_required), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true at the first null or empty entry; with no arguments it returns false.
     */
    private boolean isAnyEmpty(CharSequence... strs) {
        for (CharSequence str : strs) {
            if (TextUtils.isEmpty(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both helpers pass the same API, current car id and Cost; only the task class differs between
     * create and edit.
     */
    private void createCost(Cost cost) {
        new CreateCostTask(getActivity())
                .setParams(mApi, mPreferences.getUserCurrentCarId(), cost)
                .setFragment(this)
                .execute();
    }

    private void updateCost(Cost cost) {
        new EditCostTask(getActivity())
                .setParams(mApi, mPreferences.getUserCurrentCarId(), cost)
                .setFragment(this)
                .execute();
    }

}
