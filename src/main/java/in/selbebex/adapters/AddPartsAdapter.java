/*
 * Backs a list of part name strings for a list view. Each row inflates the gray list item layout
 * once, caches its text view in a holder kept in the view's tag, and only rebinds the text when
 * the row is reused. swapData replaces the list, and addPart and removePartAtPosition edit it;
 * each of these notifies observers so the list redraws. getParts hands out the live list, so
 * changes made through it are not announced to observers.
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

import in.selbebex.R;

import java.util.ArrayList;

/**
 * Adapter for parts list
 */
public class AddPartsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private ArrayList<String> mParts;

    public AddPartsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);

        mParts = new ArrayList<String>();
    }

    /**
     * Swap parts
     *
     * @param parts new parts list
     */
    public void swapData(ArrayList<String> parts) {
        // A null list is accepted: getCount then reports 0 and observers are told the data is
        // invalid rather than changed. addPart, removePartAtPosition and getItem need a non-null
        // list.
        mParts = parts;
        if (mParts != null) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    /**
     * Add part
     *
     * @param part new part
     */
    public void addPart(String part) {
        mParts.add(part);
        notifyDataSetChanged();
    }

    /**
     * Remove part at position
     *
     * @param position position
     */
    public void removePartAtPosition(int position) {
        // Removes by index, so position must lie within 0..size-1, and later parts shift down one
        // place.
        mParts.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mParts != null ? mParts.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return mParts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the string's hash, so two equal part names get the same id.
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; a null convertView gets a freshly inflated row with its
        // holder before binding.
        if (convertView == null) {
            convertView = newView(parent);
        }

        bindView(convertView, position);

        return convertView;
    }

    /**
     * Create new view
     *
     * @param parent parent view
     * @return inflated view
     */
    private View newView(ViewGroup parent) {
        final View convertView = mInflater.inflate(R.layout.gray_list_item, parent, false);

        final ViewHolder holder = new ViewHolder();
        ButterKnife.inject(holder, convertView);
        convertView.setTag(holder);

        return convertView;
    }

    /**
     * Bind view to content
     *
     * @param convertV view
     * @param position position
     */
    private void bindView(View convertV, int position) {
        final String name = getItem(position);
        final ViewHolder holder = (ViewHolder) convertV.getTag();
        holder.partName.setText(name);
    }

    public ArrayList<String> getParts() {
        return mParts;
    }

    /**
     * Holder for parts list
     */
    class ViewHolder {
        @InjectView(R.id.name_field)
        TextView partName;
    }
}
