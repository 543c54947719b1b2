package in.selbebex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.Api;
import in.selbebex.Constants;
import in.selbebex.R;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.selbebexApi.models.CarGroupsResponse;
import in.selbebex.tools.ApiAsyncLoader;
import in.selbebex.tools.CarHelper;
import in.selbebex.tools.ProgressApiLoaderFragment;
import in.selbebex.tools.Result;
import in.selbebex.tools.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the cars of every group the user belongs to. A tapped car becomes the current car in the
 * local car table before {@link #onCarChosen(Car)} is told. The list is loaded again each time the
 * screen is shown, so a car just added appears.
 */
public abstract class ChooseCarFragment extends ProgressApiLoaderFragment<Result<CarGroupsResponse>> {

    @Inject
    protected UserPreferences mUserPreferences;

    @InjectView(android.R.id.list)
    ListView mUiList;

    private SelbebexApi mApi;
    private List<Car> mCars = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = Api.getInstance();
    }

    @Override
    protected abstract View onCreateChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Sets the screen's title and icons.
     */
    protected abstract void setUpToolbar();

    protected abstract void onNewCarClick();

    /**
     * The tapped car, already the current car in the local car table.
     */
    protected abstract void onCarChosen(Car car);

    /**
     * Stores the chosen car as the user's current car. Every car field is written in one edit and
     * committed; the accumulator state is reset to false for the newly chosen car.
     */
    protected void storeChosenCar(Car car) {
        mUserPreferences
                .edit()
                .setUserCarId(car.id)
                .setCarDescription(car.description)
                .setCarName(car.carBrand)
                .setCarVersion(car.carVersion)
                .setCarMileage(car.currentMileage)
                .setCurrencyLabel(car.currencyLabel)
                .setAccumulatorStateSaved(false)
                .setCarOwnerId(car.ownerId)
                .setFuelType(Constants.getFuelType(car.fuelType))
                .commit();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.typeface(view);
        mAdapter = new ArrayAdapter<>(getActivity(), R.layout.data_list_item, android.R.id.text1);
        mUiList.setAdapter(mAdapter);
    }

    @Override
    protected boolean isScreenEmpty(Result<CarGroupsResponse> data) {
        return data.isSuccess() && data.getResult().allCars.isEmpty();
    }

    @Override
    protected Loader<Result<CarGroupsResponse>> onCreateMainLoader(Bundle args) {
        return new CarsLoader(getActivity(), mApi);
    }

    @Override
    protected void onLoadMainFinished(Result<CarGroupsResponse> result) {
        super.onLoadMainFinished(result);
        if (result.isSuccess()) {
            mCars = result.getResult().allCars;
            mAdapter.clear();
            for (Car car : mCars) {
                mAdapter.add(car.description);
            }
        }
    }

    @Override
    protected void onLoadMainReset() {
    }

    @OnItemClick(android.R.id.list)
    void onCarClick(int position) {
        Car car = mCars.get(position);
        new CarHelper(getActivity()).changeCurrentCar(car);
        onCarChosen(car);
    }

    @OnClick(R.id.new_car_action)
    void onNewCarActionClick() {
        onNewCarClick();
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.choose_car_title;
    }

    /**
     * The user's cars, flattened from their groups by the response itself.
     */
    private static class CarsLoader extends ApiAsyncLoader<CarGroupsResponse> {

        private final SelbebexApi mApi;

        CarsLoader(Context context, SelbebexApi api) {
            super(context);
            mApi = api;
        }

        @Override
        protected CarGroupsResponse loadFromApi() throws Exception {
            return mApi.cars().getUserCars().execute();
        }
    }
}
