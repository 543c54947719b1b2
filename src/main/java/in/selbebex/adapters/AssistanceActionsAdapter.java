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

/**
 * Shows the current car's roadside assistances by name, from the cursor of
 * {@link in.selbebex.tools.RoadsideDbHelper#getRoadsidesForDialog()}, and reads a row's phone.
 */
public class AssistanceActionsAdapter extends CursorAdapter {

    /**
     * Positions in the dialog query's projection (_id, name, phone).
     */
    private static final int NAME = 1;
    private static final int PHONE_NUMBER = 2;

    private LayoutInflater mInflater;

    public AssistanceActionsAdapter(Context context) {
        // No cursor and no flags: rows appear once a cursor is swapped in.
        super(context, null, 0);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.data_list_item, parent, false);
        ViewHolder holder = new ViewHolder();
        TypefaceHelper.typeface(view);
        ButterKnife.inject(holder, view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.roadsideName.setText(cursor.getString(NAME));
    }

    /**
     * Phone number of the roadside assistance in the given row.
     */
    public String getRoadsidePhoneNumber(int position) {
        // getItem moves the cursor to the position and returns it.
        return ((Cursor) getItem(position)).getString(PHONE_NUMBER);
    }

    class ViewHolder {
        @InjectView(android.R.id.text1) TextView roadsideName;
    }
}
