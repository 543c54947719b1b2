/*
 * Lists event rows from a cursor. newView inflates the event row, applies the default typeface and
 * injects a holder that bindView later takes from the view tag. bindView reads the title, location
 * and start time by column index and writes them out. DateHelper splits the start time into
 * separate date and time strings. getEventLocation gives callers the location column at a list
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

public class EventsAdapter extends CursorAdapter {

    /**
     * Column indexes in the cursor's projection; index 0 is not read here, and the query's column
     * order must match these.
     */
    private static final int EVENT_TITLE = 1;
    private static final int EVENT_LOCATION = 2;
    private static final int EVENT_START_TIME = 3;

    private LayoutInflater mInflater;

    private DateHelper mDateHelper;

    public EventsAdapter(Context context) {
        super(context, null, 0);
        mInflater = LayoutInflater.from(context);
        mDateHelper = new DateHelper(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.event_list_item, parent, false);

        ViewHolder holder = new ViewHolder();

        TypefaceHelper.typeface(view);

        ButterKnife.inject(holder, view);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();

        String title = cursor.getString(EVENT_TITLE);
        String location = cursor.getString(EVENT_LOCATION);
        long date = cursor.getLong(EVENT_START_TIME);

        holder.eventLocation.setText(location);
        holder.eventTitle.setText(title);

        holder.eventDate.setText(mDateHelper.parseDate(date));
        holder.eventTime.setText(mDateHelper.parseTime(date));
    }

    public String getEventLocation(int position) {
        Cursor cursor = getCursor();
        // Repositions the adapter's own cursor; the position must be a valid row for the read to
        // succeed.
        cursor.moveToPosition(position);

        return cursor.getString(EVENT_LOCATION);
    }

    class ViewHolder {
        @InjectView(R.id.event_location) TextView eventLocation;
        @InjectView(R.id.event_title) TextView eventTitle;
        @InjectView(R.id.event_date) TextView eventDate;
        @InjectView(R.id.event_time) TextView eventTime;
    }
}
