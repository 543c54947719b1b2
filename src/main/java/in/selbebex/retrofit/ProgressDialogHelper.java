package in.selbebex.retrofit;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.StringRes;

import in.selbebex.dagger.ForActivity;

import javax.inject.Inject;

/**
 * A modal progress dialog kept while a request runs; the caller dismisses it when the request
 * ends.
 */
public class ProgressDialogHelper {

    private final Context mContext;
    private final ProgressDialog mProgressDialog;

    /**
     * Created just in time by Dagger in an activity's graph.
     */
    @Inject
    public ProgressDialogHelper(@ForActivity Context context) {
        mContext = context;
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
    }

    /**
     * Sets the text shown next to the spinner.
     */
    public ProgressDialogHelper setProgressMessage(@StringRes int messageResId) {
        mProgressDialog.setMessage(mContext.getString(messageResId));
        return this;
    }

    /**
     * Shows the dialog.
     */
    public void show() {
        mProgressDialog.show();
    }

    /**
     * Hides the dialog if it is showing.
     */
    public void dismiss() {
        mProgressDialog.dismiss();
    }
}
