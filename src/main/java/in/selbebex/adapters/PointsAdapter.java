/*
 * Keeps a list of android.location.Address results and draws one row per address on the
 * place_list_item layout. New rows are inflated with a tagged holder, recycled rows are only
 * rebound. Row ids are just positions, so an id names an address in the current list only.
 */
package in.selbebex.adapters;

import android.content.Context;
import android.location.Address;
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

/**
 * Backs the list of addresses an address search found: the first address line above the second.
 * A null list is shown as an empty list.
 */
public class PointsAdapter extends BaseAdapter {

    private List<Address> mAddresses;

    private LayoutInflater mInflater;

    public PointsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null list invalidates the data set so the list drops its rows. Any other list only
     * refreshes.
     */
    public void swapData(List<Address> addresses) {
        mAddresses = addresses;
        if (mAddresses != null) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    @Override
    public int getCount() {
        return mAddresses != null ? mAddresses.size() : 0;
    }

    @Override
    public Address getItem(int position) {
        // Positions must be below getCount; while the list is null none is valid.
        return mAddresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(parent);
            // The font is applied once per new row; a recycled row already has it.
            TypefaceHelper.typeface(convertView);
        }

        bindView(convertView, position);

        return convertView;
    }

    private View newView(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.place_list_item, parent, false);

        ViewHolder holder = new ViewHolder();
        ButterKnife.inject(holder, view);

        view.setTag(holder);

        return view;
    }

    private void bindView(View convertView, int position) {
        Address address = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // getAddressLine returns null for an index past the last line, so for an address with a
        // single line the second view is left empty.
        holder.addressLine.setText(address.getAddressLine(0));
        holder.addressArea.setText(address.getAddressLine(1));
    }

    class ViewHolder {
        @InjectView(R.id.place_name) TextView addressLine;
        @InjectView(R.id.place_address) TextView addressArea;
    }
}
