/*
 * Backs a list of scheduled activities that fall due at a mileage, drawing one row per activity
 * with a title, its due mileage, a two-slice ring chart and the distance left. Callers hand in the
 * list through swapData, and the list view then pulls rows through getView. getView inflates a row
 * and its holder through newView only when there is no recycled view, then always fills it through
 * bindView. Every row is compared with one car mileage that is read from user preferences when the
 * adapter is built.
 */
package in.selbebex.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.common.collect.ImmutableList;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.SelbebexApplication;
import in.selbebex.R;
import in.selbebex.selbebexApi.models.ScheduledActivity;
import in.selbebex.tools.UnitHelper;
import in.selbebex.tools.UserPreferences;

import java.util.List;

public class ScheduledMileageAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Resources mResources;
    private UnitHelper mUnitHelper;
    private Context mContext;

    /**
     * Read once in the constructor, so a mileage saved in preferences later is not seen by an
     * existing adapter.
     */
    private long mCurrentMileage;
    private int mGreenColor;
    private int mYellowColor;
    private int mRedColor;
    private int mGrayColor;

    private List<ScheduledActivity> mPlanned;

    public ScheduledMileageAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mResources = context.getResources();
        mUnitHelper = new UnitHelper(context);
        mContext = context;

        mGreenColor = mResources.getColor(R.color.autodiag_planned_green);
        mYellowColor = mResources.getColor(R.color.autodiag_planned_yellow);
        mRedColor = mResources.getColor(R.color.autodiag_planned_red);
        mGrayColor = mResources.getColor(R.color.selbebex_dark_gray);

        UserPreferences preferences = new UserPreferences(context);
        mCurrentMileage = preferences.getCarMileage();
    }

    /**
     * A null list leaves getCount at 0 and invalidates the data set; a non-null list, even an
     * empty one, only reports a change.
     */
    public void swapData(List<ScheduledActivity> planned) {
        mPlanned = planned;
        if (mPlanned != null) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    @Override
    public int getCount() {
        return mPlanned != null ? mPlanned.size() : 0;
    }

    @Override
    public ScheduledActivity getItem(int position) {
        return mPlanned.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's hashCode, so two equal activities share an id and ids are not
        // stable positions.
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Typeface and holder setup happen only for freshly inflated rows; a recycled view already
        // carries both and is just rebound.
        if (convertView == null) {
            convertView = newView(parent);
            // set font type.
            TypefaceHelper.typeface(convertView,
                    ((SelbebexApplication) mContext.getApplicationContext()).getErrorsTypeface());
        }
        bindView(convertView, position);

        return convertView;
    }

    public View newView(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.planned_mileage_list_item, parent, false);

        ViewHolder holder = new ViewHolder();
        // The holder is stored as the view tag so bindView can recover the row's views without
        // looking them up again.
        ButterKnife.inject(holder, view);
        view.setTag(holder);

        return view;
    }

    public void bindView(View view, int position) {
        ScheduledActivity planned = getItem(position);
        ViewHolder holder = (ViewHolder) view.getTag();

        holder.plannedTitle.setText(planned.name);
        holder.plannedMileage.setText(mResources.getString(R.string.autodiag_by_mileage
                , (planned.targetMileage + planned.currentMileage), mUnitHelper.getShortUnitOfLength()));

        // Due mileage is the activity's start mileage plus its interval. For example, start 10000
        // and interval 5000 give 15000; with the car at 14700 the difference is 300, which is
        // shown as text and drives the chart colors. It goes negative once the car has passed the
        // due mileage.
        long mileageDiff = (planned.targetMileage + planned.currentMileage) - mCurrentMileage;

        setupChart(holder.plannedChart);
        // The first slice is the distance driven since the activity's start mileage (4700 in the
        // example); the second is what remains.
        holder.plannedChart.setData(getData(mCurrentMileage - planned.currentMileage, mileageDiff));
        holder.plannedChart.invalidate();

        holder.plannedDiff.setText(String.valueOf(mileageDiff));
        holder.lengthUnit.setText(mUnitHelper.getShortUnitOfLength());
    }

    private void setupChart(PieChart chart) {
        chart.setDrawHoleEnabled(true);
        chart.setHoleColorTransparent(true);
        chart.setHoleRadius(80);

        chart.setDrawCenterText(false);
        chart.setDrawSliceText(false);

        chart.setDescription(null);

        chart.getLegend().setEnabled(false);

        chart.setTouchEnabled(false);
        chart.setHighlightEnabled(false);
        chart.setRotationEnabled(false);
    }

    private PieData getData(long doneMileage, long diffMileage) {
        // The remaining slice is clamped to 0 once the activity is overdue, so the ring is then
        // filled by the driven slice alone.
        List<Entry> valuesList = ImmutableList.of(new Entry(doneMileage, 1)
            , new Entry((diffMileage > 0) ? diffMileage : 0, 0));

        PieDataSet dataSet = new PieDataSet(valuesList, "");
        // Colors follow entry order: the driven slice turns from gray to red when nothing remains,
        // and the remaining slice takes the threshold color.
        dataSet.setColors(new int[]{getDoneSliceColor(diffMileage), getColor(diffMileage)});
        dataSet.setSliceSpace(3);
        dataSet.setSelectionShift(0);

        PieData data = new PieData(new String[]{"", ""}, dataSet);
        data.setDrawValues(false);

        return data;
    }

    private int getDoneSliceColor(long diff) {
        return (diff > 0) ? mGrayColor : mRedColor;
    }

    /**
     * Strict thresholds: more than 500 left is green, 101 to 500 yellow, and 100 or less,
     * including overdue, red; with 300 left the slice is yellow.
     */
    private int getColor(long diff) {
        if (diff > 500)
            return mGreenColor;
        else if (diff > 100)
            return mYellowColor;

        return mRedColor;
    }

    class ViewHolder {
        @InjectView(R.id.planned_title)
        TextView plannedTitle;
        @InjectView(R.id.planned_mileage)
        TextView plannedMileage;
        @InjectView(R.id.mileage_chart)
        PieChart plannedChart;
        @InjectView(android.R.id.text1)
        TextView plannedDiff;
        @InjectView(R.id.length_unit)
        TextView lengthUnit;
    }
}
