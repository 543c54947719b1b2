package in.selbebex.tools;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog a task shows while it runs. It knows whether its window is still attached, so the task
 * does not dismiss it after its activity is gone.
 */
public class TaskProgressDialog extends Dialog {

    private boolean mIsAttached;

    public TaskProgressDialog(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        mIsAttached = false;
        super.onDetachedFromWindow();
    }

    /**
     * @return true while the dialog's window is attached
     */
    public boolean isAttached() {
        return mIsAttached;
    }
}
