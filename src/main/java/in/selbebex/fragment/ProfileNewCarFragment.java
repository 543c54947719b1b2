/*
 * Shows the add-car form built on the shared car form base, puts an OK action in the host
 * activity's toolbar and registers itself for its clicks. A click that passes checkIfDataFilled
 * runs AddCarTask with the built car, and receiveCar then leaves the form.
 */
package in.selbebex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import in.selbebex.OnToolbarActionListener;
import in.selbebex.R;
import in.selbebex.activities.CarProfileActivity;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.tasks.AddCarTask;

public class ProfileNewCarFragment extends BaseCarFormFragment implements OnToolbarActionListener{
	
	public static ProfileNewCarFragment newInstance() {
		return new ProfileNewCarFragment();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.new_car_form;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		CarProfileActivity activity = CarProfileActivity.fromActivity(getActivity());
		activity.setToolbar(getString(R.string.car_profile_add_car), getResources().getDrawable(R.drawable.ic_ab_ok));
		activity.setOnToolbarActionListener(this);
	}
	

	@Override
	public void onToolbarActionClick(String menuItemTag) {
		if (checkIfDataFilled()) {
			AddCarTask task = new AddCarTask(getActivity());
			task.setParams(mApi, getNewCar()).setFragment(this).execute();
		}
	}

	@Override
	public void receiveCar(Car result) {
        // The returned car is not used here; popping the back stack returns to the previous
        // screen.
        getFragmentManager().popBackStack();
	}
}
