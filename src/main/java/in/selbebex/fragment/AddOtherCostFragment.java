/*
 * Form for creating or editing a general cost with a free-text description, a price, a cost date
 * and mileage, and no start or end date. In edit mode a loader delivers the stored row, and
 * fillForm puts it into the views and keeps the cost date in milliseconds in mChosenDate. On send,
 * ifValidCreate checks the three text fields and the mileage, builds a Cost with the date back in
 * seconds, and runs a create or edit task chosen by isEditingCost.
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

public class AddOtherCostFragment extends BaseCostFormFragment {

    @InjectView(R.id.cost_description)
    EditText mCostDescription;

    @InjectView(R.id.cost_price)
    EditText mCostPrice;

    public static AddOtherCostFragment newInstance() {
        return new AddOtherCostFragment();
    }

    public static AddOtherCostFragment newInstance(int costId) {
        AddOtherCostFragment fragment = new AddOtherCostFragment();
        Bundle args = new Bundle();
        // The id is kept in the arguments bundle, so it survives fragment re-creation.
        args.putInt("cost_id", costId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the price filter is installed; unlike the other two forms there is no
        // setDurationDates call, since this form has no duration.
        mCostPrice.setFilters(new InputFilter[]{mCurrencyInputFilter});

        if (isEditingCost()) {
            // Loader id 0 lets initLoader reuse an existing loader after re-creation instead of
            // querying again.
            getLoaderManager().initLoader(0, null, mLoaderCallback);
        }
    }

    /**
     * Created with the fragment, so it exists before onViewCreated runs; mCostId is read when the
     * loader is first created.
     */
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return mCostHelper.getOtherCost(mCostId);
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
        return R.layout.add_other_cost_fragment;
    }

    @Override
    public CharSequence getCostType() {
        return getString(R.string.cost_type_other);
    }

    @Override
    public void onSendClick() {
        ifValidCreate();
    }
    
    /**
     * Expected columns: 1 cost date in seconds, 2 description, 3 price, 4 mileage. An empty cursor
     * leaves the form as it is.
     */
    private void fillForm(Cursor data) {
        if (data.moveToFirst()) {
            long costDate = data.getLong(1);
            mCostDescription.setText(data.getString(2));
            mCostPrice.setText(String.valueOf(data.getFloat(3)));
            mCostDate.setText(mDateHelper.parseDateInSeconds(costDate));
            mCostMileage.setText(data.getString(4));
            // Locks the mileage while editing, which matches the check below skipping the lower
            // bound for edits.
            mCostMileage.setEnabled(false);

            // Stored seconds become milliseconds, e.g. 1500000000 becomes 1500000000000.
            mChosenDate = costDate * 1000L;
        }
    }

    private void ifValidCreate() {
        boolean isValid = true;
        String costDescription = mCostDescription.getText().toString();
        String costPrice = mCostPrice.getText().toString();
        String mileage = mCostMileage.getText().toString();

        // Stops at the first empty field; every branch only clears isValid, so the message is the
        // same whichever field is empty.
        if (costDescription == null || TextUtils.isEmpty(costDescription)) {
            isValid = false;
        } else if (costPrice == null || TextUtils.isEmpty(costPrice)) {
            isValid = false;
        } else if (mileage == null || TextUtils.isEmpty(mileage)) {
            isValid = false;
        }

        // The isEmpty test must come first so that Integer.valueOf never gets an empty string. A
        // new cost's mileage below the stored one is rejected and the field is reset, ahead of
        // any empty-field message.
        if (TextUtils.isEmpty(mileage) || !isEditingCost() && Integer.valueOf(mileage) < mPreferences.getCarMileage()) {
            Toast.makeText(getActivity(), getString(R.string.cost_wrong_mileage), Toast.LENGTH_SHORT).show();
            mCostMileage.setText(String.valueOf(mPreferences.getCarMileage()));
        } else if (isValid) {
            // All field are ok, create.
            Cost cost = new Cost();
            cost.id = mCostId;
            // The no-argument toLowerCase uses the default locale and gives "other" here.
            cost.type = "Other".toLowerCase();
            cost.costName = costDescription;
            cost.mileage = Integer.valueOf(mileage);
            // Integer division back to seconds drops leftover milliseconds, e.g. 1500000000999
            // becomes 1500000000.
            cost.date = mChosenDate / 1000L;
            // No customFields are set, as this form has no start or end date.
            cost.value = Float.parseFloat(costPrice);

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
     * Create and edit pass the same API, current car id and Cost; only the task class differs.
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
