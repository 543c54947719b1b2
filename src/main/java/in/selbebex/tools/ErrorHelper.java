/*
 * Drives a screen's loading and error area from status reports. Each report sets the progress
 * bar's visibility from inProgress and the error layout's visibility from whether an exception was
 * given, and the error text comes from MessageHelper.getMessage. A tap on the error layout goes
 * straight to the OnForceReloadListener so the owner can reload.
 */
package in.selbebex.tools;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.common.base.Preconditions;

import in.selbebex.R;

public class ErrorHelper implements View.OnClickListener {
    private final View mProgressBar;
    private final View mErrorLayout;
    private final TextView mErrorMessageTextView;
    private MessageHelper mMessageHelper;
    private final OnForceReloadListener mListener;

    /**
     * mainLayout must contain views with the ids android.R.id.progress, R.id.error_layout and
     * R.id.error_message. If one is missing, the check throws NullPointerException here, when the
     * object is built, rather than later.
     */
    public ErrorHelper(Context context, OnForceReloadListener listener, View mainLayout) {

        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(listener);
        Preconditions.checkNotNull(mainLayout);

        this.mListener = listener;

        mProgressBar = Preconditions.checkNotNull(mainLayout.findViewById(android.R.id.progress));
        mErrorLayout = Preconditions.checkNotNull(mainLayout.findViewById(R.id.error_layout));
        mErrorMessageTextView = Preconditions.checkNotNull((TextView) mainLayout.findViewById(R.id.error_message));

        mErrorLayout.setOnClickListener(this);

        mMessageHelper = new MessageHelper(context);
    }

    /**
     * The two flags are applied independently, so both views can be visible at once. A null status
     * hides the error layout but keeps its earlier text, because setText runs only for an error.
     */
    public void onReportStatus(boolean inProgress, Exception status) {
        boolean isError = status != null;

        mProgressBar.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        mErrorLayout.setVisibility(!isError ? View.GONE : View.VISIBLE);

        if (isError) {
            String errorMessage = getErrorMessage(status);
            mErrorMessageTextView.setText(errorMessage);
        }

    }

    @Override
    public void onClick(View v) {
        mListener.onForceReload();
    }

    private String getErrorMessage(Exception e) {
        return mMessageHelper.getMessage(e);
    }


    public interface OnForceReloadListener {
        void onForceReload();
    }
}
