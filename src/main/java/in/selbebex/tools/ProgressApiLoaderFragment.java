package in.selbebex.tools;

import android.content.Context;
import android.view.View;

/**
 * Feeds loader progress and results into an ErrorHelper. showProgress reports a busy state, and
 * onLoadMainFinished reports idle together with the result's exception when the result is an
 * error, or null otherwise.
 */
public abstract class ProgressApiLoaderFragment<R extends Result<?>> extends ApiLoaderFragment<R> {

    private ErrorHelper mErrorHelper;

    @Override
    protected void setupErrorHelper(Context context, View view) {
        // Must run before showProgress or onLoadMainFinished, because both of them dereference
        // mErrorHelper.
        mErrorHelper = new ErrorHelper(context, this, view);
    }

    protected abstract boolean isScreenEmpty(R data);

    @Override
    protected void showProgress() {
        mErrorHelper.onReportStatus(true, null);
    }

    @Override
    protected void onLoadMainFinished(R result) {
        Exception exception = null;
        if (result.isError()) {
            exception = result.getException();
        }
        mErrorHelper.onReportStatus(false, exception);
    }

}
