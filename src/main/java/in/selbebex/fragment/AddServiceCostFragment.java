package in.selbebex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import in.selbebex.R;
import in.selbebex.selbebexApi.models.Cost;
import in.selbebex.tasks.CreateCostTask;
import in.selbebex.tasks.EditCostTask;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Servicing cost form. The total price is the sum of the parts, labor and additional fields. This
 * class is the TextWatcher for all three, so any edit recomputes the total.
 */
public class AddServiceCostFragment extends BaseCostFormFragment implements TextWatcher {
    @InjectView(R.id.cost_parts)
    EditText mCostParts;

    @InjectView(R.id.cost_labor)
    EditText mCostLabor;

    @InjectView(R.id.cost_additional)
    EditText mCostAdditional;

    @InjectView(R.id.summ_price)
    TextView mSumPrice;

    @InjectView(R.id.cost_description)
    EditText mCostDescription;

    /**
     * Total from the last sumCosts run. It is sent as the cost value, so it must be recomputed
     * after any price field changes.
     */
    private float mSumaryPrice;

    //Extra and saved state keys
    private static final String EXTRA_PARTS = "extra_parts";

    //Intent request codes
    private static final int REQUEST_PARTS = 0;

    //Loaders
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Loads the single cost row for mCostId. The loader is started only when editing, so
            // mCostId is set here.
            return mCostHelper.getServiceCost(mCostId);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            fillForm(data);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    };

    //Other objects
    private ArrayList<String> mParts;

    public static AddServiceCostFragment newInstance() {
        return new AddServiceCostFragment();
    }

    /**
     * The id goes into the arguments under "cost_id", which marks the fragment as editing an
     * existing cost.
     */
    public static AddServiceCostFragment newInstance(int id) {
        AddServiceCostFragment fragment =  new AddServiceCostFragment();
        Bundle args = new Bundle();

        args.putInt("cost_id", id);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.add_service_cost_fragment;
    }

    @Override
    public CharSequence getCostType() {
        return getString(R.string.cost_type_servicing);
    }

    @Override
    public void onSendClick() {
        ifValidCreate();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialise parts array
        mParts = new ArrayList<>();

        // Add textchange listeners
        mCostParts.addTextChangedListener(this);
        mCostLabor.addTextChangedListener(this);
        mCostAdditional.addTextChangedListener(this);

        // Add input filters
        mCostParts.setFilters(new InputFilter[]{mCurrencyInputFilter});
        mCostLabor.setFilters(new InputFilter[]{mCurrencyInputFilter});
        mCostAdditional.setFilters(new InputFilter[]{mCurrencyInputFilter});

        // First sum
        sumCosts();

        // Get cursor and fill the form
        if (isEditingCost()) {
            // The loader fills the form later. fillForm reruns sumCosts after setting the prices,
            // so the total shown here is replaced.
            getLoaderManager().initLoader(0, null, mLoaderCallback);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save "Parts"
        outState.putStringArrayList(EXTRA_PARTS, mParts);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // This runs after onViewCreated, so the saved parts list replaces the empty list created
        // there.
        if (savedInstanceState != null) {
            // Retrieve "parts"
            mParts = savedInstanceState.getStringArrayList(EXTRA_PARTS);
        }
    }

    /**
     * All five text fields are required. A new cost's mileage must also be at least the car mileage
     * held in preferences. Otherwise a toast is shown and nothing is sent.
     */
    private void ifValidCreate() {
        String description = mCostDescription.getText().toString();
        String mileage = mCostMileage.getText().toString();
        String costParts = mCostParts.getText().toString();
        String costLabor = mCostLabor.getText().toString();
        String costAd = mCostAdditional.getText().toString();

        // Date will always exist (at least default)
        boolean validContent = true;

        if (description == null || TextUtils.isEmpty(description)) {
            validContent = false;
        }
        if (mileage == null || TextUtils.isEmpty(mileage)) {
            validContent = false;
        }
        if (costParts == null || TextUtils.isEmpty(costParts)) {
            validContent = false;
        }
        if (costLabor == null || TextUtils.isEmpty(costLabor)) {
            validContent = false;
        }
        if (costAd == null || TextUtils.isEmpty(costAd)) {
            validContent = false;
        }

        // The mileage check comes before the required-fields check. An empty mileage, or a too-low
        // one on a new cost, shows the mileage toast even if other fields are empty. Example: car
        // mileage 50000, entered 49000, so the cost is rejected and the field is reset to 50000.
        if (!TextUtils.isEmpty(mileage) && (isEditingCost() || Integer.valueOf(mileage) >= mPreferences.getCarMileage())) {
            if (validContent) {
                // Create cost with given params
                Cost cost = new Cost();

                cost.id = mCostId;
                cost.type = "Servicing".toLowerCase();
                cost.costName = description;
                cost.mileage = Integer.valueOf(mileage);
                // mChosenDate is in milliseconds and the cost carries seconds, e.g. 86400000 ms
                // becomes 86400 s.
                cost.date = mChosenDate/1000; // date in seconds
                cost.value = mSumaryPrice;
                // The custom fields keep the raw text of each price field and the parts list next
                // to the summed value.
                cost.customFields = new Cost.CustomField(mParts, costLabor, costParts, costAd);

                // Check whether is cost created by user or edited
                if (isEditingCost())
                    updateCost(cost);
                else
                    createCost(cost);
            }
            else Toast.makeText(getActivity(), getString(R.string.cost_all_fields_required), Toast.LENGTH_SHORT).show();
        } else {
            // The mileage field is reset to the car mileage, which is the lowest value this check
            // accepts.
            Toast.makeText(getActivity(), getString(R.string.cost_wrong_mileage), Toast.LENGTH_SHORT).show();

            // Add current car mileage to text view
            mCostMileage.setText(String.valueOf(mPreferences.getCarMileage()));
        }
    }

    private void createCost(Cost cost) {
        // Execute task
        new CreateCostTask(getActivity())
                .setParams(mApi, mPreferences.getUserCurrentCarId(), cost)
                .setFragment(this)
                .execute();
    }

    private void updateCost(Cost cost) {
        // Execute task
        new EditCostTask(getActivity())
                .setParams(mApi, mPreferences.getUserCurrentCarId(), cost)
                .setFragment(this)
                .execute();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        sumCosts();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Columns read here: 1 is the date in seconds, 3 the description, 4 the comma-separated parts,
     * 5 labor, 6 the parts price, 7 additional and 8 the mileage.
     */
    private void fillForm(Cursor data) {
        if (data.moveToFirst()) {
            long date = data.getLong(1);

            // Set description
            mCostDescription.setText(data.getString(3));

            // Set prices
            mCostParts.setText(String.valueOf(data.getFloat(6)));
            // Each setText fires onTextChanged, so the total is recomputed after every field. The
            // final sumCosts covers the case where no text changed.
            mCostLabor.setText(String.valueOf(data.getFloat(5)));
            mCostAdditional.setText(String.valueOf(data.getFloat(7)));

            // Date is in seconds
            mCostDate.setText(mDateHelper.parseDateInSeconds(date)); //Saved as seconds - needs 1000 to milis
            
            // Mileage can't be changed when editing
            mCostMileage.setText(data.getString(8));
            mCostMileage.setEnabled(false);

            // Converts back to milliseconds to match the division by 1000 in ifValidCreate.
            mChosenDate = date*1000;

            // Get parts and split them to array
            String parts = data.getString(4);
            // Splitting an empty string would give one empty part, so an empty column gets an
            // empty list. "oil,filter" becomes [oil, filter].
            if (TextUtils.isEmpty(parts))
                mParts = new ArrayList<>(); // Initialise array
            else
                mParts = new ArrayList<>(Arrays.asList(parts.split(","))); // Convert parts to arraylist (split by ,)
            
            // Update sumary
            sumCosts();
        }
    }

    @OnClick(R.id.costs_parts_button)
    public void onCostsPartsClick() {
        // The parts screen gets the current list and returns its replacement under the same
        // EXTRA_PARTS key.
        startActivityForResult(new Intent("in.selbebex.ACTION_ADD_PARTS")
                        .putStringArrayListExtra(EXTRA_PARTS, mParts),
                REQUEST_PARTS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PARTS: {
                if (resultCode == Activity.RESULT_OK) {
                    // The returned list replaces the old parts entirely; nothing is merged.
                    mParts.clear(); // Clear all old parts
                    mParts.addAll(data.getStringArrayListExtra(EXTRA_PARTS));
                }
                break;
            }

            default: super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void sumCosts() {
        // An empty field counts as 0. For example, parts 10, labor 20.5 and additional empty give
        // a total of 30.5.
        float parts, labor, ad = 0;

        // Get all text values (if not null or empty)
        Editable partsText = mCostParts.getText();
        Editable laborText = mCostLabor.getText();
        Editable adText = mCostAdditional.getText();

        // Check that they are not null, or if they are => default value
        parts = partsText != null && !TextUtils.isEmpty(partsText) ? Float.valueOf(partsText.toString()) : 0;
        labor = laborText != null && !TextUtils.isEmpty(laborText) ? Float.valueOf(laborText.toString()) : 0;
        ad = adText != null && !TextUtils.isEmpty(adText) ? Float.valueOf(adText.toString()) : 0;

        // Sumary price
        mSumaryPrice = parts + labor + ad;

        // Show price
        String price = String.valueOf(mFormatter.format(mSumaryPrice));
        // Shows the formatted total followed by the currency label.
        mSumPrice.setText(getString(R.string.cost_summary, price, mCurrencyLabel));
    }
}
