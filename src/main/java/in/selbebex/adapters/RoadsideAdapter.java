/*
 * Turns a cursor of roadside assistance entries into list rows showing name, address, phone and
 * opening hours, with call and send-GPS buttons. Rows are inflated once with a holder in their tag
 * and refilled by bindView for each cursor row. Button taps are passed, with the row's phone
 * number, to the listener set through setActionListener. getAssistanceId reads an entry's id
 * straight from the cursor by list position.
 */
package in.selbebex.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.R;
import in.selbebex.tools.SquareLayout;

public class RoadsideAdapter extends CursorAdapter {

    private LayoutInflater mInflater;

    /**
     * Fixed column positions: the cursor must project its columns in exactly this order, with the
     * id first.
     */
    private static final int ID = 0;
    private static final int NAME = 1;
    private static final int CITY = 2;
    private static final int POSTAL_CODE = 3;
    private static final int ADDRESS = 4;
    private static final int PHONE_NUMBER = 5;
    private static final int OPENING_HOURS = 6;
    /**
     * Must be set before any button is tapped; the click handlers call it without a null check.
     */
    private ActionListener mActionListener;

    public RoadsideAdapter(Context context) {
        // Starts with no cursor and flags 0, so a cursor must be swapped in later and no automatic
        // requery is registered.
        super(context, null, 0);
        mInflater = LayoutInflater.from(context);
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View convertView = mInflater.inflate(R.layout.roadside_list_item, parent, false);
        ViewHolder holder = new ViewHolder();
        TypefaceHelper.typeface(convertView);
        ButterKnife.inject(holder, convertView);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        final String name = cursor.getString(NAME);
        String city = cursor.getString(CITY);
        String address = cursor.getString(ADDRESS);
        String postalCode = cursor.getString(POSTAL_CODE);
        final String phoneNumber = cursor.getString(PHONE_NUMBER);
        String openingHours = cursor.getString(OPENING_HOURS);

        holder.assistanceTitle.setText(name);
        // Puts the address on one line and the postal code and city on the next: address A, code
        // 123 and city C give "A\n123 C".
        holder.assistanceAddress.setText(String.format("%s\n%s %s", address, postalCode, city));
        holder.assistancePhone.setText(phoneNumber);
        holder.assistanceOpeningTime.setText(openingHours);

        // The listeners are replaced on every bind, so a recycled row's buttons use the phone
        // number captured from the row it now shows.
        holder.assistanceCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActionListener.callAction(phoneNumber);
            }
        });

        holder.assistanceSendGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActionListener.sendGps(phoneNumber);
            }
        });
    }

    /**
     * Moves the adapter's own cursor to the position and reads column 0; a cursor must be swapped
     * in first.
     */
    public int getAssistanceId(int position) {
        Cursor cursor = getCursor();
        cursor.moveToPosition(position);
        return cursor.getInt(ID);
    }

    /**
     * Implemented by the host to perform the row actions; both methods receive the entry's phone
     * number.
     */
    public interface ActionListener {
        void callAction(String phoneNumber);

        void sendGps(String phoneNumber);
    }

    class ViewHolder {
        @InjectView(R.id.assistance_title)
        TextView assistanceTitle;
        @InjectView(R.id.assistance_logo)
        ImageView assistanceLogo;
        @InjectView(R.id.assistance_address)
        TextView assistanceAddress;
        @InjectView(R.id.assistance_phone)
        TextView assistancePhone;
        @InjectView(R.id.assistance_opening_time)
        TextView assistanceOpeningTime;
        @InjectView(R.id.assistance_call)
        SquareLayout assistanceCall;
        @InjectView(R.id.assistance_send_gps)
        SquareLayout assistanceSendGps;
    }
}
