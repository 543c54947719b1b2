/*
 * Runs the car chooser inside the sign-up flow. It reuses ChooseCarFragment's behaviour but
 * supplies its own layout and toolbar, and it routes every outcome to LoginActivity. A new-car tap
 * opens the new-car form, and a chosen car is stored before the user is marked logged in. The back
 * icon returns the flow to the unregistered state.
 */
package in.selbebex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;

import in.selbebex.R;
import in.selbebex.activities.LoginActivity;
import in.selbebex.selbebexApi.models.Car;

/**
 *
 * Fragment for choosing a car after registration
 *
 * @see ChooseCarFragment
 *
 */
public class ChooseCarRegistrationFragment extends ChooseCarFragment {

    @InjectView(R.id.toolbar_home)
    ImageView mToolbarHome;
    @InjectView(R.id.toolbar_title)
    TextView mToolbarTitle;

    public static ChooseCarRegistrationFragment newInstance() {
        return new ChooseCarRegistrationFragment();
    }

    @Override
    protected View onCreateChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // checkNotNull turns a null inflation result into an immediate NullPointerException
        // instead of a later failure.
        return Preconditions.checkNotNull(inflater.inflate(R.layout.choose_car_registration_fragment, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar views are used here, after super.onViewCreated, so they must already be
        // bound by then.
        setUpToolbar();
    }

    @Override
    protected void setUpToolbar() {
        mToolbarHome.setImageDrawable(getResources().getDrawable(R.drawable.ic_ab_back));
        mToolbarTitle.setText(getString(R.string.choose_car_title));
    }

    @Override
    protected void onNewCarClick() {
        // Instead of showing a form inside this fragment, the activity is asked to switch to its
        // new-car form.
        LoginActivity.fromActivity(getActivity()).showNewCarForm();
    }

    @Override
    protected void onCarChosen(Car car) {
        // Committed before the user is marked logged in, so later screens read the chosen car.
        storeChosenCar(car);
        LoginActivity.fromActivity(getActivity()).setLoggedIn();
    }

    @OnClick(R.id.toolbar_home)
    public void onToolbarTitleClick() {
        LoginActivity.fromActivity(getActivity()).goBackToUnregisteredState();
    }
}
