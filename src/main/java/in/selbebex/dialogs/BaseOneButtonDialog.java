/*
 * A single-button message dialog. The factory stores the title and description in the arguments,
 * and onCreate reads them and takes the shared bus. onCreateDialog inflates the one-button layout,
 * binds and fills its views and wraps them in a themed AlertDialog. The button only dismisses, and
 * the one bus event this class posts comes from onDismiss.
 */
package in.selbebex.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.otto.Bus;

import in.selbebex.ANRBus;
import in.selbebex.SelbebexApplication;
import in.selbebex.R;
import in.selbebex.fragment.BaseFragment;
import in.selbebex.models.serviceListeners.DismissDialogAction;

public class BaseOneButtonDialog extends BaseFragment {

    /**
     * Private to this class and separate from BaseOkCancelDialog's keys, though the factory and
     * onCreate here must use the same ones.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_DESCRIPTION = "description";

    @InjectView(R.id.dialog_title) TextView mDialogTitle;
    @InjectView(R.id.dialog_description) TextView mDialogDescription;

    private String mTitle;
    private String mDescription;

    /**
     * Private, unlike the protected bus in BaseOkCancelDialog, so subclasses cannot post through
     * it.
     */
    private Bus mBus;

    public static BaseOneButtonDialog newInstance(String title, String description) {
        BaseOneButtonDialog fragment = new BaseOneButtonDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_DESCRIPTION, description);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mTitle = bundle.getString(EXTRA_TITLE);
        mDescription = bundle.getString(EXTRA_DESCRIPTION);
        mBus = ANRBus.getInstance();
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Null parent, hence the suppressed InflateParams lint; the view is handed to the
        // AlertDialog through setView below.
        final View v = LayoutInflater.from(activity).inflate(R.layout.one_button_dialog, null);
        // Assigns both TextViews and the neutral-button listener, so it must run before the fields
        // are used.
        ButterKnife.inject(this, v);
        mDialogTitle.setText(mTitle);
        mDialogDescription.setText(mDescription);
        // Only null hides the description; an empty string keeps the view visible but blank.
        mDialogDescription.setVisibility(mDescription == null ? View.GONE : View.VISIBLE);
        // Requires the application context to be SelbebexApplication. Any other type throws
        // ClassCastException.
        TypefaceHelper.typeface(v, ((SelbebexApplication) getActivity().getApplicationContext()).getErrorsTypeface());
        // Uses the same Dialog_Selbebex theme wrapper as BaseOkCancelDialog.
        return new AlertDialog.Builder(new ContextThemeWrapper(activity,R.style.Dialog_Selbebex)).setView(v).create();
    }

    @OnClick(R.id.neutral_button)
    public void onNeutralButtonClick() {
        // Posts nothing itself; DismissDialogAction is sent from onDismiss.
        getDialog().dismiss();
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.base_dialog_title;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mBus.post(new DismissDialogAction());
    }
}
