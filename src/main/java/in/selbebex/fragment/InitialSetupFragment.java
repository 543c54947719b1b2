/*
 * First-run screen where the user picks length and volume units. Tapping the OK icon reads both
 * radio groups as 0/1 codes and starts UnitsTask, which sends the matching long unit names to the
 * users API. On success the task calls back into the fragment, which hands the codes to
 * LoginActivity.setUnits. The back icon returns LoginActivity to its unregistered state.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.activities.LoginActivity;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.tools.ProgressBarBackgroundTask;

public class InitialSetupFragment extends BaseFragment {

    @InjectView(R.id.toolbar_home) ImageView mToolbarHome;
    @InjectView(R.id.toolbar_title) TextView mToolbarTitle;
    @InjectView(R.id.toolbar_primary_icon) ImageView mToolbarPrimaryAction;
    @InjectView(R.id.units_of_length) RadioGroup mLengthUnits;
    @InjectView(R.id.units_of_volume) RadioGroup mUnitsOfVolume;

    private SelbebexApi mApi;


    public static InitialSetupFragment newInstance() {
        return new InitialSetupFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is fetched once per fragment instance and passed into each UnitsTask.
        mApi = Api.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.initial_setup_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUpToolbar();
    }

    private void setUpToolbar() {
        mToolbarHome.setImageDrawable(getResources().getDrawable(R.drawable.ic_ab_back));
        mToolbarTitle.setText(getString(R.string.initial_setup_title));
        mToolbarPrimaryAction.setImageDrawable(getResources().getDrawable(R.drawable.ic_ab_ok));
        mToolbarPrimaryAction.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.toolbar_home)
    public void onToolbarTitleClick() {
        LoginActivity.fromActivity(getActivity()).goBackToUnregisteredState();
    }

    @OnClick(R.id.toolbar_primary_icon)
    public void onToolbarPrimaryActionClick() {
        // Both unit getters run before the task is built, so an unchecked group throws here and no
        // request is sent.
        new UnitsTask(getActivity())
                .setParams(mApi, getLengthCheckedUnit(), getVolumeCheckedUnit())
                .setFragment(this)
                .execute();
    }

    private void unitsUpdated(int unitsOfLenght, int unitsOfVolume) {
        LoginActivity.fromActivity(getActivity()).setUnits(unitsOfLenght, unitsOfVolume);
    }

    private int getLengthCheckedUnit() {
        int unit;
        // getCheckedRadioButtonId returns -1 when nothing is checked, which lands in the default
        // branch and throws. Code 0 is kilometres and 1 is miles; UnitsTask.call reverses this
        // mapping.
        switch (mLengthUnits.getCheckedRadioButtonId()) {
            case R.id.kilometres:
                unit = 0;
                break;
            case R.id.miles:
                unit = 1;
                break;
            default:
                throw new RuntimeException("Unknown id");
        }
        return unit;
    }

    private int getVolumeCheckedUnit() {
        int unit;
        // The same scheme applies: 0 for litres, 1 for the gallon button, and anything else
        // throws.
        switch (mUnitsOfVolume.getCheckedRadioButtonId()) {
            case R.id.litres:
                unit = 0;
                break;
            case R.id.galons:
                unit = 1;
                break;
            default:
                throw new RuntimeException("Unknown id");
        }
        return unit;
    }


    @Override
    protected int getScreenTitleResId() {
        return R.string.initial_setup_title;
    }

    /**
     * Sends the chosen units in the background; on success onShowFragmentSuccess passes the codes
     * to the target fragment. setParams must be called before execute, or call has no API client.
     */
    public static class UnitsTask extends ProgressBarBackgroundTask<Void, InitialSetupFragment> {

        private SelbebexApi mApi;
        private int mUnitsOfLenght;
        private int mUnitsOfVolume;

        public UnitsTask(Context context) {
            super(context);
        }

        /**
         * Returns this so setup can be chained with setFragment and execute.
         */
        public UnitsTask setParams(SelbebexApi api, int unitsOfLenght, int unitsOfVolume) {
            mApi = api;
            mUnitsOfLenght = Preconditions.checkNotNull(unitsOfLenght);
            mUnitsOfVolume = Preconditions.checkNotNull(unitsOfVolume);
            return this;
        }

        @Override
        protected String getMessage(Resources resources) {
            return resources.getString(R.string.initial_setup_updating_units);
        }

        @Override
        protected void onShowFragmentSuccess(InitialSetupFragment target, Void result) {
            // The codes stored in setParams go back to the fragment, not the strings sent to the
            // server.
            target.unitsUpdated(mUnitsOfLenght, mUnitsOfVolume);
        }

        @Override
        public Void call() throws Exception {
            Resources resources = getContext().getResources();
            // Converts the codes to strings. A length code of 0 sends unit_length_km_long and any
            // other value sends unit_length_mil_long; a volume code of 0 sends unit_volume_l_long,
            // otherwise unit_volume_gal_long. So codes (1, 0) send the miles and litres strings.
            // The request runs synchronously through execute, and any exception it throws leaves
            // call.
            return mApi.users().updateUnits(
                    resources.getString(mUnitsOfLenght == 0 ? R.string.unit_length_km_long : R.string.unit_length_mil_long),
                    resources.getString(mUnitsOfVolume == 0 ? R.string.unit_volume_l_long : R.string.unit_volume_gal_long))
                    .execute();
        }
    }
}
