/*
 * Login screen with email-and-password and Facebook sign-in. Views and click handlers are bound by
 * the view injector and mGcmHelper by the Dagger adapter, and the Facebook helper is fetched again
 * on every onResume. The email path validates input in ifValidSend and runs LoginEmailTask. The
 * Facebook path waits for the login listener's onLogin and then sends the session token with
 * LoginFacebookTask. On success, either task hands the user to LoginActivity and starts the
 * location and crash services and GCM registration; the Facebook task then logs out of Facebook,
 * after both success and error.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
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
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.Session;
import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;

import in.selbebex.Api;
import in.selbebex.CrashService;
import in.selbebex.LocationService;
import in.selbebex.R;
import in.selbebex.activities.LoginActivity;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.UserResponse;
import in.selbebex.gcm.GcmHelper;
import in.selbebex.tools.ProgressBarBackgroundTask;

import javax.inject.Inject;

public class LoginFragment extends BaseFragment {

    @Inject
    GcmHelper mGcmHelper;

    @InjectView(R.id.login_email)
    EditText mUiEmail;
    @InjectView(R.id.login_password)
    EditText mUiPassword;
    @InjectView(R.id.login_logo)
    ImageView mUiLogo;

    private Context mContext;
    private SelbebexApi mApi;
    /**
     * Null until the first onResume, which is why onActivityResult checks it.
     */
    private SimpleFacebook mSimpleFacebook;

    // Login listener
    private OnLoginListener mLoginListener = new OnLoginListener() {
        @Override
        public void onFail(String reason) {
        }

        @Override
        public void onException(Throwable throwable) {
        }

        @Override
        public void onThinking() {
        }

        @Override
        public void onLogin() {
            // Only a successful Facebook login acts; the other callbacks do nothing, so a failed
            // or refused login shows no message. The token comes from the helper's current
            // session, and setParams rejects a null token with NullPointerException.
            Session session = mSimpleFacebook.getSession();
            loginFacebook(session.getAccessToken());
        }

        @Override
        public void onNotAcceptingPermissions(Permission.Type type) {
        }
    };

    // Logout listener
    private OnLogoutListener mLogoutListener = new OnLogoutListener() {
        @Override
        public void onFail(String reason) {
        }

        @Override
        public void onException(Throwable throwable) {
        }

        @Override
        public void onThinking() {
        }

        @Override
        public void onLogout() {
        }
    };

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        // Applies the helper's typeface to the activity's views.
        TypefaceHelper.typeface(getActivity());
        mApi = Api.getInstance();
        // Reads mUiLogo, so the views must already be bound by this point.
        detectOrientationAndChangeBg();
    }

    private void detectOrientationAndChangeBg() {
        Resources resources = getActivity().getResources();
        Window window = getActivity().getWindow();
        Display display = ((WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int orientation = display.getRotation();
        // Rotation 90 or 270 sets the landscape window background and hides the logo; 0 or 180
        // shows the logo over the portrait background.
        if (orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270) {
            window.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_dashboard_landscape));
            mUiLogo.setVisibility(View.GONE);
        } else {
            mUiLogo.setVisibility(View.VISIBLE);
            window.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_dashboard));
        }
    }

    private void loginFacebook(String token) {
        LoginFacebookTask mTask = new LoginFacebookTask(mContext);
        mTask.setParams(mApi, token);
        // setFragment lets the task deliver its result callbacks to this fragment.
        mTask.setFragment(this).execute();
    }

    /**
     * Called after the server login finishes, whether it succeeded or failed.
     */
    private void logoutFacebook() {
        mSimpleFacebook.logout(mLogoutListener);
    }

    @OnClick(R.id.login_register)
    public void onRegisterClick() {
        LoginActivity.fromActivity(getActivity()).showRegistrationChooser();
    }

    @OnClick(R.id.login_forget_password_button)
    public void onRecoverPasswordClick() {
        LoginActivity.fromActivity(getActivity()).showForgotPassword();
    }

    @OnClick(R.id.facebook_button)
    public void onFacebookLoginClick() {
        // The Facebook result reaches mLoginListener through the onActivityResult forwarding
        // below.
        mSimpleFacebook.login(mLoginListener);
    }

    @OnClick(R.id.google_button)
    public void onGoogleButtonClick() {
        // Google sign-in only shows a toast here; no login is attempted.
        Toast.makeText(getActivity(), getString(R.string.login_next_version), Toast.LENGTH_SHORT)
                .show();
    }

    @OnClick(R.id.login_login_button)
    public void onLoginClick() {
        ifValidSend();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentActivity activity = getActivity();
        // Forwarding lets the Facebook helper finish a login that returns through an activity
        // result. It is skipped while detached or before the first onResume.
        if (activity != null && mSimpleFacebook != null) {
            mSimpleFacebook.onActivityResult(activity, requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void ifValidSend() {
        CharSequence email = mUiEmail.getText();
        CharSequence password = mUiPassword.getText();
        boolean validInput = true;
        if ((email != null && !TextUtils.isEmpty(email)) || (password != null && !TextUtils
                .isEmpty(password))) {
            if (TextUtils.isEmpty(email)) {
                Toast.makeText(getActivity(), getString(R.string.login_email_empty), Toast
                        .LENGTH_SHORT)
                        .show();
                validInput = false;
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                mUiEmail.setError(getString(R.string.register_bad_email));
                validInput = false;
            }

        } else {
            Toast.makeText(getActivity(), getString(R.string.login_email_password_empty), Toast
                    .LENGTH_SHORT)
                    .show();
            validInput = false;
        }
        if (password == null || TextUtils.isEmpty(password)) {
            Toast.makeText(getActivity(), getString(R.string.login_password_empty), Toast
                    .LENGTH_SHORT)
                    .show();
            validInput = false;
        }

        // validInput being true means both texts are non-empty, so neither is null when toString
        // is called.
        if (validInput) {
            LoginEmailTask task = new LoginEmailTask(getActivity());
            task.setParams(mApi, email.toString(), password.toString()).setFragment(this).execute
                    ();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume so the helper is bound to the current activity.
        mSimpleFacebook = SimpleFacebook.getInstance(getActivity());
    }

    /**
     * Shared success step for both login tasks. It starts the location and crash services and asks
     * GcmHelper to register if it needs to.
     */
    private void sendDeviceIdAndStartServices() {
        FragmentActivity activity = getActivity();
        activity.startService(new Intent(activity, LocationService.class));
        activity.startService(new Intent(activity, CrashService.class));
        mGcmHelper.registerGcmIfNeeded();
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.analytics_login_title;
    }

    /**
     * Static, so it reaches the fragment only through setFragment. setParams must run before
     * execute, or call uses a null mApi.
     */
    public static class LoginFacebookTask extends ProgressBarBackgroundTask<UserResponse,
            LoginFragment> {

        private SelbebexApi mApi;
        private String mToken;

        public LoginFacebookTask(Context context) {
            super(context);
        }

        public LoginFacebookTask setParams(SelbebexApi api, String token) {
            this.mApi = Preconditions.checkNotNull(api);
            this.mToken = Preconditions.checkNotNull(token);
            return this;
        }
        @Override
        protected void onShowFragmentSuccess(LoginFragment fragment, UserResponse data) {
            LoginActivity.fromActivity(fragment.getActivity()).receiveLoggedUser(data, false);
            fragment.sendDeviceIdAndStartServices();
            // The Facebook session is dropped once the server has accepted its token.
            fragment.logoutFacebook();
        }

        @Override
        protected void onShowFragmentError(Exception e, LoginFragment fragment) {
            super.onShowFragmentError(e, fragment);
            // Keeps the base error handling, then logs out of Facebook just as on success.
            fragment.logoutFacebook();
        }

        @Override
        protected String getMessage(Resources resources) {
            return resources.getString(R.string.login_progress);
        }

        @Override
        public UserResponse call() throws Exception {
            // A blocking request; its response becomes the data passed to onShowFragmentSuccess.
            return mApi.users().loginFacebook(mToken).execute();
        }
    }

    /**
     * The email counterpart of LoginFacebookTask. setParams must run before execute, its nulls
     * throw NullPointerException, and errors get only the base handling.
     */
    public static class LoginEmailTask extends ProgressBarBackgroundTask<UserResponse, LoginFragment> {
        private SelbebexApi mApi;
        private String mEmail;
        private String mPassword;

        public LoginEmailTask(Context context) {
            super(context);
        }

        public LoginEmailTask setParams(SelbebexApi api, String email, String password) {
            this.mApi = Preconditions.checkNotNull(api);
            this.mEmail = Preconditions.checkNotNull(email);
            this.mPassword = Preconditions.checkNotNull(password);
            return this;
        }

        @Override
        protected String getMessage(Resources resources) {
            return resources.getString(R.string.login_progress);
        }

        @Override
        protected void onShowFragmentSuccess(LoginFragment fragment, UserResponse data) {
            LoginActivity.fromActivity(fragment.getActivity()).receiveLoggedUser(data, false);
            fragment.sendDeviceIdAndStartServices();
        }

        @Override
        public UserResponse call() throws Exception {
            // Sends the email and password strings exactly as they were typed.
            return mApi.users().login(mEmail, mPassword).execute();
        }
    }
}
