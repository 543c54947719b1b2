/*
 * Keeps the list of AccessIndexResponse.User entries and draws one row per user on the
 * data_list_item layout. A holder is made only for rows the list does not hand back for reuse, and
 * each bind then writes the user's e-mail into text1. Row ids are positions, so an id does not
 * follow a user across a swap.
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
import in.selbebex.selbebexApi.models.AccessIndexResponse;

import java.util.List;

/**
 * Backs the list of users a car is shared with, one e-mail a row. A null list is shown as an empty
 * list.
 */
public class ShareAdapter extends BaseAdapter {

    private List<AccessIndexResponse.User> mUsers;

    private LayoutInflater mInflater;

    public ShareAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null list invalidates the data set so the list drops its rows. Any other list only
     * refreshes.
     */
    public void swapData(List<AccessIndexResponse.User> users) {
        mUsers = users;
        if (mUsers != null) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    @Override
    public int getCount() {
        return mUsers != null ? mUsers.size() : 0;
    }

    @Override
    public AccessIndexResponse.User getItem(int position) {
        // Callers must pass a position below getCount; a null list has no valid position.
        return mUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(parent);
            // The font is set once, on creation; reused rows keep it.
            TypefaceHelper.typeface(convertView);
        }

        bindView(convertView, position);

        return convertView;
    }

    private View newView(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.data_list_item, parent, false);

        ViewHolder holder = new ViewHolder();
        ButterKnife.inject(holder, view);

        // The tag carries the holder, so bindView reaches the text view without searching the row
        // again.
        view.setTag(holder);

        return view;
    }

    private void bindView(View convertView, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Every bind rewrites the text, so a reused row never shows the previous user's e-mail.
        holder.email.setText(getItem(position).email);
    }

    class ViewHolder {
        @InjectView(android.R.id.text1) TextView email;
    }
}
