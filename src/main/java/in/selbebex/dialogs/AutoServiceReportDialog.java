/*
 * A confirm dialog. Accepting posts a TurnAutoReport event with the service id to the shared bus
 * and closes the dialog, and declining only closes it. Title, description and id travel in the
 * arguments under the base class's keys, and the base onCreate reads the id into mServiceId.
 */
package in.selbebex.dialogs;

import android.os.Bundle;

import butterknife.OnClick;

import in.selbebex.R;
import in.selbebex.models.serviceListeners.TurnAutoReport;

public class AutoServiceReportDialog extends BaseOkCancelDialog {
    public static AutoServiceReportDialog newInstance(String title, String description, int id) {
        AutoServiceReportDialog fragment = new AutoServiceReportDialog();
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
        mBus.post(new TurnAutoReport(mServiceId));
        getDialog().dismiss();
    }

    @Override
    @OnClick(R.id.negative_button)
    public void onNegativeButtonClick() {
        // Unlike the base handler, no NegativeDialogAction is posted.
        getDialog().dismiss();
    }
}
