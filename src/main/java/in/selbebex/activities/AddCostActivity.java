package in.selbebex.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import in.selbebex.OnToolbarActionListener;
import in.selbebex.R;
import in.selbebex.fragment.AddInspectionCostFragment;
import in.selbebex.fragment.AddInsuranceCostFragment;
import in.selbebex.fragment.AddOtherCostFragment;
import in.selbebex.fragment.AddRefuelingCostFragment;
import in.selbebex.fragment.AddServiceCostFragment;
import in.selbebex.fragment.BaseFragment;
import in.selbebex.fragment.CostChooseCategoryFragment;

/**
 * Hosts the add-cost screens under its own toolbar. A new cost starts at the category chooser and
 * each form is pushed on the back stack above it; an edit ("cost_id" above 0) opens the form of
 * "extra_cost_type" directly.
 */
public class AddCostActivity extends BaseActivity {

    public static final String EXTRA_COST_ID = "cost_id";
    public static final String EXTRA_COST_TYPE = "extra_cost_type";

    @InjectView(R.id.toolbar_title)
    TextView mUiToolbarTitle;
    @InjectView(R.id.toolbar_primary_icon)
    ImageView mUiToolbarPrimaryIcon;

    private OnToolbarActionListener mListener;

    public static AddCostActivity fromActivity(FragmentActivity activity) {
        return (AddCostActivity) activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_cost_activity);
        ButterKnife.inject(this);

        // Only on first creation; after a restore the fragment manager brings back its fragments.
        if (savedInstanceState == null) {
            int costId = getIntent().getIntExtra(EXTRA_COST_ID, 0);
            BaseFragment fragment = costId > 0
                    ? getEditForm(costId, getIntent().getStringExtra(EXTRA_COST_TYPE))
                    : CostChooseCategoryFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    /**
     * The type is the stored cost type, one of the five names CostsDbHelper writes.
     */
    private BaseFragment getEditForm(int costId, String costType) {
        switch (costType) {
            case "Refueling":
                return AddRefuelingCostFragment.newInstance(costId);
            case "Servicing":
                return AddServiceCostFragment.newInstance(costId);
            case "Insurance":
                return AddInsuranceCostFragment.newInstance(costId);
            case "VehicleInspection":
                return AddInspectionCostFragment.newInstance(costId);
            case "Other":
                return AddOtherCostFragment.newInstance(costId);
            default:
                throw new RuntimeException("Unknown cost type: " + costType);
        }
    }

    private void showForm(BaseFragment form) {
        // On the back stack, so the form's type field (popBackStack) returns to the chooser.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, form)
                .addToBackStack(null)
                .commit();
    }

    public void showFuelForm() {
        showForm(AddRefuelingCostFragment.newInstance());
    }

    public void showInsuranceForm() {
        showForm(AddInsuranceCostFragment.newInstance());
    }

    public void showServiceForm() {
        showForm(AddServiceCostFragment.newInstance());
    }

    public void showInspectionForm() {
        showForm(AddInspectionCostFragment.newInstance());
    }

    public void showOtherForm() {
        showForm(AddOtherCostFragment.newInstance());
    }

    public void setToolbarTitle(String title) {
        mUiToolbarTitle.setText(title);
    }

    /**
     * A null icon hides the action.
     */
    public void setToolbarPrimaryIcon(Drawable icon) {
        mUiToolbarPrimaryIcon.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        mUiToolbarPrimaryIcon.setImageDrawable(icon);
    }

    /**
     * The one listener told of clicks on the primary icon; a later call replaces it.
     */
    public void setOnToolbarActionListener(OnToolbarActionListener listener) {
        mListener = listener;
    }

    @OnClick(R.id.toolbar_home)
    public void onToolbarHomeClick() {
        onBackPressed();
    }

    @OnClick(R.id.toolbar_primary_icon)
    public void onToolbarPrimaryIconClick() {
        mListener.onToolbarActionClick(null);
    }
}
