/*
 * Base fragment for car forms. It collects a car's region, brand, model, production year, version,
 * mileage, VIN, licence plate, registration and next-check dates, and currency. It turns them into
 * a Car for creation or an UpdateCarRequest.UpdateCar for an edit. Region, brand, model, year and
 * version are each chosen on a separate activity started for a result, and each new choice clears
 * and disables the fields after it, so picks go brand, then model, then year, then version. The
 * chosen ids and dates live in fields; they are saved to the instance state bundle and restored in
 * onViewStateRestored, where the enabled state of the cascade is rebuilt. Subclasses supply the
 * layout and implement receiveCar, and mIsCarEdit, which this class only reads, switches between
 * create and edit behaviour.
 */
package in.selbebex.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.selbebexApi.models.UpdateCarRequest;
import in.selbebex.dialogs.CurrencyDialog;
import in.selbebex.tools.DateHelper;
import in.selbebex.tools.NumberInputFilter;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public abstract class BaseCarFormFragment extends BaseFragment implements CurrencyDialog.CurrencyListener {

    /**
     * Set in onCreate for use by subclasses.
     */
    protected SelbebexApi mApi;

    /**
     * Extras shared with the picker activity. A result carries the chosen item's id and display
     * name under these keys, and a request carries the parent selection's id under EXTRA_DATA_ID.
     */
    public static final String EXTRA_DATA_NAME = "extra_data_name";
    public static final String EXTRA_DATA_ID = "extra_data_id";

    /**
     * Keys for the instance state bundle.
     */
    private static final String EXTRA_REGION_ID = "extra_region_id";
    private static final String EXTRA_BRAND_ID = "extra_brand_id";
    private static final String EXTRA_MODEL_ID = "extra_model_id";
    private static final String EXTRA_VERSION_ID = "extra_version_id";
    private static final String EXTRA_YEAR = "extra_year";
    private static final String EXTRA_REGISTRATION_DATE = "extra_registration_date";
    private static final String EXTRA_CHECK_IN_DATE = "extra_check_in_date";

    private static final String TAG_CURRENCY_DIALOG = "currency_dialog";

    /**
     * A non-empty VIN shorter than this is rejected by checkVinNumber.
     */
    protected static final int VIN_LENGTH = 17;

    /**
     * Request codes that route each picker result in onActivityResult.
     */
    private static final int REQUEST_CAR_REGION = 0;
    private static final int REQUEST_CAR_BRANDS = 1;
    private static final int REQUEST_CAR_MODELS = 2;
    private static final int REQUEST_CAR_VERSIONS = 3;
    private static final int REQUEST_CAR_YEARS = 4;

    @InjectView(R.id.car_region)
    @Optional
    EditText mCarRegion;

    @InjectView(R.id.car_brand)
    @Optional
    EditText mCarBrand;

    @InjectView(R.id.car_model)
    @Optional
    EditText mCarModel;

    @InjectView(R.id.car_version)
    @Optional
    EditText mCarVersion;

    @InjectView(R.id.car_year)
    @Optional
    EditText mCarYear;

    @InjectView(R.id.car_year_progress)
    @Optional
    ProgressBar mCarYearProgress;

    @InjectView(R.id.car_mileage)
    EditText mCarMileage;

    @InjectView(R.id.car_vin)
    @Optional
    EditText mCarVin;

    @InjectView(R.id.car_licence_plate)
    EditText mCarLicencePlace;

    @InjectView(R.id.car_registration)
    @Optional
    EditText mCarRegistrationDate;

    @InjectView(R.id.car_next_check)
    @Optional
    EditText mCarNextCheckDate;

    @InjectView(R.id.car_currency_label)
    @Optional
    EditText mCarCurrencyLabel;

    /**
     * Ids of the current picks, where 0 means nothing chosen; checkInputStates tests each with >
     * 0. The region starts at 1 while the field shows the eu_region text.
     */
    private int mRegionId = 1;
    private int mBrandId = 0;
    private int mModelId = 0;
    private int mVersionId = 0;
    private int mYear = 0;
    /**
     * Id of the car being edited; only setCarData sets it, and getCar sends it back.
     */
    private int mCarId;

    protected boolean mIsCarEdit;

    /**
     * True only once a version has been picked after the latest brand, model or year change;
     * checkIfDataFilled requires it.
     */
    private boolean mIsDataFilled;

    /**
     * Backgrounds swapped in when a cascade field is enabled or disabled; they are loaded in
     * onViewCreated.
     */
    private Drawable mActiveInput;
    private Drawable mInactiveInput;

    private DateHelper mDateHelper;

    /**
     * Dates in milliseconds. They start at the current time and are converted to seconds only in
     * getCar.
     */
    private long mRegistrationDate;
    private long mCheckInDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = Api.getInstance();
    }

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.typeface(getActivity());
        setBaseRegion();
        // A currency dialog restored by the child fragment manager after recreation is given this
        // fragment as its listener again, because the listener is only set through
        // setCurrencyListener when the dialog is shown.
        CurrencyDialog fragment = (CurrencyDialog) getChildFragmentManager().
                findFragmentByTag(TAG_CURRENCY_DIALOG);
        if(fragment != null) {
            fragment.setCurrencyListener(this);
        }

        // The drawables must be loaded here because onViewStateRestored runs after this method and
        // may call checkInputStates, which uses them.
        mDateHelper = new DateHelper(getActivity());
        mActiveInput = getResources().getDrawable(R.drawable.background_white_rounded);
        mInactiveInput = getResources().getDrawable(R.drawable.background_input_disabled);
        // setFilters replaces any filters the layout gave the mileage field.
        mCarMileage.setFilters(new InputFilter[]{ new NumberInputFilter(7,0)});

        // On a restore the dates come from the bundle instead, in onViewStateRestored.
        if(savedInstanceState == null){
            setBaseDates();
        }
    }

    private void setBaseDates() {
        mCheckInDate = System.currentTimeMillis();
        mRegistrationDate = System.currentTimeMillis();
    }

    private void setBaseRegion() {
        if(mCarRegion != null) {
            mCarRegion.setText(getString(R.string.eu_region));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only ids, year and dates are saved; the EditTexts keep their own text.
        outState.putInt(EXTRA_REGION_ID, mRegionId);
        outState.putInt(EXTRA_BRAND_ID, mBrandId);
        outState.putInt(EXTRA_MODEL_ID, mModelId);
        outState.putInt(EXTRA_VERSION_ID, mVersionId);
        outState.putInt(EXTRA_YEAR, mYear);
        outState.putLong(EXTRA_REGISTRATION_DATE, mRegistrationDate);
        outState.putLong(EXTRA_CHECK_IN_DATE, mCheckInDate);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState != null){
            mRegionId = savedInstanceState.getInt(EXTRA_REGION_ID);
            mBrandId = savedInstanceState.getInt(EXTRA_BRAND_ID);
            mModelId = savedInstanceState.getInt(EXTRA_MODEL_ID);
            mVersionId = savedInstanceState.getInt(EXTRA_VERSION_ID);
            mYear = savedInstanceState.getInt(EXTRA_YEAR);
            // Falls back to the current time when the key is absent.
            mRegistrationDate = savedInstanceState.getLong(EXTRA_REGISTRATION_DATE, System.currentTimeMillis());
            mCheckInDate = savedInstanceState.getLong(EXTRA_CHECK_IN_DATE, System.currentTimeMillis());
            checkInputStates();
        }
    }

    /**
     * Re-enables each cascade field whose predecessor is chosen. For example, brand 5, model 0 and
     * year 0 enable only the model field. It only ever enables fields, and in edit mode it changes
     * nothing.
     */
    private void checkInputStates() {
        if(!mIsCarEdit) {
            if (mBrandId > 0) {
                mCarModel.setBackground(mActiveInput);
                mCarModel.setEnabled(true);
            }

            if (mModelId > 0) {
                mCarYear.setBackground(mActiveInput);
                mCarYear.setEnabled(true);
            }

            if (mYear > 0) {
                mCarVersion.setBackground(mActiveInput);
                mCarVersion.setEnabled(true);
            }

            if (mVersionId > 0) {
                mIsDataFilled = true;
            }
        }
    }

    @Optional
    @OnClick(R.id.car_registration)
    public void onRegistrationDateClick(){
        showRegistrationDatePicker();
    }

    @Optional
    @OnClick(R.id.car_next_check)
    public void onNextCheckClick(){
        showCheckInDate();
    }

    @Optional
    @OnClick(R.id.car_region)
    public void onRegionClick() {
        // Every picker launch uses the same intent action. extra_data_type selects which list to
        // show, and for every picker after region, EXTRA_DATA_ID passes the parent selection's id.
        startActivityForResult(
                new Intent("in.selbebex.ACTION_CAR_DATA")
                        .putExtra("extra_data_type", 1), REQUEST_CAR_REGION);
    }

    @Optional
    @OnClick(R.id.car_brand)
    public void onBrandClick() {
        startActivityForResult(new Intent(
                "in.selbebex.ACTION_CAR_DATA")
                        .putExtra("extra_data_type", 2)
                        .putExtra(EXTRA_DATA_ID, mRegionId),
                REQUEST_CAR_BRANDS);
    }

    @Optional
    @OnClick(R.id.car_model)
    public void onModelClick() {
        startActivityForResult(new Intent(
                "in.selbebex.ACTION_CAR_DATA")
                        .putExtra("extra_data_type", 3)
                        .putExtra(EXTRA_DATA_ID, mBrandId),
                REQUEST_CAR_MODELS);
    }

    @Optional
    @OnClick(R.id.car_year)
    public void onYearClick() {
        startActivityForResult(new Intent(
                "in.selbebex.ACTION_CAR_DATA")
                        .putExtra("extra_data_type", 5)
                        .putExtra(EXTRA_DATA_ID, mModelId),
                REQUEST_CAR_YEARS);
    }

    @Optional
    @OnClick(R.id.car_version)
    public void onFullModelClick() {
        // Versions are listed for the chosen model and year together, so the year must be picked
        // before the version.
        startActivityForResult(new Intent(
                "in.selbebex.ACTION_CAR_DATA")
                        .putExtra("extra_data_type", 4)
                        .putExtra(EXTRA_DATA_ID, mModelId)
                        .putExtra("extra_car_year", mYear),
                REQUEST_CAR_VERSIONS);
    }

    @Optional
    @OnClick(R.id.car_currency_label)
    public void onCurrencyLabelClick() {
        // Tagged so onViewCreated can find the dialog again after recreation.
        CurrencyDialog.newInstance().setCurrencyListener(this)
                .show(getChildFragmentManager(), TAG_CURRENCY_DIALOG);
    }

    @Override
    public void onCurrencyChoose(String currency) {
        mCarCurrencyLabel.setText(currency);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A cancelled pick leaves every id and field unchanged.
        if (resultCode == Activity.RESULT_CANCELED) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // The id picks return without calling super; only the year case and unknown request codes
        // reach the super call below.
        switch (requestCode) {
            case REQUEST_CAR_REGION:
                mRegionId = data.getIntExtra(EXTRA_DATA_ID, 0);
                setCarRegion(data.getStringExtra(EXTRA_DATA_NAME));
                return;

            case REQUEST_CAR_BRANDS:
                mBrandId = data.getIntExtra(EXTRA_DATA_ID, 0);
                setCarBrand(data.getStringExtra(EXTRA_DATA_NAME));
                return;

            case REQUEST_CAR_MODELS:
                mModelId = data.getIntExtra(EXTRA_DATA_ID, 0);
                setCarModel(data.getStringExtra(EXTRA_DATA_NAME));
                return;

            case REQUEST_CAR_VERSIONS:
                mVersionId = data.getIntExtra(EXTRA_DATA_ID, 0);
                setCarVersion(data.getStringExtra(EXTRA_DATA_NAME));
                return;

            case REQUEST_CAR_YEARS:
                // The year arrives as its display name and is parsed here; a non-numeric name
                // makes Integer.valueOf throw NumberFormatException.
                String year = data.getStringExtra(EXTRA_DATA_NAME);
                mYear = Integer.valueOf(year);
                setCarYear(year);
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Changing the region does not reset the brand or any later pick.
     */
    private void setCarRegion(final String region){
        mCarRegion.setText(region);
    }

    /**
     * A new brand invalidates everything after it. For example, with brand, model, year and
     * version all set, picking another brand zeroes the three later ids and enables only the model
     * field. mIsDataFilled then stays false until a version is picked again.
     */
    private void setCarBrand(final String brand){
        mCarBrand.setText(brand);
        mModelId = 0;
        mYear = 0;
        mVersionId = 0;
        makeModelActive();
        makeYearInactive();
        makeVersionInactive();
        mIsDataFilled = false;
    }

    /**
     * Clears year and version; the year becomes selectable, while the version waits for a year.
     */
    private void setCarModel(final String model){
        mCarModel.setText(model);
        mYear = 0;
        mVersionId = 0;
        makeVersionInactive();
        makeYearActive();
        mIsDataFilled = false;
    }

    private void setCarYear(final String year){
        mCarYear.setText(year);
        mVersionId = 0;
        makeVersionActive();
        mIsDataFilled = false;
    }

    /**
     * The only place that marks the cascade as complete.
     */
    private void setCarVersion(final String version){
        mCarVersion.setText(version);
        mIsDataFilled = true;
    }

    /**
     * Each make helper also clears the field's text, so a stale name never shows next to a reset
     * id.
     */
    private void makeModelActive(){
        mCarModel.setText(null);
        mCarModel.setBackground(mActiveInput);
        mCarModel.setEnabled(true);
    }

    private void makeYearActive(){
        mCarYear.setText(null);
        mCarYear.setBackground(mActiveInput);
        mCarYear.setEnabled(true);
    }

    private void makeYearInactive(){
        mCarYear.setText(null);
        mCarYear.setBackground(mInactiveInput);
        mCarYear.setEnabled(false);
    }

    private void makeVersionActive(){
        mCarVersion.setText(null);
        mCarVersion.setBackground(mActiveInput);
        mCarVersion.setEnabled(true);
    }

    private void makeVersionInactive(){
        mCarVersion.setText(null);
        mCarVersion.setBackground(mInactiveInput);
        mCarVersion.setEnabled(false);
    }

    /**
     * Used for edits. The VIN is checked first and shows its own message, so the generic message
     * appears only when the VIN passes but the mileage or plate is empty.
     */
    protected boolean checkIfEditDataFilled() {
        boolean result = false;
        if (checkVinNumber()) {
            if (checkFields()) {
                result = true;
            } else {
                Toast.makeText(getActivity(), getString(R.string.car_new_all_field_required),
                        Toast.LENGTH_SHORT).show();
            }
        }
        return result;
    }

    /**
     * Used for new cars: it needs a picked version plus a mileage and a plate.
     */
    protected boolean checkIfDataFilled() {
        boolean result = false;
        if (mIsDataFilled && checkFields()) {
            result = true;
        } else {
            Toast.makeText(getActivity(), getString(R.string.car_new_all_field_required),
                    Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * An empty VIN passes, lengths 1 to 16 fail with a message, and 17 or more pass. For example,
     * "ABC" has length 3 and is rejected.
     */
    private boolean checkVinNumber() {
        boolean result = false;
        String vin = mCarVin.getText().toString();
        if (!TextUtils.isEmpty(vin) && vin.length() > 0 && vin.length() < VIN_LENGTH) {
            Toast.makeText(getActivity(), getString(R.string.car_wrong_vin), Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Text made only of spaces counts as filled, because TextUtils.isEmpty tests the length alone.
     */
    private boolean checkFields() {
        String mileage = mCarMileage.getText().toString();
        String licencePlate = mCarLicencePlace.getText().toString();
        boolean isValid = true;
        if(mileage == null || TextUtils.isEmpty(mileage)){
            isValid = false;
        }
        if(licencePlate == null || TextUtils.isEmpty(licencePlate)){
            isValid = false;
        }
        return isValid;
    }

    /**
     * Call after checkIfDataFilled, because Long.parseLong throws on an empty mileage. The
     * description joins the brand and version texts with a space; for example, brand X and version
     * Y give "X Y".
     */
    protected Car getNewCar() {
        Car car = new Car();
        car.regionId = mRegionId;
        car.carBrandId = mBrandId;
        car.carModelId = mModelId;
        car.carVersionId = mVersionId;
        car.licencePlate = mCarLicencePlace.getText().toString();
        car.yearOfProduction = mYear;
        car.currentMileage = Long.parseLong(mCarMileage.getText().toString());
        car.currencyLabel = getCurrencyLabel();
        car.description = String.format("%s %s", mCarBrand.getText(), mCarVersion.getText());

        getCurrencyLabel();
        return car;
    }

    /**
     * Returns the PLN label when the default locale's display language equals the polish_language
     * string, and the EUR label otherwise.
     */
    private String getCurrencyLabel() {
        return Locale.getDefault().getDisplayLanguage().equals(getString(R.string.polish_language))
                ? getString(R.string.currency_pln) : getString(R.string.currency_eur);
    }

    /**
     * Call after checkIfEditDataFilled, for the same mileage reason. Dates are sent in seconds:
     * 1,500,000,000,999 ms becomes 1,500,000,000 by integer division. An empty date field sends 0.
     */
    protected UpdateCarRequest.UpdateCar getCar() {
        String mileage = mCarMileage.getText().toString();
        checkDates();

        return new UpdateCarRequest.UpdateCar(mCarId,
                                    Long.parseLong(mileage),
                                    mCarVin.getText().toString(),
                                    mCarLicencePlace.getText().toString(),
                                    mRegistrationDate/1000,
                                    mCheckInDate/1000,
                                    mCarCurrencyLabel.getText().toString(),
                                    mModelId);
    }

    /**
     * Loads an existing car for editing. Server dates are in seconds and are stored here in
     * milliseconds. A date of 0 or less leaves its field empty and the stored time unchanged, and
     * checkDates later turns that empty field into 0.
     */
    protected void setCarData(Car carResponse) {
        mCarId = carResponse.id;
        mModelId = carResponse.carModelId;
        mCarMileage.setText(String.valueOf(carResponse.currentMileage));
        mCarVin.setText(carResponse.vin);
        mCarLicencePlace.setText(carResponse.licencePlate);
        mCarCurrencyLabel.setText(carResponse.currencyLabel);
        if(carResponse.registrationDate > 0) {
            mCarRegistrationDate.setText(mDateHelper.parseDateInSeconds(carResponse.registrationDate));
            mRegistrationDate = carResponse.registrationDate * 1000;
        }

        if(carResponse.nextCheckDate > 0) {
            mCarNextCheckDate.setText(mDateHelper.parseDateInSeconds(carResponse.nextCheckDate));
            mCheckInDate = carResponse.nextCheckDate * 1000;
        }
    }

    /**
     * Zeroing here makes an empty date field take precedence over the default current time.
     */
    private void checkDates() {
        CharSequence registrationDate = mCarRegistrationDate.getText();
        CharSequence checkDate = mCarNextCheckDate.getText();

        if(registrationDate == null || TextUtils.isEmpty(registrationDate)) {
            mRegistrationDate = 0;
        }
        if(checkDate == null || TextUtils.isEmpty(checkDate)){
            mCheckInDate = 0;
        }
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.analytics_car_form;
    }

    /**
     * Opens on the stored date and stores the picked day at local midnight, in milliseconds.
     */
    private void showRegistrationDatePicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mRegistrationDate);

        DatePickerDialog picker = new DatePickerDialog(getActivity(), 0,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        GregorianCalendar date = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                        mCarRegistrationDate.setText(mDateHelper.parseDate(date.getTimeInMillis()));
                        mRegistrationDate = date.getTimeInMillis();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        picker.show();
    }

    /**
     * Works like the registration picker, but for the next-check date.
     */
    private void showCheckInDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mCheckInDate);

        DatePickerDialog picker = new DatePickerDialog(getActivity(), 0,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        GregorianCalendar date = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                        mCarNextCheckDate.setText(mDateHelper.parseDate(date.getTimeInMillis()));
                        mCheckInDate = date.getTimeInMillis();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        picker.show();
    }

    /**
     * Subclasses implement this to take in a Car.
     */
    public abstract void receiveCar(Car car);

}
