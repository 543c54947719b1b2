/*
 * Sends a report for a car to a garage through the API in the background under a progress message,
 * and on success shows a long toast confirming that the report was sent. The car and garage ids
 * come from setParams, which must run before call.
 */
package in.selbebex.tasks;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import com.google.common.base.Preconditions;

import in.selbebex.R;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.fragment.BaseFragment;
import in.selbebex.tools.ProgressBarBackgroundTask;

public class ReportTask
        extends ProgressBarBackgroundTask<Void, BaseFragment> {

    private SelbebexApi mApi;
    private int         mCarId;
    private int         mGarageId;

    public ReportTask(final Context context) {
        super(context);
    }

    public ReportTask setParams(final SelbebexApi api, final int carId, final int garageId) {
        // Chained setter; a null api throws NullPointerException here, before the task can run.
        mApi = Preconditions.checkNotNull(api);
        mCarId = Preconditions.checkNotNull(carId);
        mGarageId = Preconditions.checkNotNull(garageId);
        return this;
    }

    @Override
    protected String getMessage(final Resources resources) {
        return resources.getString(R.string.service_sending_report);
    }

    @Override
    protected void onShowFragmentSuccess(final BaseFragment f, final Void v) {
        // The toast is shown through the fragment's Activity, so the fragment must still be
        // attached when success is delivered.
        Toast.makeText(f.getActivity(), R.string.service_report_sent, Toast.LENGTH_LONG).show();
    }

    @Override
    public Void call()
            throws Exception {
        // The request yields Void, so the task's result is always null; success is signalled only
        // by call returning without an exception.
        return mApi.garage().sendRaport(mCarId, mGarageId).execute();
    }
}
