/*
 * Turns cursor rows of refueling costs into list rows with a date, a total cost, a station name,
 * an amount and a price per unit. The total is not read from the cursor but computed in bindView
 * from amount and unit price. Formatters, currency label, unit helper and date helper are created
 * once in the constructor and reused for every row. newView inflates a row and attaches a
 * ButterKnife-filled ViewHolder that bindView reads back, while getCostId and getCostType read
 * columns by position.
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
import in.selbebex.tools.UnitHelper;
import in.selbebex.tools.UserPreferences;

import java.text.DecimalFormat;

public class CostRefuelingAdapter extends CursorAdapter {
    /**
     * These are fixed column positions, so the projection must supply id, date, litres, price per
     * litre, name and type in this order.
     */
    private static final int ID = 0;
    private static final int DATE = 1;
    private static final int LITRES = 2;
    private static final int PER_LITRE = 3;
    private static final int COST_NAME = 4;
    private static final int COST_TYPE = 5;
    private LayoutInflater mInflater;
    private UnitHelper mUnitHelper;
    private String mCurrencyLabel;
    private DecimalFormat mFormatter;
    private DecimalFormat mLitresFormatter;
    private DateHelper mDateHelper;

    public CostRefuelingAdapter(Context context) {
        super(context, null, 0);
        mInflater = LayoutInflater.from(context);
        UserPreferences preferences = new UserPreferences(context);
        mUnitHelper = new UnitHelper(context);
        mCurrencyLabel = preferences.getCurrencyLabel().toUpperCase();
        mFormatter = new DecimalFormat("###,##0.00");
        // Drops trailing zeros and keeps at most two decimals, e.g. 40.0 becomes "40" and 40.456
        // becomes "40.46".
        mLitresFormatter = new DecimalFormat("#.##");
        mDateHelper = new DateHelper(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View convertView = mInflater.inflate(R.layout.refueling_list_item, parent, false);
        ViewHolder holder = new ViewHolder();
        TypefaceHelper.typeface(convertView);
        ButterKnife.inject(holder, convertView);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // The unit label is fetched on every bind rather than cached in the constructor.
        String shortUnitOfVolume = mUnitHelper.getShortUnitOfVolume();
        long date = cursor.getLong(DATE);
        float litres = cursor.getFloat(LITRES);
        float perLitre = cursor.getFloat(PER_LITRE);
        String station = cursor.getString(COST_NAME);
        // The two floats are multiplied as float and then widened, e.g. 40 litres at 1.5 gives
        // 60.0, shown as "60.00" with the currency label.
        double cost = litres * perLitre;

        holder.refuelDate.setText(mDateHelper.parseDateInSeconds(date));
        holder.refuelCost.setText(String.format("%s %s", mFormatter.format(cost), mCurrencyLabel));
        holder.refuelGasSttion.setText(station);
        holder.refuelLitres.setText(
                String.format("%s %s", mLitresFormatter.format(litres), shortUnitOfVolume));
        // The price is shown with the currency label and the volume unit joined by a slash, for
        // example "1.50 EUR/" followed by the short unit.
        holder.refuelLitresPrice.setText(String.format("%s %s/%s", mFormatter.format(perLitre),
                mCurrencyLabel, shortUnitOfVolume));
    }

    /**
     * Moves the adapter's cursor, which must be set, to a position that must be in range.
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
        @InjectView(R.id.refuel_date)
        TextView refuelDate;
        @InjectView(R.id.refuel_cost)
        TextView refuelCost;
        @InjectView(R.id.refuel_gas_station)
        TextView refuelGasSttion;
        @InjectView(R.id.refuel_litres)
        TextView refuelLitres;
        @InjectView(R.id.refuel_litres_price)
        TextView refuelLitresPrice;
    }
}
