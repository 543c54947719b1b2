/*
 * Turns cursor rows of service costs into list rows showing a date, an amount with the user's
 * currency label, and the cost name. Label, formatter and date helper are built once in the
 * constructor and reused by each bindView call. newView inflates service_list_item and tags it
 * with a ButterKnife-filled ViewHolder. getCostId and getCostType read a row's id and type by list
 * position.
 */
package in.selbebex.adapters;

import android.content.Context;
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
import in.selbebex.tools.UserPreferences;

import java.text.DecimalFormat;

public class CostServiceAdapter extends CursorAdapter {
    /**
     * These are fixed column positions, so the projection must list id, date, value, name and type
     * in this order.
     */
    private static final int ID = 0;
    private static final int DATE = 1;
    private static final int VALUE = 2;
    private static final int COST_NAME = 3;
    private static final int COST_TYPE = 4;
    private LayoutInflater mInflater;
    private String mCurrencyLabel;
    private DecimalFormat mFormatter;
    private DateHelper mDateHelper;

    public CostServiceAdapter(Context context) {
        super(context, null, 0);
        mInflater = LayoutInflater.from(context);
        UserPreferences preferences = new UserPreferences(context);
        // Read and upper-cased once, so a changed currency preference appears only in a newly
        // built adapter.
        mCurrencyLabel = preferences.getCurrencyLabel().toUpperCase();
        // Always two decimals with grouped thousands, e.g. 99 becomes "99.00" and 1500 becomes
        // "1,500.00".
        mFormatter = new DecimalFormat("###,##0.00");
        mDateHelper = new DateHelper(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View convertView = mInflater.inflate(R.layout.service_list_item, parent, false);
        ViewHolder holder = new ViewHolder();
        TypefaceHelper.typeface(convertView);
        ButterKnife.inject(holder, convertView);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        long date = cursor.getLong(DATE);
        float value = cursor.getFloat(VALUE);
        String costName = cursor.getString(COST_NAME);

        holder.serviceDate.setText(mDateHelper.parseDateInSeconds(date));
        // Example: value 1500 with label EUR is shown as "1,500.00 EUR".
        holder.serviceCost.setText(
                String.format("%s %s", mFormatter.format(value), mCurrencyLabel));
        holder.serviceInfo.setText(costName);
    }

    /**
     * Repositions the shared cursor, so a cursor must be set and the position must be in range.
     */
    public int getCostId(int position) {
        Cursor cursor = getCursor();
        cursor.moveToPosition(position);
        return cursor.getInt(ID);
    }

    public String getCostType(int position) {
        Cursor cursor = getCursor();
        cursor.moveToPosition(position);
        return cursor.getString(COST_TYPE);
    }

    class ViewHolder {
        @InjectView(R.id.service_date)
        TextView serviceDate;
        @InjectView(R.id.service_cost)
        TextView serviceCost;
        @InjectView(R.id.service_info)
        TextView serviceInfo;
    }
}
