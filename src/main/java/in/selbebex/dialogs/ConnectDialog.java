/*
 * A title-only confirm dialog. Accepting posts a ConnectEvent to the shared bus and closes it, and
 * declining only closes it. No description is stored, so the base class hides that view, and
 * mServiceId stays 0.
 */
package in.selbebex.dialogs;

import android.os.Bundle;

import butterknife.OnClick;

import in.selbebex.R;
import in.selbebex.models.ConnectEvent;

public class ConnectDialog extends BaseOkCancelDialog {

    public static ConnectDialog newInstance(String title) {
        ConnectDialog fragment = new ConnectDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @OnClick(R.id.positive_button)
    public void onPositiveButtonClick() {
        mBus.post(new ConnectEvent());
        getDialog().dismiss();
    }

    @Override
    @OnClick(R.id.negative_button)
    public void onNegativeButtonClick() {
        getDialog().dismiss();
    }
}
