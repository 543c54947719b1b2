/*
 * Shows the user's selected services from a cursor and routes every tap on a row to an
 * ActionListener. Each row is inflated once in newView, with its holder kept in the view tag, and
 * bindView reads a fixed set of columns by position and wires the row's widgets. Taps are not
 * handled here: they pass the row's id, coordinates, phone number or flags to the listener, which
 * decides what to do. The listener must be set through setActionListener before any row is tapped.
 */
package in.selbebex.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.R;
import in.selbebex.views.ServiceSwitch;

public class ServiceAdapter extends CursorAdapter {

    /**
     * Fixed column positions, so the cursor's projection must list its columns in exactly this
     * order.
     */
    private static final int ID = 0;
    private static final int NAME = 1;
    private static final int CITY = 2;
    private static final int POSTAL_CODE = 3;
    private static final int ADDRESS = 4;
    private static final int PHONE_NUMBER = 5;
    private static final int LATITUDE = 7;
    private static final int LONGITUDE = 8;
    private static final int HAS_SERVICEMEN = 9;
    private static final int AUTO_SENDING = 10;
    private static final int DESELECTABLE = 11;

    public interface ActionListener {
        /**
         * @param id service id.
         * @param checked requested auto sending state.
         * @param enabled whether the service has servicemen.
         */
        void onAutoCheckChange(int id, boolean checked, boolean enabled);

        void removeService(int id);

        void navigateAction(String latitude, String longitude);

        void callAction(String number);

        /**
         * @param id service id.
         * @param active whether the service has servicemen.
         */
        void sendRapportAction(int id, boolean active);
    }

    private LayoutInflater mInflater;
    private ActionListener mListener;

    public ServiceAdapter(Context context) {
        // Starts with no cursor and no flags, so the list stays empty until a cursor is supplied
        // through the usual CursorAdapter methods.
        super(context, null, 0);
        mInflater = LayoutInflater.from(context);
    }

    public void setActionListener(ActionListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.selected_service_list_item, parent, false);

        ViewHolder holder = new ViewHolder();
        // The typeface is applied once per inflated row, before the holder is bound, so recycled
        // rows keep it.
        TypefaceHelper.typeface(view);
        ButterKnife.inject(holder, view);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final ViewHolder holder = (ViewHolder) view.getTag();

        // Values are copied into finals so each click listener captures this row's data rather
        // than whatever the cursor points at later.
        final int id = cursor.getInt(ID);
        final String name = cursor.getString(NAME);
        final String city = cursor.getString(CITY);
        final String address = cursor.getString(ADDRESS);
        final String postalCode = cursor.getString(POSTAL_CODE);
        final String phoneNumber = cursor.getString(PHONE_NUMBER);
        final String latitude = cursor.getString(LATITUDE);
        final String longitude = cursor.getString(LONGITUDE);
        // Flag columns count as true only when they hold exactly 1; any other value reads as
        // false.
        final boolean hasServicemen = cursor.getInt(HAS_SERVICEMEN) == 1;
        final boolean autoSending = cursor.getInt(AUTO_SENDING) == 1;
        final boolean deselectable = cursor.getInt(DESELECTABLE) == 1;

        holder.serviceName.setText(name);
        holder.serviceCheckbox.setChecked(true);
        holder.serviceCheckbox.setVisibility(deselectable ? View.VISIBLE : View.GONE);
        // Address on the first line, then postal code and city, for example "Main St 1\n1000
        // Town".
        holder.serviceAddress.setText(String.format("%s\n%s %s", address, postalCode, city));
        holder.serviceNumber.setText(phoneNumber);
        holder.accountNotActiveLabel.setVisibility(hasServicemen ? View.GONE : View.VISIBLE);
        // The switch gets both the servicemen flag and the stored auto-sending state, and its
        // enabled look follows the servicemen flag.
        holder.autoSending.setChecked(hasServicemen, autoSending);
        holder.autoSending.setSwitchState(hasServicemen);

        // Listeners are replaced on every bind because recycled rows must report the data of the
        // row now shown.
        holder.switchArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the opposite of the stored auto-sending value; the switch itself is not
                // toggled here, so it changes only once the data is updated and the row is bound
                // again.
                mListener.onAutoCheckChange(id, !autoSending, hasServicemen);
            }
        });
        // keep the checkbox always checked.
        holder.serviceCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any attempt to uncheck is undone at once, so the checkbox acts as a remove
                // button rather than a toggle.
                holder.serviceCheckbox.setChecked(true);
            }
        });
        // remove the service on checkbox click.
        holder.serviceCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is left to the listener; the row disappears only when the cursor no
                // longer contains it.
                mListener.removeService(id);
            }
        });
        // open navigation map.
        holder.serviceAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.navigateAction(latitude, longitude);
            }
        });
        // call service number.
        holder.serviceNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.callAction(phoneNumber);
            }
        });
        // send rapport manually.
        holder.sendManuallyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasServicemen picks the dialog for an active or an inactive garage.
                mListener.sendRapportAction(id, hasServicemen);
            }
        });
    }

    class ViewHolder {
        @InjectView(R.id.service_name)
        TextView serviceName;
        @InjectView(R.id.service_checkbox)
        CheckBox serviceCheckbox;
        @InjectView(R.id.service_address)
        TextView serviceAddress;
        @InjectView(R.id.service_number)
        TextView serviceNumber;
        @InjectView(R.id.auto_sending)
        ServiceSwitch autoSending;
        @InjectView(R.id.switch_area)
        RelativeLayout switchArea;
        @InjectView(R.id.account_not_active_label)
        TextView accountNotActiveLabel;
        @InjectView(R.id.send_manually)
        TextView sendManuallyButton;
    }
}
