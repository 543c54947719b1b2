/*
 * Confirmation dialog for sending a manual report. Confirming posts a SendManualReport carrying
 * mServiceId on the inherited bus and closes the dialog; cancelling only closes it.
 */
package in.selbebex.dialogs;

import android.os.Bundle;

import butterknife.OnClick;

import in.selbebex.R;
import in.selbebex.models.serviceListeners.SendManualReport;

public class ManualServiceReportDialog extends BaseOkCancelDialog {

    /**
     * Title, description and id are stored as fragment arguments under "title", "description" and
     * "id", so they survive the system recreating the fragment.
     */
    public static ManualServiceReportDialog newInstance(String title, String description, int id) {
        ManualServiceReportDialog fragment = new ManualServiceReportDialog();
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
        mBus.post(new SendManualReport(mServiceId));
        getDialog().dismiss();
    }

    @OnClick(R.id.negative_button)
    @Override
    public void onNegativeButtonClick() {
        getDialog().dismiss();
    }

}
