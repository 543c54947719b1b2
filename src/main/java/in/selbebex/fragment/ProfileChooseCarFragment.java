/*
 * Lets the user switch the current car from within the car profile. The layout is inflated into
 * ChooseCarFragment's child slot, and the toolbar is set through CarProfileActivity once the view
 * exists. Picking a car stores it and ends the host with a result, while the new-car entry asks
 * the host to show its form.
 */
package in.selbebex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;

import in.selbebex.R;
import in.selbebex.activities.CarProfileActivity;
import in.selbebex.selbebexApi.models.Car;

/**
 * Fragment for switching to another car from the car profile: the in-app twin of
 * ChooseCarRegistrationFragment. The chosen car becomes the current one and the host activity
 * closes with RESULT_OK.
 *
 * @see ChooseCarFragment
 */
public class ProfileChooseCarFragment extends ChooseCarFragment {

    public static ProfileChooseCarFragment newInstance() {
        return new ProfileChooseCarFragment();
    }

    @Override
    protected View onCreateChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the view is returned without being added to
        // container; checkNotNull throws a NullPointerException rather than returning a null child
        // view.
        return Preconditions.checkNotNull(inflater.inflate(R.layout.choose_car_fragment, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so the title is set again whenever this fragment's view is
        // rebuilt.
        setUpToolbar();
    }

    @Override
    protected void setUpToolbar() {
        CarProfileActivity.fromActivity(getActivity()).setToolbar(getString(R.string.choose_car_title), null);
    }

    @Override
    protected void onNewCarClick() {
        CarProfileActivity.fromActivity(getActivity()).showNewCarForm();
    }

    @Override
    protected void onCarChosen(Car car) {
        // The car is stored before the activity finishes, so whoever receives RESULT_OK finds the
        // new current car already in place.
        storeChosenCar(car);
        FragmentActivity activity = getActivity();
        // The result has to be set before finish(), because finishing is what delivers it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
