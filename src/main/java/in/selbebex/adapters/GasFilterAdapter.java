/*
 * Shows gas brands as a checkable list and tracks which are selected. swapData sets the brand list
 * and adds the given selections to a set kept by brand name. bindView ticks each row whose brand
 * is in that set. toggleItemAtPosition, selectAll and deselectAll change the set and redraw.
 * getSelectedStations hands back the set's contents as a new list, in hash set order.
 */
package in.selbebex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import in.selbebex.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class GasFilterAdapter extends BaseAdapter {

    private ArrayList<String> mBrands;
    private Set<String> mSelectedStations;

    private LayoutInflater mInflater;

    public GasFilterAdapter(Context context) {
        mSelectedStations = new HashSet<>();
        mInflater = LayoutInflater.from(context);
    }

    public void swapData(ArrayList<String> gasBrands, ArrayList<String> selecteds) {
        mBrands = gasBrands;
        // Selections are added to the current set rather than replacing it, so names from an
        // earlier swapData stay selected; selecteds must not be null.
        mSelectedStations.addAll(selecteds);
        if (mBrands != null) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }


    @Override
    public int getCount() {
        return mBrands != null ? mBrands.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return mBrands.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Brand names act as ids through their hash code.
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(parent);
        }

        bindView(convertView, position);

        return convertView;
    }

    private View newView(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.selectable_list_item, parent, false);
        ViewHolder holder = new ViewHolder();
        ButterKnife.inject(holder, view);
        view.setTag(holder);

        return view;
    }

    private void bindView(View convertV, int position) {
        final String brandName = getItem(position);
        ViewHolder holder = (ViewHolder) convertV.getTag();
        holder.stationTitle.setText(brandName);

        // The tick is set on every bind, so a recycled row does not keep the previous brand's
        // state.
        holder.stationTick.setChecked(mSelectedStations.contains(brandName));
    }

    public void toggleItemAtPosition(int position) {
        String brandName = getItem(position);
        if (mSelectedStations.contains(brandName)) {
            mSelectedStations.remove(brandName);
        } else {
            mSelectedStations.add(brandName);
        }
        notifyDataSetChanged();
    }

    public void selectAll() {
        mSelectedStations.clear();
        // Replaces the selection with every brand in the current list, which needs swapData to
        // have set a non-null list first.
        mSelectedStations.addAll(mBrands);
        notifyDataSetChanged();
    }

    public void deselectAll() {
        mSelectedStations.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelectedStations.size();
    }

    public ArrayList<String> getSelectedStations() {
        ArrayList<String> list = new ArrayList<>();
        // Copying into a new list keeps callers from changing the adapter's set.
        list.addAll(mSelectedStations);

        return list;
    }

    class ViewHolder {
        @InjectView(R.id.selectable_title) TextView stationTitle;
        @InjectView(R.id.selectable_tick) CheckBox stationTick;
    }
}
