package in.selbebex.tools;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds ProgressBarBackgroundTask.mTextView to the TextView with id android.R.id.text1 inside the
 * given source, and sets it back to null on reset.
 */
public class ProgressBarBackgroundTask$$ViewInjector<T extends ProgressBarBackgroundTask> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is absent; the quoted
        // field name labels that error.
        view = (View) finder.findRequiredView(source, android.R.id.text1, "field 'mTextView'");
        target.mTextView = (TextView) finder.castView(view, android.R.id.text1, "field 'mTextView'");
    }

    @Override
    public void reset(T target) {
        target.mTextView = null;
    }
}
