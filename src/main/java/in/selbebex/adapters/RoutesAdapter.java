/*
 * Shows recorded routes from a cursor as list rows with a start-to-end header, date, duration,
 * distance and an optional price. newView inflates a row with its holder in the tag. bindView
 * reads fixed column positions and formats each value through the date, unit and text helpers.
 * getRouteId and isRouteSent read single values by list position from the same cursor, and the
 * sent test matches the one bindView uses for the header icon.
 */
package in.selbebex.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.R;
import in.selbebex.tools.DateHelper;
import in.selbebex.tools.TextHelper;
import in.selbebex.tools.UnitHelper;

import java.text.DecimalFormat;

public class RoutesAdapter extends CursorAdapter {

    private Resources mResources;
    private LayoutInflater mInflater;
    private UnitHelper mUnitHelper;
    private DecimalFormat mDistanceFormatter;
    private DateHelper mDateHelper;

    /**
     * Column positions the cursor must follow; columns 0 and 8 are not read here.
     */
    private static final int ID = 1;
    private static final int LENGTH = 2;
    private static final int START_ADDRESS = 3;
    private static final int END_ADDRESS = 4;
    private static final int START_DATE = 5;
    private static final int END_DATE = 6;
    private static final int PRICE = 7;
    private static final int IS_SENT = 9;

    public RoutesAdapter(Context context) {
        // Starts with no cursor and flags 0; a cursor has to be swapped in later.
        super(context, null, 0);
        mInflater = LayoutInflater.from(context);
        mResources = context.getResources();
        mUnitHelper = new UnitHelper(context);
        // Always shows one decimal place and at least one integer digit, so 800 metres' worth of
        // length, 0.8, prints as 0.8.
        mDistanceFormatter = new DecimalFormat("#0.0");
        mDateHelper = new DateHelper(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View convertView = mInflater.inflate(R.layout.routes_list_item, parent, false);
        ViewHolder holder = new ViewHolder();
        TypefaceHelper.typeface(convertView);
        ButterKnife.inject(holder, convertView);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        int length = cursor.getInt(LENGTH);
        String startAddress = cursor.getString(START_ADDRESS);
        String endAddress = cursor.getString(END_ADDRESS);
        long startDate = cursor.getLong(START_DATE);
        long endDate = cursor.getLong(END_DATE);
        String price = cursor.getString(PRICE);
        // a sent-state of 2 marks a route whose data has been sent
        if (cursor.getInt(IS_SENT) == 2) {
            // Sent routes get a chevron at the right end of the header.
            holder.routeHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chevron_white_icon, 0);
        } else {
            // Clearing the drawable matters on recycled rows, which may still carry the chevron
            // from a sent route.
            holder.routeHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The raw length is divided by 1000 before formatting: 12345 gives 12.345, shown as 12.3
        // followed by the helper's short unit.
        float distance = length / 1000.0f;
        holder.routeHeader.setText(TextHelper.makeBoldDestination(startAddress, endAddress));
        holder.routeDate.setText(mDateHelper.parseDate(startDate));
        holder.routeTime.setText(mDateHelper.getRouteTimeBetweenDates(startDate, endDate));
        holder.routeDistance.setText(String.format("%s %s", mDistanceFormatter.format(distance),
                mUnitHelper.getShortUnitOfLength()));
        // A null price hides the cost view and clears its text, so a recycled row shows no stale
        // price.
        if (price != null) {
            holder.routeCost.setText(price);
            holder.routeCost.setVisibility(View.VISIBLE);
        } else {
            holder.routeCost.setText(null);
            holder.routeCost.setVisibility(View.GONE);
        }
    }

    /**
     * Repositions the adapter's cursor and reads column 1; a cursor must already be set.
     */
    public int getRouteId(int position) {
        Cursor cursor = getCursor();
        cursor.moveToPosition(position);
        return cursor.getInt(ID);
    }

    /**
     * Uses the same test as the header icon in bindView, so the icon and this result agree for a
     * row.
     */
    public boolean isRouteSent(int position) {
        Cursor cursor = getCursor();
        cursor.moveToPosition(position);
        return (cursor.getInt(IS_SENT) == 2);
    }

    class ViewHolder {
        @InjectView(R.id.route_header)
        TextView routeHeader;
        @InjectView(R.id.route_date)
        TextView routeDate;
        @InjectView(R.id.route_distance)
        TextView routeDistance;
        @InjectView(R.id.route_time)
        TextView routeTime;
        @InjectView(R.id.route_cost)
        TextView routeCost;
    }
}
