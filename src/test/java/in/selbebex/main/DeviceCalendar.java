/*
 * Serves calendar rows and event-instance rows from two static lists, so a test calls install and
 * then addCalendar and addEvent before the app queries the calendar authority. query picks the
 * list by the URI's first path segment and copies only the projected columns into a MatrixCursor.
 * For instances it drops rows whose calendar is not among the selection arguments, whose location
 * is empty, or whose start lies outside the range in the URI's third and fourth segments. The
 * lists are shared by every provider instance, which is why install clears both.
 */
package in.selbebex.main;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * The phone's calendar provider for the tests: calendars, and event instances that are filtered by
 * the calendar ids given as selection arguments, by having a location and, as the phone's provider
 * does, by starting within the time range the instances URI gives.
 */
public class DeviceCalendar extends ContentProvider {

    /**
     * Static, so the rows a test adds are seen by the provider instance Robolectric creates. Each
     * row maps column names to values.
     */
    private static final List<Map<String, Object>> sCalendars = new ArrayList<>();
    private static final List<Map<String, Object>> sEvents = new ArrayList<>();

    /** Puts an empty calendar provider on the phone. */
    static void install() {
        sCalendars.clear();
        sEvents.clear();
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
    }

    static void addCalendar(long id, String name) {
        Map<String, Object> calendar = new HashMap<>();
        calendar.put(CalendarContract.Calendars._ID, id);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        sCalendars.add(calendar);
    }

    static void addEvent(long calendarId, String title, String location, long start) {
        Map<String, Object> event = new HashMap<>();
        // Ids count from 1 in insertion order; as delete and update both throw, they stay unique
        // until install clears the list.
        event.put(CalendarContract.Events._ID, (long) sEvents.size() + 1);
        // Stored as a string because query matches it against the String selection arguments with
        // contains; a Long would never match.
        event.put(CalendarContract.Events.CALENDAR_ID, String.valueOf(calendarId));
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.EVENT_LOCATION, location);
        event.put(CalendarContract.Events.DTSTART, start);
        sEvents.add(event);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any column the projection names that a row lacks comes back as null.
        MatrixCursor cursor = new MatrixCursor(projection);
        List<String> segments = uri.getPathSegments();
        boolean instances = segments.get(0).equals("instances");
        for (Map<String, Object> row : instances ? sEvents : sCalendars) {
            // For instances, selectionArgs must not be null, or Arrays.asList throws. Only an
            // empty location is filtered out; a null location passes. The range is inclusive at
            // both ends: with 1000 and 2000 as the third and fourth segments, starts of 1000 and
            // 2000 are kept and 2001 is dropped.
            if (instances && (!Arrays.asList(selectionArgs).contains(row.get(CalendarContract.Events.CALENDAR_ID))
                    || "".equals(row.get(CalendarContract.Events.EVENT_LOCATION))
                    || (long) row.get(CalendarContract.Events.DTSTART) < Long.parseLong(segments.get(2))
                    || (long) row.get(CalendarContract.Events.DTSTART) > Long.parseLong(segments.get(3)))) {
                continue;
            }
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
