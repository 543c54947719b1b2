package in.selbebex.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import in.selbebex.R;

/**
 * Asks whether to call the given number, then places the call. Near-twin of
 * {@link CallServiceDialog}, with the title made from the number.
 */
public class CallDialog extends BaseOkCancelDialog {
    private static final String EXTRA_PHONE_NUMBER = "phone_number";

    private String mPhoneNumber;

    /**
     * A dialog that calls the given number once confirmed.
     */
    public static CallDialog newInstance(String phoneNumber) {
        CallDialog fragment = new CallDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PHONE_NUMBER, phoneNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhoneNumber = getArguments().getString(EXTRA_PHONE_NUMBER);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        mDialogTitle.setText(getString(R.string.call_dialog_title, mPhoneNumber));
        return dialog;
    }

    /**
     * Bound by the base dialog's injector: places the call (CALL_PHONE permission) and closes.
     */
    @Override
    public void onPositiveButtonClick() {
        startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + mPhoneNumber)));
        getDialog().dismiss();
    }

    /**
     * Bound by the base dialog's injector: closes without calling.
     */
    @Override
    public void onNegativeButtonClick() {
        getDialog().dismiss();
    }
}
