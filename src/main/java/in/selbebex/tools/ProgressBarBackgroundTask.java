/*
 * Shows a custom progress dialog while a fragment-bound background task runs, and removes the
 * dialog when the task ends. onPreExecute calls onShowProgress, which inflates the progress_dialog
 * layout, binds its text label and shows a title-less TaskProgressDialog. onFinally dismisses that
 * dialog if it is still attached. Subclasses can turn the dialog off through showProgressAtStart
 * or add a label through getMessage, and errors that reach a fragment are shown as a
 * MessageDialogFragment.
 */
package in.selbebex.tools;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import in.selbebex.R;

/**
 * An extension of {@link FragmentBackgroundTask} which displays a {@link TaskProgressDialog}
 * while the task runs.
 *
 * @param <T> The type of the task result
 * @param <F> The type of the {@link android.support.v4.app.Fragment} that this task is bound to
 */
public abstract class ProgressBarBackgroundTask<T, F extends Fragment> extends FragmentBackgroundTask<T, F> {

    private TaskProgressDialog mProgressDialog;

    /**
     * Bound only when the dialog layout is inflated, so it stays null if showProgressAtStart
     * returns false.
     */
    @InjectView(android.R.id.text1)
    TextView mTextView;

    Resources mResources;
    LayoutInflater mInflater;

    public ProgressBarBackgroundTask(Context context) {
        super(context);
        mResources = context.getResources();
        mInflater  = LayoutInflater.from(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        onShowProgress();
    }

    protected void onShowProgress() {
        if (showProgressAtStart()) {
            View view = mInflater.inflate(R.layout.progress_dialog, null, false);
            // Injection binds into this task rather than into the dialog, and it must happen
            // before mTextView is used below.
            ButterKnife.inject(this, view);

            mProgressDialog = new TaskProgressDialog(getContext());
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setContentView(view);
            mProgressDialog.show();

            String progressMessage = getMessage(mResources);
            // A null message leaves the label's visibility and text as the layout defines them.
            if (progressMessage != null) {
                // Show the optional message label
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setText(progressMessage);
            }
        }
    }

    protected boolean showProgressAtStart() {
        return true;
    }

    protected String getMessage(Resources res) {
        return null;
    }

    private void onDismissProgress() {
        // The dialog is null when showProgressAtStart returned false, and a dialog that is no
        // longer attached is not dismissed.
        if (mProgressDialog != null) {
            if (mProgressDialog.isAttached()) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onFinally() {
        onDismissProgress();
    }

    @Override
    protected void onShowFragmentError(Exception e, F fragment) {
        // The child FragmentManager ties the error dialog to this fragment's lifecycle.
        FragmentManager fm = fragment.getChildFragmentManager();
        MessageDialogFragment.newInstance(e).show(fm, null);
    }
}
