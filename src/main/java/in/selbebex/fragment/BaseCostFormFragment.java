/*
 * Shared base for cost entry forms: it inflates the subclass layout, fills the type, mileage and
 * date fields, and keeps three dates as epoch milliseconds. onViewCreated sets up helpers and the
 * toolbar, seeds the dates with the current time and then lets saved state override them.
 * onSaveInstanceState writes the same three values back. Date fields open pickers whose callbacks
 * update both the stored millis and the shown text, with start and end checked against each other.
 * Subclasses supply the layout, the type label and the send action, which the toolbar button
 * triggers.
 */
package in.selbebex.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.Api;
import in.selbebex.OnToolbarActionListener;
import in.selbebex.R;
import in.selbebex.activities.AddCostActivity;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.tools.CostsDbHelper;
import in.selbebex.tools.DateHelper;
import in.selbebex.tools.NumberInputFilter;
import in.selbebex.tools.UserPreferences;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/*
 * This provides the basic functionality shared by cost forms
 */
public abstract class BaseCostFormFragment extends BaseFragment implements OnToolbarActionListener {

    protected static final int COST_LOADER = 0;
    protected SelbebexApi mApi;
    protected CostsDbHelper mCostHelper;
    protected UserPreferences mPreferences;
    protected String mCurrencyLabel;
    @InjectView(R.id.cost_type)
    EditText mCostType;
    /**
     * Id of the cost being edited, read from the "cost_id" argument; it stays 0 when no arguments
     * were given, which isEditingCost treats as a new cost.
     */
    protected int mCostId;
    @InjectView(R.id.cost_mileage)
    EditText mCostMileage;
    @InjectView(R.id.cost_date)
    EditText mCostDate;
    @InjectView(R.id.cost_start_date)
    @Optional
    EditText mCostStartDate;
    @InjectView(R.id.cost_end_date)
    @Optional
    EditText mCostEndDate;
    protected DateHelper mDateHelper;
    private static final String EXTRA_CHOSEN_DATE = "extra_chosen_date";
    private static final String EXTRA_START_DATE = "extra_start_date";
    private static final String EXTRA_END_DATE = "extra_end_date";
    //date to store
    protected long mChosenDate;
    /**
     * Start and end of a cost period in millis; they are shown and edited only when the layout has
     * the optional start and end fields.
     */
    protected long mStartDate;
    protected long mEndDate;
    /**
     * The pattern groups thousands and forces two decimals, for example 1234.5 becomes "1,234.50".
     */
    protected DecimalFormat mFormatter;
    /**
     * Built in onViewCreated for subclasses to use; this class itself attaches a filter only to
     * the mileage field.
     */
    protected NumberInputFilter mCurrencyInputFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCostId = bundle.getInt("cost_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout comes from the subclass and must contain the cost_type, cost_mileage and
        // cost_date ids, which the injector requires.
        return Preconditions.checkNotNull(inflater.inflate(getLayoutId(), container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        TypefaceHelper.typeface(activity);
        mCostHelper = new CostsDbHelper(activity);
        mDateHelper = new DateHelper(activity);
        mApi = Api.getInstance();
        mCostType.setText(getCostType());
        // Preferences must exist before setInitialData, which reads the stored car mileage from
        // them.
        mPreferences = new UserPreferences(activity);
        mCurrencyLabel = mPreferences.getCurrencyLabel().toUpperCase();
        mFormatter = new DecimalFormat("###,##0.00");
        mCurrencyInputFilter = new NumberInputFilter(7, 2);
        mCostMileage.setFilters(new InputFilter[]{new NumberInputFilter(7, 0)});
        setUpToolbar();
        // Defaults are set first and then replaced by saved values on recreation, so a recreated
        // form keeps the user's picks.
        setInitialData();
        if (savedInstanceState != null) {
            mChosenDate = savedInstanceState.getLong(EXTRA_CHOSEN_DATE);
            mStartDate = savedInstanceState.getLong(EXTRA_START_DATE);
            mEndDate = savedInstanceState.getLong(EXTRA_END_DATE);
        }
        // Only the main date field is refreshed here; the start and end fields are filled by
        // setDurationDates or the pickers.
        mCostDate.setText(mDateHelper.parseDate(mChosenDate));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(EXTRA_CHOSEN_DATE, mChosenDate);
        outState.putLong(EXTRA_START_DATE, mStartDate);
        outState.putLong(EXTRA_END_DATE, mEndDate);
    }


    private void setInitialData() {
        mChosenDate = System.currentTimeMillis();
        mStartDate = System.currentTimeMillis();
        mEndDate = System.currentTimeMillis();
        // Mileage starts from the value held in preferences, turned into text.
        mCostMileage.setText(String.valueOf(mPreferences.getCarMileage()));

    }

    /**
     * Presets a one-year period starting now. It writes the optional start and end fields, so it
     * must only be called with a layout that has them.
     */
    protected void setDurationDates() {
        long currentDate = System.currentTimeMillis();
        long currentWithOneYear = mDateHelper.addOneYearToDate(currentDate);
        mCostStartDate.setText(mDateHelper.parseDate(currentDate));
        mCostEndDate.setText(mDateHelper.parseDate(currentWithOneYear));
        mStartDate = currentDate;
        mEndDate = currentWithOneYear;
    }

    private void setUpToolbar() {
        AddCostActivity activity = AddCostActivity.fromActivity(getActivity());
        activity.setToolbarTitle(getString(R.string.cost_add_title));
        activity.setToolbarPrimaryIcon(getResources().getDrawable(R.drawable.ic_ab_ok));
        // Registers this fragment so the toolbar's primary action reaches onToolbarActionClick and
        // from there onSendClick.
        activity.setOnToolbarActionListener(this);

    }

    protected boolean isEditingCost() {
        // Any positive id counts as editing; the 0 left by missing arguments means a new cost.
        return mCostId > 0;
    }

    @OnClick(R.id.cost_type)
    public void onCostTypeClick() {
        // Tapping the type field goes back one back-stack entry instead of editing text.
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.cost_date)
    public void onDateClick() {
        showDatePicker();
    }

    @Override
    public void onToolbarActionClick(String actionTag) {
        // The action tag is ignored, so every toolbar action sends the form.
        onSendClick();
    }

    @OnClick(R.id.cost_start_date)
    @Optional
    public void onCostStartDateClick() {
        showStartDatePicker();
    }

    @OnClick(R.id.cost_end_date)
    @Optional
    public void onCostEndDateClick() {
        showEndDatePicker();
    }

    private void showStartDatePicker() {
        Calendar chosenDate = Calendar.getInstance();
        chosenDate.setTimeInMillis(mStartDate);

        new DatePickerDialog(getActivity(), 0, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picker's month is zero-based, as GregorianCalendar expects, and the result
                // is midnight local time of the picked day.
                GregorianCalendar date = new GregorianCalendar(year, monthOfYear,
                        dayOfMonth);
                setStartDate(date);
            }
        }, chosenDate.get(Calendar.YEAR), chosenDate.get(Calendar.MONTH),
                chosenDate.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void setStartDate(GregorianCalendar date) {
        long startTimeMillis = date.getTimeInMillis();
        String endDate = mCostEndDate.getText().toString();
        // The end field's text only tells whether an end exists; the comparison itself uses
        // mEndDate.
        if (isStartDateValid(startTimeMillis, endDate)) {
            mStartDate = startTimeMillis;
            mCostStartDate.setText(mDateHelper.parseDate(date.getTimeInMillis()));
            // With no end shown, the end defaults to one year after the new start. date is mutated
            // only after mStartDate has been taken from it.
            if (endDate == null || TextUtils.isEmpty(endDate)) {
                date.add(Calendar.YEAR, 1);
                mEndDate = date.getTimeInMillis();
                mCostEndDate.setText(mDateHelper.parseDate(date.getTimeInMillis()));
            }
        }
    }

    private boolean isStartDateValid(long startDate, String endDate) {
        // A start equal to or after the stored end is rejected with a toast and nothing is
        // changed, so picking a start equal to the end fails.
        if (endDate != null && !TextUtils.isEmpty(endDate) && startDate >= mEndDate) {
            Toast.makeText(getActivity(), getString(R.string.cost_date_from), Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }

    private void showEndDatePicker() {
        Calendar chosenDate = Calendar.getInstance();
        chosenDate.setTimeInMillis(mEndDate);

        new DatePickerDialog(getActivity(), 0, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                GregorianCalendar date = new GregorianCalendar(year, monthOfYear,
                        dayOfMonth);
                setEndDate(date);
            }
        }, chosenDate.get(Calendar.YEAR), chosenDate.get(Calendar.MONTH),
                chosenDate.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void setEndDate(GregorianCalendar date) {
        long endMilis = date.getTimeInMillis();
        if (isEndDateValid(endMilis, mCostStartDate.getText().toString())) {
            mEndDate = date.getTimeInMillis();
            mCostEndDate.setText(mDateHelper.parseDate(date.getTimeInMillis()));
        }
    }

    private boolean isEndDateValid(long endDate, String startDate) {
        // The end must be strictly after mStartDate, so an end at the same instant as the start is
        // rejected. When the start field is empty, the check is skipped.
        if (startDate != null && !TextUtils.isEmpty(startDate) && endDate <= mStartDate) {
            Toast.makeText(getActivity(), getString(R.string.cost_date_to), Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }

    private void showDatePicker() {
        Calendar chosenDate = Calendar.getInstance();
        chosenDate.setTimeInMillis(mChosenDate);

        new DatePickerDialog(getActivity(), 0, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                GregorianCalendar date = new GregorianCalendar(year, monthOfYear,
                        dayOfMonth);
                // The main date is not checked against start or end, so any picked day is
                // accepted.
                mChosenDate = date.getTimeInMillis();
                mCostDate.setText(mDateHelper.parseDate(date.getTimeInMillis()));
            }
        }, chosenDate.get(Calendar.YEAR), chosenDate.get(Calendar.MONTH),
                chosenDate.get(Calendar.DAY_OF_MONTH)).show();
    }


    @Override
    protected int getScreenTitleResId() {
        return R.string.analytics_cost_form;
    }

    public abstract int getLayoutId();

    /**
     * Text put into the cost type field in onViewCreated.
     */
    public abstract CharSequence getCostType();

    /**
     * Called whenever the toolbar action fires; subclasses save or send the form here.
     */
    public abstract void onSendClick();
}
