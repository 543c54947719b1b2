/*
 * Shows an exception as an alert dialog built by MessageHelper. newInstance stores the Throwable
 * as a Serializable in the fragment's argument Bundle, so it survives the fragment being
 * recreated. onCreateDialog reads it back each time the dialog is built.
 */
package in.selbebex.tools;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

public class MessageDialogFragment extends DialogFragment{

    private static final String ARG_STATUS = "arg_status";

    public static MessageDialogFragment newInstance(Throwable status) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MessageHelper messageHelper = new MessageHelper(getActivity());
        Exception status = (Exception)getArguments().getSerializable(ARG_STATUS);
        return messageHelper.getAlertDialog(status);
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
