/*
 * Confirmation dialog for removing a service. Confirming posts a RemoveService event with
 * mServiceId on the inherited bus and closes the dialog; cancelling only closes it.
 */
package in.selbebex.dialogs;

import android.os.Bundle;

import butterknife.OnClick;

import in.selbebex.R;
import in.selbebex.models.serviceListeners.RemoveService;

public class RemoveServiceDialog extends BaseOkCancelDialog {

    /**
     * The arguments go into a Bundle under "title", "description" and "id", so they are restored
     * if the system recreates the fragment.
     */
    public static RemoveServiceDialog newInstance(String title, String description, int id) {
        RemoveServiceDialog fragment = new RemoveServiceDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("description", description);
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.positive_button)
    @Override
    public void onPositiveButtonClick() {
        mBus.post(new RemoveService(mServiceId));
        getDialog().dismiss();
    }

    @OnClick(R.id.negative_button)
    @Override
    public void onNegativeButtonClick() {
        getDialog().dismiss();
    }

}
