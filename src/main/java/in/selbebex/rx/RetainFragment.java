/*
 * Fragment that holds one Observable and asks to be retained across Activity recreation, so a
 * running stream can be picked up again by the new Activity. The Observable is set, read or
 * cleared by callers; it is null until set and after clearObservable.
 */
package in.selbebex.rx;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.google.common.base.Preconditions;

import rx.Observable;

public class RetainFragment<T>
        extends Fragment {

    @Nullable
    private Observable<T> mObservable;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps this object, and therefore mObservable, alive when the
        // hosting Activity is destroyed and recreated for a configuration change.
        setRetainInstance(true);
    }

    public void setObservable(@NonNull final Observable<T> observable) {
        // Null is rejected here; use clearObservable to drop the held stream.
        mObservable = Preconditions.checkNotNull(observable);
    }

    public void clearObservable() {
        mObservable = null;
    }

    @Nullable
    public Observable<T> getObservable() {
        return mObservable;
    }
}
