/*
 * A list dialog of roadside assistance entries that passes the tapped entry's phone number to a
 * listener, either as a call or as a GPS request. newInstance stores the action id in the
 * arguments bundle and onCreate reads it back. That id then picks both the title and which
 * listener method a click reaches. onCreateDialog builds the adapter before delegating to the base
 * class. swapAdapterData either loads the loader's cursor into that adapter or shows the
 * empty-state text.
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
import in.selbebex.adapters.AssistanceActionsAdapter;
import in.selbebex.tools.RoadsideDbHelper;

public class AssistanceActionsDialog extends BaseListDialog {

    /**
     * Key shared by newInstance and onCreate; because the id lives in the arguments, it is read
     * again whenever the fragment is recreated.
     */
    private static final String EXTRA_ACTION_ID = "extra_action_id";

    public static final int ACTION_CALL = 0;
    public static final int ACTION_GPS = 1;

    private AssistanceActionsListener mListener;
    private AssistanceActionsAdapter mAdapter;

    /**
     * Expected to be ACTION_CALL or ACTION_GPS; any other value makes onListItemClick throw.
     */
    private int mActionId;

    public interface AssistanceActionsListener {
        void onCallClick(String phoneNumber);
        void onGpsClick(String geoData);
    }

    public void setAssistanceActionsListener(AssistanceActionsListener listener) {
        mListener = listener;
    }

    public static AssistanceActionsDialog newInstance(int actionId) {
        AssistanceActionsDialog dialog = new AssistanceActionsDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_ACTION_ID, actionId);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when the key is absent, which equals ACTION_CALL, so a dialog built
        // without newInstance acts as a call dialog.
        mActionId = Preconditions.checkNotNull(getArguments().getInt(EXTRA_ACTION_ID));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built before delegating, so getAdapter returns this adapter rather than null from here
        // on.
        mAdapter  = new AssistanceActionsAdapter(getActivity());
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.assistance_actions_dialog_title;
    }

    @Override
    public String getDialogTitle() {
        // Every id other than ACTION_CALL gets the send-GPS title, not only ACTION_GPS.
        return mActionId == ACTION_CALL ? getString(R.string.assistance_call_dialog) :
            getString(R.string.assistance_send_gps_dialog);
    }

    public CursorLoader getLoader() {
        RoadsideDbHelper dbHelper = new RoadsideDbHelper(getActivity());
        return dbHelper.getRoadsidesForDialog();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void swapAdapterData(Cursor cursor) {
        // An empty cursor is not swapped in, so the adapter keeps the cursor it already held and
        // the empty-state text is shown instead.
        if(cursor.getCount() > 0)
            mAdapter.swapCursor(cursor);
        else {
            mEmptyText.setText(getString(R.string.assistance_no_assistance));
            mEmptyText.setVisibility(View.VISIBLE);
        }
    }

    public void onListItemClick(int position) {
        // The same value feeds both branches; for ACTION_GPS it reaches the listener as the
        // geoData argument.
        String roadsidePhoneNumber = mAdapter.getRoadsidePhoneNumber(position);
        switch(mActionId) {
            case ACTION_CALL:
                mListener.onCallClick(roadsidePhoneNumber);
                break;
            case ACTION_GPS:
                mListener.onGpsClick(roadsidePhoneNumber);
                break;
            default:
                // Reached only when the arguments held an id other than 0 or 1.
                throw new RuntimeException("Unknown action " + mActionId);
        }
    }
}
