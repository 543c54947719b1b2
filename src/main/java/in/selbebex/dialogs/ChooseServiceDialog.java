/*
 * A yes/no dialog about a service. Either button posts a ChooseService event with the service id
 * from the arguments and then closes the dialog. The flag is true for the positive button and
 * false for the negative one, so, unlike the base class, declining also sends the id.
 */
package in.selbebex.dialogs;

import android.os.Bundle;

import butterknife.OnClick;

import in.selbebex.R;
import in.selbebex.models.serviceListeners.ChooseService;

public class ChooseServiceDialog extends BaseOkCancelDialog {

    /**
     * The id is read back into mServiceId by the base onCreate.
     */
    public static ChooseServiceDialog newInstance(String title, String description, int id) {
        ChooseServiceDialog fragment = new ChooseServiceDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_DESCRIPTION, description);
        bundle.putInt(EXTRA_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @OnClick(R.id.positive_button)
    public void onPositiveButtonClick() {
        mBus.post(new ChooseService(mServiceId, true));
        getDialog().dismiss();
    }

    @Override
    @OnClick(R.id.negative_button)
    public void onNegativeButtonClick() {
        mBus.post(new ChooseService(mServiceId, false));
        getDialog().dismiss();
    }
}
