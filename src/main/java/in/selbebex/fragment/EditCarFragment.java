/*
 * Edits the current car through the shared car form. After the view is created, the fragment sets
 * the toolbar with an OK icon and starts a cursor loader. The loader's first row is copied into
 * mCar and shown through setCarData. Pressing OK sends the form's values with mCar's id and group
 * to EditCarTask. receiveCar stores the returned mileage and currency label and closes the form.
 * mCar stays null until the loader delivers a row, and until then the OK action does nothing.
 */
package in.selbebex.fragment;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import in.selbebex.OnToolbarActionListener;
import in.selbebex.R;
import in.selbebex.activities.CarProfileActivity;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.selbebexApi.models.UpdateCarRequest;
import in.selbebex.tasks.EditCarTask;
import in.selbebex.tools.CarHelper;
import in.selbebex.tools.UserPreferences;

public class EditCarFragment extends BaseCarFormFragment
        implements OnToolbarActionListener, LoaderManager.LoaderCallbacks<Cursor> {
    private Car mCar;
    private UserPreferences mPreferences;
    private CarHelper mCarHelper;

    /**
     * These are column positions in the cursor from getFullDetailedCar. They must match that
     * query's column order, or fields will be read from the wrong column.
     */
    private static final int ID = 0;
    private static final int MODEL_ID = 8;
    private static final int MILEAGE = 1;
    private static final int TECHNICAL_INSPECTION = 3;
    private static final int VIN = 2;
    private static final int LICENCE_PLATE = 5;
    private static final int REGISTRATION_DATE = 6;
    private static final int CURRENCY_LABEL = 7;
    private static final int DESCRIPTION = 4;
    private static final int GROUP_ID = 9;

    /**
     * The loader id passed to initLoader. onCreateLoader ignores the id it receives.
     */
    private static final int CAR_LOADER = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.car_form_fragment;
    }

    public static EditCarFragment newInstance() {

        EditCarFragment addCarFragment = new EditCarFragment();

        return addCarFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CarProfileActivity activity = CarProfileActivity.fromActivity(getActivity());
        // The flag is set on the base form before any car data arrives.
        mIsCarEdit = true;
        mPreferences = new UserPreferences(getActivity());
        mCarHelper = new CarHelper(getActivity());
        final Drawable drawableOk = getResources().getDrawable(R.drawable.ic_ab_ok);
        activity.setToolbar(getString(R.string.car_profile_edit), drawableOk);
        activity.setOnToolbarActionListener(this);
        // The loader's result arrives later in onLoadFinished, which fills mCar.
        getLoaderManager().initLoader(CAR_LOADER, null, this);
    }

    @Override
    public void receiveCar(Car car) {
        mPreferences.edit()
                .setCarMileage(car.currentMileage)
                .setCurrencyLabel(car.currencyLabel)
                .commit();
        getFragmentManager().popBackStack();
    }

    @Override
    public void onToolbarActionClick(String tag) {
        // If mCar is null the tap is ignored, and the base form's check must also pass before any
        // request is sent.
        if (mCar != null && checkIfEditDataFilled()) {
            EditCarTask task = new EditCarTask(getActivity());
            UpdateCarRequest.UpdateCar editedCar = getCar();
            // The form does not supply a group, so the loaded car's group id is carried over.
            editedCar.groupId = mCar.groupId;
            task.setParams(mApi, mCar.id, editedCar)
                    .setFragment(this)
                    .execute();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        return mCarHelper.getFullDetailedCar();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the first row is read. An empty cursor leaves mCar null and the form unfilled.
        if (data.moveToFirst()) {
            mCar = new Car();
            mCar.id = data.getInt(ID);
            mCar.carModelId = data.getInt(MODEL_ID);
            mCar.currentMileage = data.getLong(MILEAGE);
            mCar.vin = data.getString(VIN);
            mCar.licencePlate = data.getString(LICENCE_PLATE);
            // Both dates are read as int columns rather than long.
            mCar.registrationDate = data.getInt(REGISTRATION_DATE);
            mCar.nextCheckDate = data.getInt(TECHNICAL_INSPECTION);
            mCar.currencyLabel = data.getString(CURRENCY_LABEL);
            mCar.description = data.getString(DESCRIPTION);
            mCar.groupId = data.getInt(GROUP_ID);

            setCarData(mCar);
        }
    }

    /**
     * The row's values are already copied into mCar, so nothing here holds the cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
