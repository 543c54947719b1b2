/*
 * Form for adding or editing a refueling cost. When editing, `onViewCreated` starts a loader whose
 * cursor fills the fields and locks the mileage. On send, `ifValidCreate` checks mileage, amount
 * and the required fields. It then builds a Cost whose value is amount times price and whose date
 * is in seconds. Depending on `isEditingCost`, it runs CreateCostTask or EditCostTask with the
 * API, the current car id and this fragment. Cost id, chosen date in milliseconds, helpers and
 * preferences are fields of the base class.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import in.selbebex.R;
import in.selbebex.selbebexApi.models.Cost;
import in.selbebex.tasks.CreateCostTask;
import in.selbebex.tasks.EditCostTask;
import in.selbebex.tools.UnitHelper;

public class AddRefuelingCostFragment extends BaseCostFormFragment {
    @InjectView(R.id.cost_gas_station)
    EditText mCostGasStastion;
    @InjectView(R.id.cost_price)
    EditText mCostPrice;
    @InjectView(R.id.cost_value)
    EditText mCostValue;
    @InjectView(R.id.cost_value_label)
    TextView mCostValueLabel;

    private UnitHelper mUnitHelper;

    /**
     * Serves loader id 0: it loads the refueling cost for `mCostId` and passes the cursor to
     * `fillForm`; reset does nothing because the form keeps no reference to the cursor.
     */
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
            return mCostHelper.getRefuelingCost(mCostId);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
            fillForm(cursor);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> cursorLoader) {

        }
    };

    public static AddRefuelingCostFragment newInstance() {
        return new AddRefuelingCostFragment();
    }

    /**
     * Puts the id under "cost_id" for editing; the no-argument `newInstance` sets no arguments at
     * all.
     */
    public static AddRefuelingCostFragment newInstance(int costId) {
        AddRefuelingCostFragment fragment = new AddRefuelingCostFragment();

        Bundle args = new Bundle();
        args.putInt("cost_id", costId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnitHelper = new UnitHelper(getActivity());
        mCostValueLabel.setText(mUnitHelper.getCostsUnit());
        // Replaces any existing filters on the price field with the base class's currency filter.
        mCostPrice.setFilters(new InputFilter[]{mCurrencyInputFilter});

        // Only an edit starts the loader; a new cost keeps the empty form.
        if (isEditingCost()) {
            getLoaderManager().initLoader(0, null, mLoaderCallback);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.add_refueling_cost_fragment;
    }

    @Override
    public CharSequence getCostType() {
        return getString(R.string.cost_type_refueling);
    }

    @Override
    public void onSendClick() {
        ifValidCreate();
    }

    private void fillForm(Cursor cursor) {
        // An empty cursor leaves the form untouched. Columns are read by index (1 date in seconds,
        // 2 amount, 3 price, 4 station, 6 mileage), so they depend on the projection of
        // getRefuelingCost.
        if (cursor.moveToFirst()) {
            long costDate = cursor.getLong(1);
            mCostGasStastion.setText(cursor.getString(4));
            // Price is shown through `String.valueOf`, so a stored 1.5 appears as "1.5".
            mCostPrice.setText(String.valueOf(cursor.getFloat(3)));
            mCostValue.setText(cursor.getString(2));
            mCostDate.setText(mDateHelper.parseDateInSeconds(costDate));
            mCostMileage.setText(cursor.getString(6));
            mCostMileage.setEnabled(false);
            // The cursor holds seconds, while `mChosenDate` holds milliseconds: 1400000000 becomes
            // 1400000000000.
            mChosenDate = costDate * 1000L;
        }
    }

    private void ifValidCreate() {
        boolean allValuesPresent = true;
        String costGaStation = mCostGasStastion.getText().toString();
        String costPrice = mCostPrice.getText().toString();
        String costLitres = mCostValue.getText().toString();
        String costMileage = mCostMileage.getText().toString();

        // Runs before the required-field checks, so an amount over the limit shows its own toast
        // and can be followed by another toast below.
        boolean isLitersValid = checkIfLitresAreValid(costLitres);

        if (costGaStation == null || TextUtils.isEmpty(costGaStation)) {
            allValuesPresent = false;
        }
        if (costPrice == null || TextUtils.isEmpty(costPrice)) {
            allValuesPresent = false;
        }
        if (costLitres == null || TextUtils.isEmpty(costLitres)) {
            allValuesPresent = false;
        }
        if (costMileage == null || TextUtils.isEmpty(costMileage)) {
            allValuesPresent = false;
        }

        // Mileage is checked first. If it is empty, or below the stored car mileage on a new cost,
        // the field is reset to that mileage and nothing is sent, even if other fields are missing.
        if (TextUtils.isEmpty(costMileage)
                || !isEditingCost() && Integer.valueOf(costMileage) < mPreferences.getCarMileage()) {
            Toast.makeText(getActivity(), getString(R.string.cost_wrong_mileage),
                    Toast.LENGTH_SHORT).show();
            mCostMileage.setText(String.valueOf(mPreferences.getCarMileage()));
        } else if (isLitersValid && allValuesPresent) {
            Cost cost = new Cost();
            float litres = Float.parseFloat(costLitres);
            float price = Float.parseFloat(costPrice);
            float costValue = litres * price;
            cost.id = mCostId;
            cost.type = "Refueling".toLowerCase();
            cost.costName = costGaStation;
            cost.mileage = Integer.valueOf(costMileage);
            // Converts the chosen date from milliseconds back to the seconds used when the cursor
            // was read.
            cost.date = mChosenDate / 1000L;
            cost.value = costValue;
            // Keeps the amount as the text typed and the price as the parsed float.
            cost.customFields = new Cost.CustomField(costLitres, Float.parseFloat(costPrice));

            if (isEditingCost()) {
                updateCost(cost);
            } else {
                createCost(cost);
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.cost_all_fields_required),
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns false for empty text or an amount above 5000 (5000 itself passes); only the
     * over-limit case shows a toast, e.g. "5000.5" shows it with the current unit.
     */
    private boolean checkIfLitresAreValid(String costLitres) {
        boolean valid = false;

        if (!TextUtils.isEmpty(costLitres)) {
            if (Float.parseFloat(costLitres) > 5000) {
                String unit = mUnitHelper.getCostsUnit();
                Toast.makeText(getActivity(), getString(R.string.cost_too_many_litres, unit),
                        Toast.LENGTH_SHORT).show();
            } else {
                valid = true;
            }
        }

        return valid;
    }

    /**
     * Create and update pass the same parameters and differ only in the task class that is run.
     */
    private void createCost(Cost cost) {
        CreateCostTask task = new CreateCostTask(getActivity());
        task.setParams(mApi, mPreferences.getUserCurrentCarId(), cost)
                .setFragment(this)
                .execute();
    }

    private void updateCost(Cost cost) {
        EditCostTask task = new EditCostTask(getActivity());
        task.setParams(mApi, mPreferences.getUserCurrentCarId(), cost)
                .setFragment(this)
                .execute();
    }
}
