package in.selbebex.tools;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * A loader that keeps its last result: it is delivered again when the loader restarts, and a new
 * load runs only on a content change or a forced load.
 *
 * @param <D> type of the loaded data
 */
public abstract class BaseAsyncLoader<D> extends AsyncTaskLoader<D> {

    private D mData;

    public BaseAsyncLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(D data) {
        if (isReset()) {
            // A result arriving after reset is dropped.
            return;
        }
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        mData = null;
    }
}
