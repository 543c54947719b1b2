/*
 * Backs a list of scheduled activities that fall due on a date, showing each one's title,
 * formatted date and days remaining inside a circle whose color marks urgency. swapData stores the
 * list, getView reuses or inflates a row through newView, and bindView fills it using DateHelper
 * for both the date text and the day count. The three colors are resolved once in the constructor.
 */
package in.selbebex.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.SelbebexApplication;
import in.selbebex.R;
import in.selbebex.selbebexApi.models.ScheduledActivity;
import in.selbebex.tools.DateHelper;

import java.util.List;

public class ScheduledTimeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private DateHelper mDateHelper;
    private Context mContext;

    private int mGreenColor;
    private int mYellowColor;
    private int mRedColor;

    private List<ScheduledActivity> mPlanned;

    public ScheduledTimeAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mDateHelper = new DateHelper(context);
        // Resources are needed only here to resolve the colors, so they are held in a local rather
        // than a field.
        Resources mResources = context.getResources();
        mContext = context;

        mGreenColor = mResources.getColor(R.color.autodiag_planned_green);
        mYellowColor = mResources.getColor(R.color.autodiag_planned_yellow);
        mRedColor = mResources.getColor(R.color.autodiag_planned_red);
    }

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
        return getItem(position).hashCode();
    }

    /**
     * Only newly inflated rows get the typeface; a recycled row keeps the one it already has and
     * is just rebound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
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
        View view = mInflater.inflate(R.layout.planned_time_list_item, parent, false);

        ViewHolder holder = new ViewHolder();
        ButterKnife.inject(holder, view);
        view.setTag(holder);

        return view;
    }

    public void bindView(View view, int position) {
        ScheduledActivity planned = getItem(position);
        ViewHolder holder = (ViewHolder) view.getTag();
        // The same day count feeds both the number shown and the circle color, so the two always
        // agree.
        long dateDiff = mDateHelper.getDayDifference(planned.date);

        holder.plannedTitle.setText(planned.name);
        holder.plannedDate.setText(mDateHelper.parseDate(planned.date));
        holder.plannedDifference.setText(String.valueOf(dateDiff));

        setColor(dateDiff, holder.circleLayout);
    }

    private void setColor(long diff, LinearLayout layout) {
        // The circle layout's background must be a GradientDrawable, otherwise this cast throws;
        // its fill color is changed in place.
        GradientDrawable drawable = (GradientDrawable) layout.getBackground();

        // Strict thresholds: more than 60 days is green, 31 to 60 yellow, 30 or fewer, including
        // past dates, red; 45 days gives yellow.
        if (diff > 60) {
            drawable.setColor(mGreenColor);
        } else if (diff > 30) {
            drawable.setColor(mYellowColor);
        } else {
            drawable.setColor(mRedColor);
        }
    }

    class ViewHolder {
        @InjectView(R.id.circle_time_layout)
        LinearLayout circleLayout;
        @InjectView(R.id.planned_title)
        TextView plannedTitle;
        @InjectView(R.id.planned_date)
        TextView plannedDate;
        @InjectView(android.R.id.text1)
        TextView plannedDifference;
    }
}
