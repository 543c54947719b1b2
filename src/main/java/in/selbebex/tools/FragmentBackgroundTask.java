/*
 * Base for background tasks that deliver their outcome to a Fragment held through a WeakReference,
 * so a running task does not keep the fragment reachable. setFragment must be called before the
 * task runs, or onPreExecute throws IllegalStateException. A result or error goes to the fragment
 * hook when the fragment still exists and is resumed. Otherwise it goes to the context hook, which
 * does nothing unless overridden.
 */
package in.selbebex.tools;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.api.client.repackaged.com.google.common.base.Preconditions;

import java.lang.ref.WeakReference;

public abstract class FragmentBackgroundTask<T, F extends Fragment> extends BackgroundTask<T> {

    protected WeakReference<F> mFragment;
    /**
     * When true, neither onSuccess nor onException calls any hook.
     */
    protected boolean mCancelled = false;

    public FragmentBackgroundTask(Context context) {
        super(context);
    }

    public FragmentBackgroundTask<T,F> setFragment(F fragment) {
        mFragment = new WeakReference<>(fragment);
        return this;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Preconditions.checkState(mFragment != null, "You have to specify fragment before running");
    }

    @Override
    protected void onSuccess(T result) {
        if(!mCancelled) {
            F fragment = mFragment.get();
            if(fragment != null && fragment.isResumed()) {
                onShowFragmentSuccess(fragment, result);
            } else {
                onShowContextSuccess(result);
            }
        }
    }

    @Override
    protected final void onException(Exception e) {
        // An InterruptedException is dropped like a cancelled task, and no hook hears of it.
        if(!mCancelled && !(e instanceof InterruptedException)) {
            F fragment = mFragment.get();
            if(fragment != null && fragment.isResumed()) {
                onShowFragmentError(e, fragment);
            } else {
                onShowContextError();
            }
        }
    }

    @Override
    protected void onFinally() {
    }

    protected abstract void onShowFragmentSuccess(F fragment, T result);

    protected abstract void onShowFragmentError(Exception e, F fragment);

    protected void onShowContextSuccess(T result) {

    }

    protected void onShowContextError() {

    }

}
