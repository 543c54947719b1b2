/*
 * Runs call() on an AsyncTask worker thread and wraps either its value or the Exception it throws
 * in a Result. Back on the UI thread it passes that Result to onSuccess or onException, then calls
 * onFinally. A cancelled task gets none of the three callbacks.
 */
package in.selbebex.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.crashlytics.android.Crashlytics;

import java.util.concurrent.Callable;

public abstract class BackgroundTask<T> extends AsyncTask<Void, Void, Result<T>> implements Callable<T> {

    Context mContext;

    public BackgroundTask(Context context) {
        mContext = context;
    }

    protected Context getContext() {
        return mContext;
    }

    @Override
    protected final void onPostExecute(Result<T> result) {
        if (!isCancelled()) {
            if (result.isError()) {
                Exception exception = result.getException();
                // Every failure is logged to Crashlytics before the subclass handler sees it.
                Crashlytics.logException(exception);
                onException(exception);
            }
            else {
                onSuccess(result.getResult());
            }
            onFinally();
        }
    }

    @Override
    protected final Result<T> doInBackground(Void... params) {
        Result<T> result;
        try {
            // Catching Exception here keeps call() failures from escaping the worker thread, and
            // onPostExecute branches on result.isError().
            result = Result.fromResult(call());
        } catch (Exception e) {
            result = Result.fromError(e);
        }

        return result;

    }

    protected abstract void onSuccess(T result);
    protected abstract void onException(Exception exception);
    protected abstract void onFinally();

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void executeParallel() {
        // From Honeycomb on, execute() runs tasks one at a time, so the thread-pool executor is
        // chosen to let tasks overlap; older releases already run execute() in parallel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            execute(new Void[0]);
        }
    }
}
