/*
 * Tutorial step that shows a three-part description with the middle part in bold. The layout is
 * inflated and the application typeface applied. Then the injected label receives text built from
 * three string resources.
 */
package in.selbebex.fragment.tutorial;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.SelbebexApplication;
import in.selbebex.R;
import in.selbebex.fragment.BaseFragment;
import in.selbebex.tools.TextHelper;

public class EngineStep extends BaseFragment {

	/**
	 * Filled by EngineStep$$ViewInjector, which must have run before onViewCreated sets its text;
	 * otherwise that call throws NullPointerException.
	 */
	@InjectView(R.id.description_label) TextView mDescriptionLabel;

	public static EngineStep newInstance() {
		return new EngineStep();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.tutorial_step_two, container, false);
		return Preconditions.checkNotNull(fragmentView);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TypefaceHelper.typeface(view,
				((SelbebexApplication) getActivity().getApplicationContext())
						.getErrorsTypeface());

		mDescriptionLabel.setText(createDescription());
	}

	/**
	 * Joins parts one, two and three with single spaces, and only part two passes through
	 * TextHelper.makeBold. The builder keeps spans, so the label renders the bold run. For
	 * example, parts A, B and C give "A B C" with B bold.
	 */
	private SpannableStringBuilder createDescription() {
		SpannableStringBuilder description = new SpannableStringBuilder();
		description.append(getString(R.string.tutorial_step_two_description_1))
				.append(" ")
				.append(TextHelper.makeBold(getString(R.string.tutorial_step_two_description_2)))
				.append(" ")
				.append(getString(R.string.tutorial_step_two_description_3));
		return description;
	}

	@Override protected int getScreenTitleResId() {
		return R.string.engine_step_title;
	}
}
