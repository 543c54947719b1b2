/*
 * A confirm dialog that starts a phone call to its stored number when accepted and then closes.
 * Declining closes it without posting any event. Only the title and number go into the arguments,
 * so the description reads as null and the base class hides that view.
 */
package in.selbebex.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.OnClick;

import in.selbebex.R;

public class CallServiceDialog extends BaseOkCancelDialog {
    private static final String EXTRA_PHONE_NUMBER = "phone_number";

    private String mPhoneNumber;

    public static CallServiceDialog newInstance(String title, String phoneNumber) {
        CallServiceDialog fragment = new CallServiceDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putSerializable(EXTRA_PHONE_NUMBER, phoneNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Runs after the base onCreate has read the title; the number has its own key.
        mPhoneNumber = bundle.getString(EXTRA_PHONE_NUMBER);
    }

    @Override
    @OnClick(R.id.positive_button)
    public void onPositiveButtonClick() {
        // ACTION_CALL dials at once instead of opening the dialer, and it needs the CALL_PHONE
        // permission.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + mPhoneNumber));
        startActivity(callIntent);
        getDialog().dismiss();
    }

    @Override
    @OnClick(R.id.negative_button)
    public void onNegativeButtonClick() {
        getDialog().dismiss();
    }
}
