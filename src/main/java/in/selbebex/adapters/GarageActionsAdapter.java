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
 * Shows the current car's garages by name, from the cursor of
 * {@link in.selbebex.tools.ServiceDbHelper#getGaragesForDialog()}, and reads a row's id, phone and
 * coordinates for the garage actions.
 */
public class GarageActionsAdapter extends CursorAdapter {

    /**
     * Positions in the dialog query's projection.
     */
    private static final int ID = 0;
    private static final int NAME = 1;
    private static final int PHONE_NUMBER = 2;
    private static final int LATITUDE = 3;
    private static final int LONGITUDE = 4;

    private LayoutInflater mInflater;

    public GarageActionsAdapter(Context context) {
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
        holder.garageName.setText(cursor.getString(NAME));
    }

    /**
     * Server id of the garage in the given row.
     */
    public int getGarageId(int position) {
        return moveTo(position).getInt(ID);
    }

    public String getGaragePhoneNumber(int position) {
        return moveTo(position).getString(PHONE_NUMBER);
    }

    public String getGarageLatitude(int position) {
        return moveTo(position).getString(LATITUDE);
    }

    public String getGarageLongitude(int position) {
        return moveTo(position).getString(LONGITUDE);
    }

    private Cursor moveTo(int position) {
        // getItem moves the cursor to the position and returns it.
        return (Cursor) getItem(position);
    }

    class ViewHolder {
        @InjectView(android.R.id.text1) TextView garageName;
    }
}
