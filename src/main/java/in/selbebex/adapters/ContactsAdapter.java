/*
 * Shows cursor rows as contact entries with a name and a number, bolding the first match of an
 * optional search query inside the name. newView inflates a row once and tags it with a
 * ButterKnife-filled ViewHolder, and bindView reads that tag back for every row it draws. The
 * cursor comes through the CursorAdapter base class, and getContactName and getContactNumber read
 * the same columns by list position.
 */
package in.selbebex.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.support.v4.widget.CursorAdapter;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.R;

public class ContactsAdapter extends CursorAdapter {
    /**
     * These are column positions in the cursor, so the query feeding this adapter must put the
     * name at index 1 and the number at index 2.
     */
    private static final int NAME = 1;
    private static final int NUMBER = 2;
    private LayoutInflater mInflater;
    private String mQuery;

    public ContactsAdapter(Context context) {
        // Starts with no cursor and flags 0, so no content observer is registered and rows appear
        // only once a cursor is supplied.
        super(context, null, 0);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the query without notifying the view, so it takes effect only when rows are bound
     * again.
     */
    public void setQuery(String query) {
        this.mQuery = query;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View convertView = mInflater.inflate(R.layout.crash_alert_contact_item, parent, false);
        ViewHolder holder = new ViewHolder();
        TypefaceHelper.typeface(convertView);
        ButterKnife.inject(holder, convertView);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        String name = cursor.getString(NAME);
        String number = cursor.getString(NUMBER);


        // A null or empty query shows the plain name.
        boolean hasQuery = mQuery != null && !mQuery.isEmpty();
        CharSequence sequence = hasQuery ? highlightQuery(name) : name;
        holder.contactName.setText(sequence);
        holder.contactNumber.setText(number);
    }

    // Bolds the first case-insensitive occurrence of the query in the name.
    private SpannableString highlightQuery(String name) {
        SpannableString spannable = new SpannableString(name);
        String lowerCaseName = name.toLowerCase();
        String lowerCaseSearchQuery = mQuery.toLowerCase();
        int queryIndex = lowerCaseName.indexOf(lowerCaseSearchQuery);
        if (queryIndex >= 0) {
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            // Example: name "Home Office" and query "OFF" lower-case to a match at index 5, so
            // characters 5 to 8 are bolded.
            spannable.setSpan(span, queryIndex, queryIndex + mQuery.length(), 0);
        }
        return spannable;
    }

    /**
     * Moves the adapter's cursor and reads the name column. A cursor must be set, and the position
     * must lie within its rows, since moveToPosition's result is not checked.
     */
    public String getContactName(int position) {
        Cursor cursor = getCursor();
        cursor.moveToPosition(position);
        return cursor.getString(NAME);
    }

    public String getContactNumber(int position) {
        Cursor cursor = getCursor();
        cursor.moveToPosition(position);
        return cursor.getString(NUMBER);
    }

    class ViewHolder {
        @InjectView(R.id.contact_name)
        TextView contactName;
        @InjectView(R.id.contact_number)
        TextView contactNumber;
    }
}
