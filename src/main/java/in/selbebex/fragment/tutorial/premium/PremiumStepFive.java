/*
 * Premium tutorial screen that inflates its layout and fills two status labels from string
 * resources. The resources are parsed as HTML, so markup in those strings shows as styled text.
 */
package in.selbebex.fragment.tutorial.premium;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.common.base.Preconditions;

import in.selbebex.R;
import in.selbebex.fragment.BaseFragment;

import javax.annotation.Nonnull;

public class PremiumStepFive extends BaseFragment {

	@InjectView(R.id.status_description) TextView mStatusTitle;
	@InjectView(R.id.status_footer) TextView mStatusFooter;

	@Nonnull
	public static PremiumStepFive newInstance() {
		return new PremiumStepFive();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.premium_step_five, container, false);
		return Preconditions.checkNotNull(fragmentView);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Html.fromHtml turns tags in each resource into spans. The title label gets the tutorial
		// title string and the footer gets the description string.
		mStatusTitle.setText(Html.fromHtml(
				getString(R.string.tutorial_step_five_tutorial_title)));
		mStatusFooter.setText(Html.fromHtml(
				getString(R.string.tutorial_step_five_tutorial_description)));
	}

	@Override protected int getScreenTitleResId() {
		return R.string.standard_step_five_title;
	}
}
