/*
 * Holds a list of Place objects that the caller swaps in, and draws each row from it. getView
 * inflates a row and tags it with a holder only when no recycled view is given, then bindView
 * copies the place's name and address into that holder's text views.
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
import in.selbebex.selbebexApi.models.Place;

import java.util.List;

/**
 * Backs the list of the user's saved places, one name and address a row. A null list is shown as
 * an empty list.
 */
public class PlacesAdapter extends BaseAdapter {

    private List<Place> mPlaces;

    private LayoutInflater mInflater;

    public PlacesAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null list invalidates the data set so the list drops its rows. Any other list only
     * refreshes.
     */
    public void swapData(List<Place> places) {
        mPlaces = places;
        if (mPlaces != null) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    @Override
    public int getCount() {
        return mPlaces != null ? mPlaces.size() : 0;
    }

    @Override
    public Place getItem(int position) {
        // Callers must pass a position below getCount; while the list is null no position is
        // valid.
        return mPlaces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the place's own id rather than its position, so the same place keeps its
        // id after a swap that reorders the list.
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(parent);
            // The font is applied once, when the row is created; a recycled row already has it.
            TypefaceHelper.typeface(convertView);
        }

        bindView(convertView, position);

        return convertView;
    }

    private View newView(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.place_list_item, parent, false);

        ViewHolder holder = new ViewHolder();
        ButterKnife.inject(holder, view);

        // The holder rides on the view's tag, so bindView reaches the text views without another
        // lookup.
        view.setTag(holder);

        return view;
    }

    private void bindView(View convertView, int position) {
        Place place = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.placeName.setText(place.name);
        holder.placeAddress.setText(place.address);
    }

    class ViewHolder {
        @InjectView(R.id.place_name) TextView placeName;
        @InjectView(R.id.place_address) TextView placeAddress;
    }
}
