/*
 * Feeds a list of currency strings into a list view, one row per string. swapData replaces the
 * backing list and notifies observers. getView reuses a recycled row when it is given one.
 * Otherwise newView inflates the row, attaches a holder filled by ButterKnife and applies the
 * typeface. bindView then writes the string into the holder's text view. Until swapData supplies a
 * non-null list, the count is zero.
 */
package in.selbebex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.R;

import java.util.List;

public class CurrencyAdapter extends BaseAdapter {

    private List<String> mCurrencyList;

    private LayoutInflater mInflater;

    public CurrencyAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null list reports the data as invalidated rather than changed, and getCount then returns
     * zero, so the list asks for no rows.
     */
    public void swapData(List<String> currencyList) {
        mCurrencyList = currencyList;
        if (mCurrencyList != null) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    @Override
    public int getCount() {
        return mCurrencyList != null ? mCurrencyList.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return mCurrencyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the string's hash code, so equal currency strings share one id.
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(parent);
            // The typeface is applied only when a row is first inflated, since a recycled row
            // already carries it.
            TypefaceHelper.typeface(convertView);
        }

        bindView(convertView, position);

        return convertView;
    }

    private View newView(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.data_list_item, parent, false);

        ViewHolder holder = new ViewHolder();
        ButterKnife.inject(holder, view);

        view.setTag(holder);

        return view;
    }

    private void bindView(View convertV, int position) {
        String currency = getItem(position);
        ViewHolder holder = (ViewHolder) convertV.getTag();
        holder.dataName.setText(currency);
    }

    class ViewHolder {
        @InjectView(android.R.id.text1) TextView dataName;
    }
}
