/*
 * Form for creating or editing an insurance cost that has a free-text description, a price, a cost
 * date, mileage and a start and end date. When editing, a loader fetches the stored row, and
 * fillForm copies it into the views and stores its second timestamps as milliseconds in the base
 * class's date fields. On send, ifValidCreate checks every field and builds a Cost named after the
 * description, with the dates back in seconds. It then runs either a create or an edit task,
 * chosen by isEditingCost.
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

import java.util.Locale;

import butterknife.InjectView;

import in.selbebex.R;
import in.selbebex.selbebexApi.models.Cost;
import in.selbebex.tasks.CreateCostTask;
import in.selbebex.tasks.EditCostTask;

public class AddInsuranceCostFragment extends BaseCostFormFragment {

    @InjectView(R.id.cost_description)
    EditText mCostDescription;

    @InjectView(R.id.cost_price)
    EditText mCostPrice;

    public static AddInsuranceCostFragment newInstance() {
        return new AddInsuranceCostFragment();
    }

    public static AddInsuranceCostFragment newInstance(int costId) {
        AddInsuranceCostFragment fragment = new AddInsuranceCostFragment();
        Bundle args = new Bundle();
        args.putInt("cost_id", costId);
        // Keeping the id in the arguments bundle lets it outlive fragment re-creation.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces any existing filters on the price field with the single currency filter.
        mCostPrice.setFilters(new InputFilter[]{mCurrencyInputFilter});
        setDurationDates();

        if (isEditingCost()) {
            // Only edit mode loads data; id 0 lets initLoader hand back an existing loader after
            // re-creation.
            getLoaderManager().initLoader(0, null, mLoaderCallback);
        }
    }

    /**
     * Built with the fragment, so it is ready before onViewCreated; mCostId is read when the
     * loader is first created.
     */
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return mCostHelper.getInsuranceCost(mCostId);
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
        return R.layout.add_inurance_cost_fragment;
    }

    @Override
    public CharSequence getCostType() {
        return getString(R.string.cost_type_insurance);
    }

    @Override
    public void onSendClick() {
        ifValidCreate();
    }

    /**
     * Expected columns: 1 cost date, 2 description, 3 price, 4 start date, 5 end date, 6 mileage,
     * with dates in seconds. An empty cursor leaves the form as it is.
     */
    private void fillForm(Cursor data) {
        if (data.moveToFirst()) {
            long costDate = data.getLong(1);
            long startDate = data.getLong(4);
            long endDate = data.getLong(5);
            mCostDescription.setText(data.getString(2));
            mCostPrice.setText(String.valueOf(data.getFloat(3)));
            mCostDate.setText(mDateHelper.parseDateInSeconds(costDate));
            mCostMileage.setText(data.getString(6));
            // Locks the mileage so the loaded reading stays as stored, which is why the check
            // below does not apply it to edits.
            mCostMileage.setEnabled(false);
            mCostStartDate.setText(mDateHelper.parseDateInSeconds(startDate));
            mCostEndDate.setText(mDateHelper.parseDateInSeconds(endDate));

            // Seconds become milliseconds here, e.g. 1500000000 becomes 1500000000000;
            // ifValidCreate divides by 1000 again.
            mChosenDate = costDate * 1000L;
            mStartDate = startDate * 1000L;
            mEndDate = endDate * 1000L;
        }
    }

    private void ifValidCreate() {
        boolean isValid = true;
        String costDescription = mCostDescription.getText().toString();
        String costPrice = mCostPrice.getText().toString();
        String startDate = mCostStartDate.getText().toString();
        String endDate = mCostEndDate.getText().toString();
        String mileage = mCostMileage.getText().toString();

        // The chain stops at the first empty field, and each branch only clears isValid, so the
        // message does not say which field was empty.
        if (costDescription == null || TextUtils.isEmpty(costDescription)) {
            isValid = false;
        } else if (costPrice == null || TextUtils.isEmpty(costPrice)) {
            isValid = false;
        } else if (startDate == null || TextUtils.isEmpty(startDate)) {
            isValid = false;
        } else if (endDate == null || TextUtils.isEmpty(endDate)) {
            isValid = false;
        } else if (mileage == null || TextUtils.isEmpty(mileage)) {
            isValid = false;
        }

        // The isEmpty test must come first so that Integer.valueOf never gets an empty string. A
        // new cost's reading below the car's stored mileage is rejected and the field is reset to
        // that value, ahead of any empty-field message.
        if (TextUtils.isEmpty(mileage) || !isEditingCost() && Integer.valueOf(mileage) < mPreferences.getCarMileage()) {
            Toast.makeText(getActivity(), getString(R.string.cost_wrong_mileage), Toast.LENGTH_SHORT).show();
            mCostMileage.setText(String.valueOf(mPreferences.getCarMileage()));
        } else if (isValid) {
            // Reached only with all five fields filled and a mileage that passed the check.
            Cost cost = new Cost();
            cost.id = mCostId;
            // Locale.ROOT keeps the result "insurance" whatever the device locale is.
            cost.type = "Insurance".toLowerCase(Locale.ROOT);
            // Unlike the inspection form, the cost name is the user's description rather than a
            // fixed label.
            cost.costName = costDescription;
            cost.mileage = Integer.valueOf(mileage);
            // Dividing by 1000 drops leftover milliseconds, e.g. 1500000000999 becomes 1500000000.
            cost.date = mChosenDate / 1000L;
            cost.value = Float.parseFloat(costPrice);
            // Start and end dates are sent in a CustomField, in seconds.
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
     * Create and edit send the same API, car id and Cost; they differ only in the task class.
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
