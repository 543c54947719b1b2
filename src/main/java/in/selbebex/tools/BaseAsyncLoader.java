package in.selbebex.tools;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * A loader that keeps its last result: when the loader starts again (e.g. its screen comes back to
 * the front) the kept result is delivered at once and a new load runs.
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
        forceLoad();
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
