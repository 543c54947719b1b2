/*
 * Shows one cost record: its name, its date, the amounts for parts, labor and additional costs, an
 * overall sum and a ring chart of the three amounts. The record id comes from the arguments set by
 * newInstance. onViewCreated builds the helpers and starts a loader whose cursor comes from
 * CostsDbHelper.getServiceCost, and onLoadFinished fills the views from the first row. The parts
 * text from that row is kept so the parts button can open a list screen for it; until a load
 * finishes, the button does nothing.
 */
package in.selbebex.fragment;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.tools.CostsDbHelper;
import in.selbebex.tools.DateHelper;
import in.selbebex.tools.PriceFormatter;
import in.selbebex.tools.UserPreferences;

import java.util.List;

public class CostDetailsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String EXTRA_COST_ID = "extra_cost_id";

    private static final int DATA_LOADER = 0;

    @InjectView(R.id.cost_name)
    TextView mCostName;

    @InjectView(R.id.cost_date)
    TextView mCostDate;

    @InjectView(R.id.cost_chart)
    PieChart mCostChart;

    @InjectView(R.id.cost_summary)
    TextView mCostSummary;

    @InjectView(R.id.cost_parts)
    TextView mCostParts;

    @InjectView(R.id.cost_labor)
    TextView mCostLabor;

    @InjectView(R.id.cost_additional)
    TextView mCostAdditional;

    /**
     * Id read from the arguments; Bundle.getInt yields 0 when the key is missing.
     */
    private int mCostId;

    private CostsDbHelper mHelper;
    private DateHelper mDateHelper;
    private Resources mResources;
    private String mParts;
    private String mCurrencyLabel;

    public static CostDetailsFragment newInstance(int costId) {
        CostDetailsFragment fragment = new CostDetailsFragment();

        Bundle args = new Bundle();
        args.putInt(EXTRA_COST_ID, costId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCostId = Preconditions.checkNotNull(getArguments().getInt(EXTRA_COST_ID));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return Preconditions.checkNotNull(inflater.inflate(R.layout.cost_details_fragment, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = getActivity();
        TypefaceHelper.typeface(activity);
        mHelper = new CostsDbHelper(activity);
        mDateHelper = new DateHelper(activity);
        mResources = activity.getResources();

        UserPreferences userPreferences = new UserPreferences(activity);
        // Upper-cased once here and appended to every amount, so a label "eur" shows as "EUR".
        mCurrencyLabel = userPreferences.getCurrencyLabel().toUpperCase();

        setUpToolbar();
        // Started last so that mHelper, mDateHelper and mCurrencyLabel, which the callbacks use,
        // are already set.
        getLoaderManager().initLoader(DATA_LOADER, null, this);
    }

    private void setUpToolbar() {
        MainFragmentActivity activity = MainFragmentActivity.fromActivity(getActivity());
        activity.setToolbarWithBackIcon(getString(R.string.costs_details_title));
        activity.setToolbarPrimaryIcon(null, null);
        activity.setToolbarSecondaryIcon(null, null);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // getServiceCost supplies the loader itself, and its query's column order fixes the
        // indexes below.
        return mHelper.getServiceCost(mCostId);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        setCostData(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    /**
     * Column positions in the cursor row from getServiceCost. They must follow that query's column
     * order, or the views show the wrong values.
     */
    private static final int COST_NAME = 3;
    private static final int DATE = 1;
    private static final int VALUE = 2;
    private static final int SERVICING_PARTS = 4;
    private static final int SERVICING_LABOR_COST = 5;
    private static final int SERVICING_PARTS_COST = 6;
    private static final int SERVICING_ADDITIONAL_COSTS = 7;

    private void setCostData(Cursor cursor) {
        // An empty cursor leaves every view unchanged and mParts null, so the parts button stays
        // inert.
        if (cursor.moveToFirst()) {
            float partsCost = cursor.getFloat(SERVICING_PARTS_COST);
            float laborCost = cursor.getFloat(SERVICING_LABOR_COST);
            float additionalCosts = cursor.getFloat(SERVICING_ADDITIONAL_COSTS);

            // The date column is read as text and parsed; a non-numeric value makes Long.valueOf
            // throw NumberFormatException.
            Long date = Long.valueOf(cursor.getString(DATE));

            mCostName.setText(cursor.getString(COST_NAME));
            mCostDate.setText(mDateHelper.parseDateInSeconds(date));
            mCostParts.setText(getString(R.string.costs_parts, PriceFormatter.format(partsCost), mCurrencyLabel));
            mCostLabor.setText(getString(R.string.costs_labor, PriceFormatter.format(laborCost), mCurrencyLabel));
            mCostAdditional.setText(getString(R.string.costs_additional, PriceFormatter.format(additionalCosts), mCurrencyLabel));
            // The summary shows the stored VALUE column and is not computed from the three amounts
            // above.
            mCostSummary.setText(getString(R.string.costs_summary, PriceFormatter.format(cursor.getFloat(VALUE)), mCurrencyLabel));

            mParts = cursor.getString(SERVICING_PARTS);

            // Chart options are applied before setData, and invalidate forces a redraw with the
            // new data.
            setupChart();
            mCostChart.setData(getData(partsCost, laborCost, additionalCosts));

            mCostChart.invalidate();
        }
    }

    private void setupChart() {
        mCostChart.setDrawHoleEnabled(true);
        mCostChart.setHoleColorTransparent(true);
        // A hole radius of 80 percent leaves a thin ring. Labels, legend, description and touch
        // handling are all off, so the chart is display-only.
        mCostChart.setHoleRadius(80f);
        mCostChart.setDrawCenterText(false);
        mCostChart.setDrawSliceText(false);
        mCostChart.setDescription(null);
        mCostChart.getLegend().setEnabled(false);
        mCostChart.setTouchEnabled(false);
        mCostChart.setHighlightEnabled(false);
        mCostChart.setRotationEnabled(false);
    }

    private PieData getData(float parts, float labor, float additional) {
        // Values go in the order parts, labor, additional, with x indexes 2, 1, 0. setColors
        // follows the same order, so parts get cost_parts, labor gets cost_labor and additional
        // gets cost_additional.
        List<Entry> values = ImmutableList.of(new Entry(parts, 2), new Entry(labor, 1), new Entry(additional, 0));

        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setColors(new int[]{mResources.getColor(R.color.cost_parts), mResources.getColor(R.color.cost_labor), mResources.getColor(R.color.cost_additional)});
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(0f);

        // Three empty x labels match the three x indexes and, with setDrawValues(false), keep all
        // slice text blank.
        PieData pieData = new PieData(new String[]{"", "", ""}, dataSet);
        pieData.setDrawValues(false);

        return pieData;
    }

    @OnClick(R.id.costs_parts_button)
    public void onPartsClick() {
        // mParts is set only after a load; null or empty means there is nothing to list.
        if (mParts != null && !mParts.isEmpty()) {
            MainFragmentActivity.fromActivity(getActivity()).showCostParts(mParts);
        }
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.costs_details_title;
    }
}
