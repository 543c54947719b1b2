/*
 * Shows the car form as a screen for adding a new car, with a back arrow, a title and a confirm
 * icon in its own toolbar. Confirming checks the form, then starts an AddCarTask with the API and
 * the car built from the form. The screen pops itself off the back stack when a car is received
 * here, and also when the back arrow is tapped.
 */
package in.selbebex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import in.selbebex.R;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.tasks.AddCarTask;

public class LoginNewCarFragment extends BaseCarFormFragment {

  @InjectView(R.id.toolbar_home) ImageView mToolbarHome;
  @InjectView(R.id.toolbar_title) TextView mToolbarTitle;
  @InjectView(R.id.toolbar_primary_icon) ImageView mToolbarPrimaryIcon;

  public static LoginNewCarFragment newInstance() {
    return new LoginNewCarFragment();
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mToolbarHome.setImageDrawable(getResources().getDrawable(R.drawable.ic_ab_back));
    mToolbarTitle.setText(getString(R.string.car_profile_add_car));
    mToolbarPrimaryIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_ab_ok));
    mToolbarPrimaryIcon.setVisibility(View.VISIBLE);
  }

  @Override protected int getLayoutId() {
    return R.layout.login_new_car_fragment;
  }

  @OnClick(R.id.toolbar_home) public void onToolbarClick() {
    getFragmentManager().popBackStack();
  }

  @OnClick(R.id.toolbar_primary_icon) public void onToolbarPrimaryIconClick() {
    // When the form check fails nothing is sent and the form stays open.
    if (!checkIfDataFilled()) {
      return;
    }

    AddCarTask task = new AddCarTask(getActivity());
    task
        .setParams(mApi, getNewCar())
        .setFragment(this)
        .execute();
  }

  /**
   * The received car is not used; this only closes the screen.
   */
  @Override public void receiveCar(Car car) {
    getFragmentManager().popBackStack();
  }
}
