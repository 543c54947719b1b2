/*
 * Supplies a list of CarData items to an AdapterView and shows each item's name in one text view,
 * bolding the part that matches the current search query. swapData replaces the list and the query
 * together, and getCount, getItem and getView then read that shared state. getView inflates a row
 * only when no recycled view is offered. It tags the row with a ViewHolder filled by ButterKnife,
 * and bindView reads that holder back to set the text.
 */
package in.selbebex.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.R;
import in.selbebex.selbebexApi.models.CarData;

import java.util.List;

public class CarDataAdapter extends BaseAdapter {
    private List<CarData> mData;
    private LayoutInflater mInflater;
    private String mQuery;

    public CarDataAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and the query together. A non-null list redraws with the new rows, while
     * null marks the data invalid and getCount then reports zero.
     */
    public void swapData(List<CarData> data, String query) {
        mData = data;
        mQuery = query;
        if (mData != null) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }

    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be attached before any data arrives.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public CarData getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(parent);
            // The typeface is applied only to freshly inflated rows, because recycled rows already
            // carry it.
            TypefaceHelper.typeface(convertView);
        }
        bindView(convertView, position);
        return convertView;
    }

    private View newView(ViewGroup parent) {
        View convertView = mInflater.inflate(R.layout.data_list_item, parent, false);
        ViewHolder holder = new ViewHolder();
        ButterKnife.inject(holder, convertView);
        convertView.setTag(holder);
        return convertView;
    }

    private void bindView(View convertView, int position) {
        CarData data = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The query is dereferenced here, so swapData must be given a non-null query. An empty
        // query shows the plain name.
        boolean hasQuery = !mQuery.isEmpty();
        CharSequence sequence = hasQuery ? highlightQuery(data.name) : data.name;
        holder.dataName.setText(sequence);
    }

    // Bolds the first case-insensitive occurrence of the query in the name.
    private SpannableString highlightQuery(String name) {
        SpannableString spannable = new SpannableString(name);
        String lowerCaseName = name.toLowerCase();
        String lowerCaseSearchQuery = mQuery.toLowerCase();
        int queryIndex = lowerCaseName.indexOf(lowerCaseSearchQuery);
        if (queryIndex >= 0) {
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            // Example: for name "Volkswagen" and query "WAG", the lower-cased text gives index 5,
            // so characters 5 to 8 are bolded.
            spannable.setSpan(span, queryIndex, queryIndex + mQuery.length(), 0);
        }
        return spannable;
    }

    class ViewHolder {
        @InjectView(android.R.id.text1)
        TextView dataName;
    }
}
