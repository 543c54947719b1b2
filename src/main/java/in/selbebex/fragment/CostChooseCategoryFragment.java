/*
 * Shows a menu of cost categories inside AddCostActivity and passes each choice to the activity,
 * which opens the matching form. onViewCreated resolves the host activity and sets its toolbar
 * title and icon. The click handlers, wired by this class's view injector, all go through
 * mActivity, so they work only after onViewCreated has run.
 */
package in.selbebex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.R;
import in.selbebex.activities.AddCostActivity;

public class CostChooseCategoryFragment extends BaseFragment {

    /**
     * Host activity, set in onViewCreated and null before that.
     */
    private AddCostActivity mActivity;

    public static CostChooseCategoryFragment newInstance() {
        CostChooseCategoryFragment fragment = new CostChooseCategoryFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // checkNotNull makes a null inflation result fail here with NullPointerException.
        return Preconditions.checkNotNull(inflater.inflate(R.layout.cost_choose_category_fragment, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.typeface(getActivity());
        // Resolved before setUpToolbar, because the toolbar calls go through this reference.
        mActivity = AddCostActivity.fromActivity(getActivity());

        setUpToolbar();
    }

    private void setUpToolbar() {
        mActivity.setToolbarTitle(getString(R.string.cost_type_title));
        mActivity.setToolbarPrimaryIcon(null);
    }

    @OnClick(R.id.type_refueling)
    public void onRefuelingClick() {
        mActivity.showFuelForm();
    }

    @OnClick(R.id.type_insurance)
    public void onInsuranceClick() {
        mActivity.showInsuranceForm();
    }

    @OnClick(R.id.type_servicing)
    public void onServiceClick() {
        mActivity.showServiceForm();
    }

    @OnClick(R.id.type_vehicle_inspection)
    public void onVehicleInspectionClick() {
        mActivity.showInspectionForm();
    }

    @OnClick(R.id.type_other)
    public void onOtherClick() {
        mActivity.showOtherForm();
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.cost_type_title;
    }
}
