/*
 * A two-button dialog fragment that reports the user's choice on the shared event bus. Factories
 * put the title, the description and an optional id into the arguments. onCreate reads them and
 * fetches the bus, and the fragment lifecycle runs it before onCreateDialog and before any click.
 * onCreateDialog inflates the layout, binds and fills its views and wraps them in a themed
 * AlertDialog. The base button handlers post PositiveDialogAction or NegativeDialogAction and
 * dismiss, and onDismiss posts DismissDialogAction.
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
import in.selbebex.models.PositiveDialogAction;
import in.selbebex.models.serviceListeners.DismissDialogAction;
import in.selbebex.models.serviceListeners.NegativeDialogAction;

public class BaseOkCancelDialog extends BaseFragment {
    /**
     * Argument keys shared with subclasses, whose factories write them before onCreate here reads
     * them back.
     */
    protected static final String EXTRA_TITLE = "title";
    protected static final String EXTRA_DESCRIPTION = "description";
    protected static final String EXTRA_ID = "id";

    @InjectView(R.id.dialog_title) TextView mDialogTitle;
    @InjectView(R.id.dialog_description) TextView mDialogDescription;

    private String mTitle;
    private String mDescription;
    /**
     * Read with getInt, so it is 0 when a factory stores no id, as newInstance here and
     * ConnectDialog do.
     */
    protected int mServiceId;

    protected Bus mBus;

    public static BaseOkCancelDialog newInstance(String title, String description) {
        BaseOkCancelDialog fragment = new BaseOkCancelDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        // Stored with putSerializable but read back with getString in onCreate; a String value
        // satisfies both.
        bundle.putSerializable(EXTRA_DESCRIPTION, description);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
   public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mTitle = bundle.getString(EXTRA_TITLE);
        mDescription = bundle.getString(EXTRA_DESCRIPTION);
        mServiceId = bundle.getInt(EXTRA_ID);
        mBus = ANRBus.getInstance();
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Inflated with a null parent, which is why the InflateParams lint is suppressed; the
        // AlertDialog receives the view through setView.
        final View v = LayoutInflater.from(activity).inflate(R.layout.dialog_service, null);
        // Must come before the setText calls, because this is what assigns mDialogTitle and
        // mDialogDescription.
        ButterKnife.inject(this, v);
        mDialogTitle.setText(mTitle);
        mDialogDescription.setText(mDescription);
        // Only a null description removes the view from the layout; an empty string leaves it
        // visible but blank.
        mDialogDescription.setVisibility(mDescription == null ? View.GONE : View.VISIBLE);
        // The application context must be SelbebexApplication, or this cast throws
        // ClassCastException.
        TypefaceHelper.typeface(v, ((SelbebexApplication) getActivity().getApplicationContext()).getErrorsTypeface());
        // The theme wrapper applies Dialog_Selbebex to the AlertDialog built around the inflated
        // view.
        return new AlertDialog.Builder(new ContextThemeWrapper(activity,R.style.Dialog_Selbebex)).setView(v).create();
    }

    @OnClick(R.id.positive_button)
    public void onPositiveButtonClick() {
        // The subclasses here override this handler, and none of them posts PositiveDialogAction.
        mBus.post(new PositiveDialogAction());
        getDialog().dismiss();
    }

    @OnClick(R.id.negative_button)
    public void onNegativeButtonClick() {
        mBus.post(new NegativeDialogAction());
        getDialog().dismiss();
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.base_dialog_title;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted after the base class has handled the dismissal.
        mBus.post(new DismissDialogAction());
    }
}
