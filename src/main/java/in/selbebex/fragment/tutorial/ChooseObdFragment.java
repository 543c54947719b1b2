/*
 * Screen where the user picks how to go on with the tutorial. Its layout is inflated and restyled
 * with the application's typeface, and each of three buttons starts a different next screen.
 * Clicks reach the handlers through ChooseObdFragment$$ViewInjector. Every handler finishes the
 * host activity right after starting the next one, so going back does not return to this screen.
 */
package in.selbebex.fragment.tutorial;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.SelbebexApplication;
import in.selbebex.R;
import in.selbebex.activities.StandardTutorialActivity;
import in.selbebex.fragment.BaseFragment;

public class ChooseObdFragment extends BaseFragment {

	public static ChooseObdFragment newInstance() {
		return new ChooseObdFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.fragment_select_obd, container, false);
		// checkNotNull throws NullPointerException rather than handing a null view to the
		// framework.
		return Preconditions.checkNotNull(fragmentView);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The application context must be an SelbebexApplication, or this cast throws.
		TypefaceHelper.typeface(view,
				((SelbebexApplication) getActivity().getApplicationContext())
						.getErrorsTypeface());
	}

	@OnClick(R.id.connect_action) public void onConnectActionClick() {
		startActivity(StandardTutorialActivity.newIntent(getActivity()));
		getActivity().finish();
	}

	@OnClick(R.id.connect_premium_action) public void onConnectPremiumActionClick() {
		// Implicit intent matched by action string alone; startActivity throws
		// ActivityNotFoundException if no installed activity declares that action.
		startActivity(new Intent("in.selbebex.ACTION_TUTORIAL_PREMIUM"));
		getActivity().finish();
	}

	@OnClick(R.id.buy_action) public void onBuyActionClick() {
		// Opens the shop page in whichever app handles web links.
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://obd-shop.example/#download")));
		getActivity().finish();
	}

	@Override protected int getScreenTitleResId() {
		return R.string.choose_obd_title;
	}
}
