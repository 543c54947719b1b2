/*
 * Shows a list of part names, one text row each. swapData replaces the list and notifies the list
 * view. getView reuses recycled rows, creating a row and its holder only when none is passed, then
 * fills the row from the current list.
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

public class PartsAdapter extends BaseAdapter {

    /**
     * Null until swapData supplies a list; getCount treats null as empty.
     */
    private List<String> mParts;
    private LayoutInflater mInflater;

    public PartsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void swapData(List<String> parts) {
        mParts = parts;
        // A null list invalidates the data so the list view drops its rows, while a non-null list
        // only signals a change.
        if (mParts != null) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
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
        // Ids come from the string's hash, so two entries with the same part name share an id.
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(parent);
            // The typeface is applied only to freshly inflated rows; recycled rows already carry
            // it.
            TypefaceHelper.typeface(convertView);
        }
        bindView(convertView, position);
        return convertView;
    }

    private View newView(ViewGroup parent) {
        View convertView = mInflater.inflate(R.layout.part_list_item, parent, false);
        ViewHolder holder = new ViewHolder();
        ButterKnife.inject(holder, convertView);
        // The holder is kept in the tag so bindView can reach the text view without another
        // lookup.
        convertView.setTag(holder);
        return convertView;
    }

    private void bindView(View convertV, int position) {
        String part = getItem(position);
        ViewHolder holder = (ViewHolder) convertV.getTag();

        holder.partName.setText(part);
    }

    class ViewHolder {
        @InjectView(R.id.part_name)
        TextView partName;
    }
}
