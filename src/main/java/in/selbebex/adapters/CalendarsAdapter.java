/*
 * Shows calendars from a cursor whose first column is the calendar id and whose second is its
 * name, ticking each calendar whose id is in a selected-id set. The set is filled from a
 * comma-separated id string, changed by toggleItemAtPosition, selectAll and deselectAll, and read
 * back through getSelectedIds. Each change calls notifyDataSetChanged so that bindView redraws the
 * ticks. The adapter starts with no cursor, so one must be supplied through the CursorAdapter API
 * before the cursor-based methods run.
 */
package in.selbebex.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Calendar adapter
 */
public class CalendarsAdapter extends CursorAdapter {

    /**
     * These are column indexes, so the query feeding the cursor must project the id first and the
     * name second.
     */
    private static final int CALENDAR_ID = 0;
    private static final int CALENDAR_NAME = 1;

    private Set<String> mSelectedCalendarsIds = new HashSet<String>();

    private LayoutInflater mInflater;

    public CalendarsAdapter(Context context) {
        super(context, null, 0);

        mInflater = LayoutInflater.from(context);
    }

    /**
     * Adds to the current selection rather than replacing it: "3,7" adds ids "3" and "7", and null
     * or empty input leaves the set unchanged. The string is split as is, so spaces around commas
     * stay part of the id.
     */
    public void setUserChosenCalendars(String ids) {
        if (ids == null || TextUtils.isEmpty(ids)) {
            return;
        }
        String[] splitted = ids.split(",");
        mSelectedCalendarsIds.addAll(Arrays.asList(splitted));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final View convertView = mInflater.inflate(R.layout.selectable_list_item, parent, false);

        final ViewHolder holder = new ViewHolder();
        TypefaceHelper.typeface(convertView);
        ButterKnife.inject(holder, convertView);
        convertView.setTag(holder);

        return convertView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final ViewHolder holder = (ViewHolder) view.getTag();

        final String calendarId = cursor.getString(CALENDAR_ID);
        final String calendarName = cursor.getString(CALENDAR_NAME);

        holder.calendarTitle.setText(calendarName);
        holder.calendarTick.setChecked(mSelectedCalendarsIds.contains(calendarId));
    }

    /**
     * Toggle calendar on <code>position</code>
     *
     * @param position position
     */
    public void toggleItemAtPosition(int position) {
        Cursor cursor = getCursor();
        // Moves the shared cursor, and the id is read from wherever it lands, so position should
        // lie within the cursor's rows.
        cursor.moveToPosition(position);
        final String calendarId = cursor.getString(CALENDAR_ID);

        if (mSelectedCalendarsIds.contains(calendarId)) {
            mSelectedCalendarsIds.remove(calendarId);
        } else {
            mSelectedCalendarsIds.add(calendarId);
        }

        notifyDataSetChanged();
    }

    /**
     * Select all entries
     */
    public void selectAll() {
        Cursor cursor = getCursor();

        // Walks every row from the first one, adding each id; ids that are already selected are
        // ignored by the set.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            final String calendarId = cursor.getString(CALENDAR_ID);
            mSelectedCalendarsIds.add(calendarId);
            cursor.moveToNext();
        }

        notifyDataSetChanged();
    }

    /**
     * Deselect all entries
     */
    public void deselectAll() {
        mSelectedCalendarsIds.clear();

        notifyDataSetChanged();
    }

    /**
     * @return number of selected ids
     */
    public int getSelectedIdsCount() {
        return mSelectedCalendarsIds.size();
    }

    /**
     * @return selected ids
     */
    public Set<String> getSelectedIds() {
        // Returns the live set, so callers see later toggles and can change the selection without
        // a notify.
        return mSelectedCalendarsIds;
    }

    /**
     * Holder for calendars list
     */
    class ViewHolder {
        @InjectView(R.id.selectable_title)
        TextView calendarTitle;
        @InjectView(R.id.selectable_tick)
        CheckBox calendarTick;
    }
}
