/*
 * Lists upcoming calendar event instances that have a location, for the calendars the user chose,
 * and opens a map for the tapped event. The chosen calendar ids are read from UserPreferences when
 * the view is created. They are refreshed either by a preference change listener or by an activity
 * result, and both paths restart the single cursor loader. That loader queries instances from now
 * to one year ahead. Each loaded cursor is swapped into the EventsAdapter and decides whether the
 * empty placeholder shows. The toolbar listener is registered in onResume and removed in onPause.
 */
package in.selbebex.fragment;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.Constants;
import in.selbebex.OnToolbarActionListener;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.adapters.EventsAdapter;
import in.selbebex.tools.UserPreferences;

import java.util.Calendar;
import java.util.List;

public class TripCalendarFragment extends BaseFragment
        implements OnToolbarActionListener, LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Request code that onActivityResult matches before it takes the chosen ids from the returned
     * intent.
     */
    private static final int CHOOSE_CALENDAR = 0;

    private static final int EVENTS_LOADER = 1;

    @InjectView(R.id.events_list) ListView mList;
    @InjectView(R.id.empty_calendar) View mEmptyEvents;

    private EventsAdapter mAdapter;
    private UserPreferences mUserPreferences;
    /**
     * Comma-separated calendar ids. onCreateLoader splits this string, so it must be set before
     * the loader is created or restarted.
     */
    private String mChosenCalendarsIds;

    private SharedPreferences.OnSharedPreferenceChangeListener mUserPreferencesListener
            = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only a change to the chosen calendars key re-reads the ids and restarts the loader;
            // changes to other keys are ignored.
            if (key.equals("chosen_calendars_ids")) {
                mChosenCalendarsIds = mUserPreferences.getChosenCalendarsIds();
                resetLoader();
            }
        }
    };

    public static TripCalendarFragment newInstance() {
        return new TripCalendarFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trip_calendar_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.typeface(getActivity());
        mAdapter = new EventsAdapter(getActivity());
        mList.setAdapter(mAdapter);

        mUserPreferences = new UserPreferences(getActivity());
        // Registered here and unregistered in onDestroyView, so the listener lives as long as the
        // fragment's view.
        mUserPreferences.registerOnSharedPreferenceChangeListener(mUserPreferencesListener);
        // Read before initLoader because onCreateLoader needs this string.
        mChosenCalendarsIds = mUserPreferences.getChosenCalendarsIds();

        // Uses the same loader id that resetLoader and onActivityResult restart, so a restart
        // replaces this query instead of adding a second one.
        getLoaderManager().initLoader(EVENTS_LOADER, null, this);
    }

    @Override
    public void onDestroyView() {
        mUserPreferences.unregisterOnSharedPreferenceChangeListener(mUserPreferencesListener);
        super.onDestroyView();
    }

    @Override
    public void onToolbarActionClick(String tag) {
        if ("tag_calendar_action".equals(tag)) {
            startActivity(new Intent("in.selbebex.ACTION_CHOOSE_CALENDAR"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CHOOSE_CALENDAR && resultCode == Activity.RESULT_OK) {
            // The ids from the result replace the stored ones before the restart, so the new query
            // uses them.
            mChosenCalendarsIds = data.getStringExtra("extra_chosen_ids");
            getLoaderManager().restartLoader(EVENTS_LOADER, null, this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] eventsProjection = {
                CalendarContract.Events._ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.EVENT_LOCATION,
                CalendarContract.Events.DTSTART
        };
        Uri eventsUri = getEventsUri();

        // For example "3,7" gives ["3", "7"], which makes two placeholders "?,?", and each id is
        // bound as one selection argument.
        String[] ids = mChosenCalendarsIds.split(",");

        // Keeps rows whose calendar id is among the chosen ones and whose location is not an empty
        // string, ordered by start time from earliest to latest.
        return new CursorLoader(getActivity(), eventsUri, eventsProjection,
                CalendarContract.Events.CALENDAR_ID + " IN (" + makePlaceholders(ids.length) + ")"
                + " AND " + CalendarContract.Events.EVENT_LOCATION + " != \"\"", ids,
                CalendarContract.Events.DTSTART + " ASC");
    }

    /**
     * Returns count question marks joined by commas, e.g. count 3 gives "?,?,?". The first mark is
     * added unconditionally, so a count of 1 or less still yields "?".
     */
    private String makePlaceholders(int count) {
        StringBuilder placeholderBuilder = new StringBuilder();
        placeholderBuilder.append("?");
        for (int i = 1; i < count; i ++) {
            placeholderBuilder.append(",?");
        }
        return placeholderBuilder.toString();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        mAdapter.swapCursor(cursor);
        // The placeholder shows only when the query returned no rows.
        mEmptyEvents.setVisibility(cursor.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {}

    @OnClick(R.id.empty_add)
    public void onEmptyAddClick() {
        startActivity(new Intent("in.selbebex.ACTION_CHOOSE_CALENDAR"));
    }

    private void resetLoader() {
        getLoaderManager().restartLoader(EVENTS_LOADER, null, this);
    }

    private Uri getEventsUri() {
        // The Instances URI takes the range start and end in milliseconds as two appended path
        // segments, in that order: now, then one year ahead.
        Uri.Builder eventsUriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon();

        ContentUris.appendId(eventsUriBuilder, getCurrentMillis());
        ContentUris.appendId(eventsUriBuilder, getEndMilis());

        return eventsUriBuilder.build();
    }

    /**
     * Current time in epoch milliseconds, used as the start of the instance range.
     */
    private long getCurrentMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.getTime();
        return calendar.getTimeInMillis();
    }

    /**
     * Returns the range's end: one year from now.
     */
    private long getEndMilis() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        return calendar.getTimeInMillis();
    }

    @OnItemClick(R.id.events_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position maps directly to the adapter's cursor row, and that row's location text
        // builds the map URI.
        String location = mAdapter.getEventLocation(position);
        Intent intent = new Intent(Intent.ACTION_VIEW, Constants.getMapUri(location));
        // The map intent is started only if some activity can handle it; otherwise a toast is
        // shown, which avoids an ActivityNotFoundException.
        List<ResolveInfo> infos = getActivity().getPackageManager().queryIntentActivities(intent, 0);
        if (infos.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_intent_to_handle), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made in onResume, so this fragment gets toolbar actions only
        // while it is resumed.
        MainFragmentActivity.fromActivity(getActivity()).unregisterToolbarListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainFragmentActivity.fromActivity(getActivity()).registerToolbarListener(this);
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.trip_title;
    }
}
