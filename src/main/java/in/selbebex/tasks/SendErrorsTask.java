/*
 * Sends one car's error reports to the server in the background, then writes the reports returned
 * by the server back into the local errors database. Callers must call setParams before the task
 * runs, because call reads the API, car id and reports that only setParams assigns. The database
 * helper is created in the constructor and used only after a successful send.
 */
package in.selbebex.tasks;

import android.content.Context;

import com.google.common.base.Preconditions;

import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.CreateErrorsRequest;
import in.selbebex.selbebexApi.models.ErrorsResponse;
import in.selbebex.tools.BackgroundTask;
import in.selbebex.tools.ErrorsDbHelper;

public class SendErrorsTask extends BackgroundTask<ErrorsResponse> {

    private SelbebexApi mApi;
    private int mCarId;
    private CreateErrorsRequest.ErrorReports mReports;

    private ErrorsDbHelper mErrorHelper;

    public SendErrorsTask(Context context) {
        super(context);

        mErrorHelper = new ErrorsDbHelper(context);
    }

    /**
     * Stores the request inputs and returns this, so it can be chained right after the
     * constructor. Null api or reports fail here with a NullPointerException, not later inside
     * call.
     */
    public SendErrorsTask setParams(SelbebexApi api, int carId, CreateErrorsRequest.ErrorReports reports) {
        mApi = Preconditions.checkNotNull(api);
        mCarId = Preconditions.checkNotNull(carId);
        mReports = Preconditions.checkNotNull(reports);
        return this;
    }

    @Override
    protected void onFinally() {

    }

    @Override
    protected void onSuccess(ErrorsResponse result) {
        // Hands the server's copy of the reports to the helper, so the local rows follow what the
        // server returned rather than what was sent.
        mErrorHelper.updateErrorsInDb(result.errorReports);
    }

    @Override
    protected void onException(Exception exception) {

    }

    @Override
    public ErrorsResponse call() throws Exception {
        // Its return value is the type onSuccess receives, and any exception from the request
        // leaves this method unhandled.
        return mApi.errors().sendErrors(mCarId, mReports).execute();
    }
}
