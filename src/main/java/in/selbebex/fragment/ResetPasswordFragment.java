/*
 * Lets a user ask for a password reset by email. onResetClick validates the email field and, if it
 * is valid, runs a ResetPasswordTask whose call sends the request through the users API. On
 * success the task shows a toast and pops the back stack. The login button pops back, and the
 * register button asks LoginActivity for the registration chooser. The window background is chosen
 * by display rotation when the view is created.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.activities.LoginActivity;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.tools.ProgressBarBackgroundTask;

public class ResetPasswordFragment extends BaseFragment {

    @InjectView(R.id.reset_input_email)
    EditText mUiEmail;

    private SelbebexApi mApi;

    public static ResetPasswordFragment newInstance() {
        return new ResetPasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reset_password_fragment, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.typeface(getActivity());
        // Must be set before a reset click, because setParams rejects a null api.
        mApi = Api.getInstance();
        setBackgroundImage();
    }

    private void setBackgroundImage() {
        Resources resources = getActivity().getResources();
        // get and set background
        Window window = getActivity().getWindow();
        WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The rotation is measured from the device's natural orientation: 90 and 270 pick the
        // landscape drawable, while 0 and 180 fall to the default.
        int rotation = display.getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                window.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_dashboard_landscape));
                break;
            default: window.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_dashboard));
                break;
        }
    }

    @OnClick(R.id.reset_password_button) public void onResetClick() {
        ifValidSend();
    }

    private void ifValidSend() {
        boolean valid = true;

        CharSequence email = mUiEmail.getText();

        // Same rules as registration: an empty email gets the generic error, and a non-empty one
        // that fails EMAIL_ADDRESS gets register_bad_email.
        if (email == null || TextUtils.isEmpty(email)) {
            valid = false;
            mUiEmail.setError(getString(R.string.register_enter_correct_data));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            valid = false;
            mUiEmail.setError(getString(R.string.register_bad_email));
        }

        // The task runs only when both checks pass; otherwise the field shows its error and
        // nothing is sent.
        if (valid) {
            ResetPasswordTask resetTask = new ResetPasswordTask(getActivity());
            resetTask.setParams(mApi, email.toString()).setFragment(this).execute();
        }
    }

    @OnClick(R.id.login_button) public void onLoginClick() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.register_button) public void onRegisterClick() {
        LoginActivity.fromActivity(getActivity()).showRegistrationChooser();
    }

    /**
     * Uses Void because a reset returns nothing the screen needs; success alone triggers the toast
     * and the navigation.
     */
    public static class ResetPasswordTask extends ProgressBarBackgroundTask<Void, ResetPasswordFragment> {

        private String mEmail;

        private SelbebexApi mApi;

        public ResetPasswordTask(Context context) {
            super(context);
        }

        /**
         * Must be called before execute; both arguments are checked as non-null.
         */
        public ResetPasswordTask setParams(SelbebexApi api, String email) {
            mApi = Preconditions.checkNotNull(api);
            mEmail = Preconditions.checkNotNull(email);
            return this;
        }

        @Override protected String getMessage(Resources resources) {
            return resources.getString(R.string.resetting_password);
        }

        @Override protected void onShowFragmentSuccess(ResetPasswordFragment fragment, Void value) {
            Toast.makeText(fragment.getActivity(),
                    fragment.getString(R.string.password_reset),
                    Toast.LENGTH_LONG)
                    .show();
            // The toast is built from the fragment's activity, so the fragment must still be
            // attached when success is delivered.
            fragment.getFragmentManager().popBackStack();
        }

        @Override public Void call() throws Exception {
            // Whatever execute returns is passed on as the Void result; any exception from the
            // request escapes call.
            return mApi.users().resetPassword(mEmail).execute();
        }
    }

    @Override protected int getScreenTitleResId() {
        return R.string.analytics_reset_title;
    }
}
