/*
 * Dialog fragment that offers to turn on Bluetooth. onCreateDialog inflates its own layout, binds
 * the buttons with ButterKnife, applies the errors typeface and wraps the view in a themed
 * AlertDialog. The positive button launches the system request to enable Bluetooth and closes the
 * dialog; the negative one only closes it.
 */
package in.selbebex.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.SelbebexApplication;
import in.selbebex.R;
import in.selbebex.fragment.BaseFragment;

public class NoBluetoothDialog extends BaseFragment {

    public static NoBluetoothDialog newInstance() {
        return new NoBluetoothDialog();
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.no_bluetooth_dialog_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // The layout is inflated with no parent because the AlertDialog that will hold it does not
        // exist yet; the InflateParams lint warning is suppressed for this reason.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_no_bluetooth, null);
        // Binding targets dialogView, the tree that holds both buttons.
        ButterKnife.inject(this, dialogView);
        // Applies the errors typeface to the whole dialog tree. The cast requires the application
        // class to be SelbebexApplication.
        TypefaceHelper.typeface(dialogView, ((SelbebexApplication) getActivity().getApplicationContext()).getErrorsTypeface());
        // The theme wrapper styles only this dialog with Dialog_Selbebex and leaves the activity
        // theme unchanged.
        return new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Dialog_Selbebex))
                .setView(dialogView)
                .create();
    }

    @OnClick(R.id.negative_button)
    public void onNegativeButtonClick() {
        getDialog().dismiss();
    }

    @OnClick(R.id.positive_button)
    public void onPositiveButtonClick() {
        // The request is sent and the dialog is dismissed at once; the user's answer to the system
        // prompt is not awaited here.
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivity(intent);
        getDialog().dismiss();
    }
}
