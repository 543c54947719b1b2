/*
 * Shows rows of a diagnostic error cursor in a list. newView inflates the row, injects the holder
 * and applies the application's error typeface. bindView reads the code, description, subcategory
 * and date columns by fixed index, turns the code into a title and icon through
 * AutodiagErrorHelper, and formats the rest into the holder's views. getErrorId lets callers read
 * the error id column at a list position.
 */
package in.selbebex.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.support.v4.widget.CursorAdapter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.SelbebexApplication;
import in.selbebex.R;
import in.selbebex.tools.AutodiagErrorHelper;
import in.selbebex.tools.DateHelper;

public class ErrorAdapter extends CursorAdapter {

    /**
     * Column indexes into the cursor's projection; they must match the query's column order, and
     * index 4 is not read here.
     */
    private static final int ID = 0;
    private static final int ERROR_ID = 1;
    private static final int CODE = 2;
    /**
     * Counts the two square brackets placed around the code in the description, used to find where
     * the italic part starts.
     */
    private static final int CODE_BRACKETS_COUNT = 2;
    private static final int DESCRIPTION = 3;
    private static final int SUBCATEGORY = 5;
    private static final int DATE = 6;

    private LayoutInflater mInflater;

    private DateHelper mDateHelper;

    private Resources mResources;

    public ErrorAdapter(Context context) {
        // No cursor and no flags yet, so the list stays empty until a cursor is swapped in.
        super(context, null, 0);
        mInflater = LayoutInflater.from(context);
        mDateHelper = new DateHelper(context);
        mResources = context.getResources();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.error_list_item, parent, false);

        ViewHolder holder = new ViewHolder();
        ButterKnife.inject(holder, view);
        // The cast requires the application context to be an SelbebexApplication, which supplies
        // the error typeface.
        TypefaceHelper.typeface(view, ((SelbebexApplication) context.getApplicationContext()).getErrorsTypeface());

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();

        String code = cursor.getString(CODE);
        String description = cursor.getString(DESCRIPTION);
        String subtitle = cursor.getString(SUBCATEGORY);
        long date = cursor.getLong(DATE);

        AutodiagErrorHelper.ErrorHolder error = AutodiagErrorHelper.getErrorHolder(code, mResources);

        holder.errorTitle.setText(error.title());
        holder.errorTitle.setCompoundDrawablesWithIntrinsicBounds(error.icon(), 0, 0, 0);

        holder.errorSubtitle.setText(modifySubtitle(subtitle));

        // For code P0300 the text is "[P0300] desc", and 5 + 2 = 7 is the index just past the
        // closing bracket, so the space and description become italic while the bracketed code
        // stays upright.
        holder.errorDescription.setText(createDescription(String.format("[%s] %s", code, description), code.length() + CODE_BRACKETS_COUNT));

        holder.errorDate.setText(mDateHelper.parseDateInSeconds(date));
        holder.errorTime.setText(mDateHelper.parseTimeInSeconds(date));
    }

    private String modifySubtitle(String subtitle) {
        // Null or empty subtitles pass through unchanged; otherwise "ENGINE FAULT" becomes "Engine
        // fault", lowercased first and then given an uppercase first letter.
        if (subtitle != null && subtitle.length() != 0) {
            final String lowercase = subtitle.toLowerCase();

            return lowercase.substring(0, 1).toUpperCase() + lowercase.substring(1);
        }

        return subtitle;
    }

    private SpannableStringBuilder createDescription(String description, int codeEndIndex) {
        SpannableStringBuilder spannedDescription = new SpannableStringBuilder(description);
        spannedDescription.setSpan(new StyleSpan(Typeface.ITALIC), codeEndIndex, description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannedDescription;
    }

    public int getErrorId(int position) {
        Cursor cursor = getCursor();
        // This moves the adapter's own cursor, so the position must be a valid row for the read
        // that follows to succeed.
        cursor.moveToPosition(position);

        return cursor.getInt(ERROR_ID);
    }


    class ViewHolder {
        @InjectView(R.id.error_title) TextView errorTitle;
        @InjectView(R.id.error_subtitle) TextView errorSubtitle;
        @InjectView(R.id.error_description) TextView errorDescription;
        @InjectView(R.id.error_date) TextView errorDate;
        @InjectView(R.id.error_time) TextView errorTime;
    }
}
