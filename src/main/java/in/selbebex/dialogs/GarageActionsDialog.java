/*
 * A list dialog of garages read from the service database that sends the tapped garage's phone
 * number, coordinates or id to a listener. newInstance stores the action id in the arguments and
 * onCreate reads it back. The id selects the title, the adapter getters and the listener method a
 * click uses. onCreateDialog makes the adapter before delegating to the base class.
 * swapAdapterData either loads the cursor into it or shows the no-services text.
 */
package in.selbebex.dialogs;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.CursorLoader;
import android.view.View;
import android.widget.ListAdapter;

import com.google.common.base.Preconditions;

import in.selbebex.R;
import in.selbebex.adapters.GarageActionsAdapter;
import in.selbebex.tools.ServiceDbHelper;

public class GarageActionsDialog extends BaseListDialog {

    /**
     * The three action ids; onListItemClick accepts only the values 0 to 2.
     */
    public static final int ACTION_CALL = 0;
    public static final int ACTION_NAVIGATE = 1;
    public static final int ACTION_REPORT = 2;

    private static final String EXTRA_ACTION_ID = "extra_action_id";

    private int mActionId;
    private GarageActionsAdapter mAdapter;
    private GarageActionsListener mListener;

    public interface GarageActionsListener {
        void actionCall(String number);
        void actionNavigate(String lat, String lon);
        void actionReport(int garageId);
    }

    public static GarageActionsDialog newInstance(int actionId) {
        GarageActionsDialog dialog = new GarageActionsDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_ACTION_ID, actionId);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setGarageActionsListener(GarageActionsListener listener) {
        this.mListener = listener;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt yields 0 when the key is missing, which selects ACTION_CALL.
        mActionId = Preconditions.checkNotNull(getArguments().getInt(EXTRA_ACTION_ID));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mAdapter  = new GarageActionsAdapter(getActivity());
        return super.onCreateDialog(savedInstanceState);
    }

    public String getDialogTitle() {
        // Any id other than ACTION_CALL and ACTION_NAVIGATE, including an unknown one, gets the
        // report title.
        return mActionId == ACTION_CALL ? getString(R.string.assistance_call_garage_dialog) :
                mActionId == ACTION_NAVIGATE ? getString(R.string.assistance_navigate_garage_dialog) :
                        getString(R.string.assistance_send_report_to_service);
    }

    public CursorLoader getLoader() {
        // A fresh helper on each call; the query comes from getGaragesForDialog.
        ServiceDbHelper dbHelper = new ServiceDbHelper(getActivity());
        return dbHelper.getGaragesForDialog();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void swapAdapterData(Cursor cursor) {
        // With no rows, the adapter keeps its previous cursor and the no-services text is shown.
        if(cursor.getCount() > 0)
            mAdapter.swapCursor(cursor);
        else {
            mEmptyText.setText(getString(R.string.service_no_services));
            mEmptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onListItemClick(int position) {
        String phoneNumber, lat, lon;
        switch(mActionId) {
            case ACTION_CALL:
                phoneNumber = mAdapter.getGaragePhoneNumber(position);
                mListener.actionCall(phoneNumber);
                break;
            case ACTION_NAVIGATE:
                // Latitude and longitude are read as separate strings from the same row position.
                lat = mAdapter.getGarageLatitude(position);
                lon = mAdapter.getGarageLongitude(position);
                mListener.actionNavigate(lat, lon);
                break;
            case ACTION_REPORT:
                // Only the report action closes the dialog; call and navigate leave it open after
                // notifying the listener.
                int garageId = mAdapter.getGarageId(position);
                mListener.actionReport(garageId);
                dismiss();
                break;
            default:
                // Reached for any id outside 0 to 2, since newInstance accepts any int.
                throw new RuntimeException("Unknown Action " + mActionId);
        }
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.garage_actions_dialog_title;
    }
}
