/*
 * Offers the ways to register: Facebook, email sign-up, or switching to login, plus a terms link.
 * A Facebook tap starts a login through SimpleFacebook. On success, the session's access token
 * goes to RegisterFacebookTask, which sends it to the backend behind a progress message. After a
 * successful response, the user is handed to LoginActivity, location and crash services start, GCM
 * registration is requested, and the Facebook session is logged out. It is also logged out after
 * an error. mSimpleFacebook is only assigned in onResume, so Facebook taps and forwarded activity
 * results depend on onResume having run.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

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

public class ChooseRegistrationFragment extends BaseFragment {

	@InjectView(in.selbebex.R.id.facebook_button_label)
	TextView mFacebookButtonLabel;
    @InjectView(R.id.google_button_label)
    TextView mGoogleButtonLabel;
    @InjectView(R.id.terms_link)
    TextView mTermsLink;
    /**
     * Filled by the Dagger adapter's injectMembers, not by the view injector.
     */
    @Inject
    GcmHelper mGcmHelper;

    private SelbebexApi mApi;
    /**
     * Assigned in onResume, not at construction.
     */
    private SimpleFacebook mSimpleFacebook;

    /**
     * Only onLogin acts. Declined permissions, failures and exceptions are ignored, so the screen
     * stays as it is with no message.
     */
    private OnLoginListener mLoginListener = new OnLoginListener() {
        @Override
        public void onLogin() {
            Session session = mSimpleFacebook.getSession();
            loginFacebook(session.getAccessToken());
        }

        @Override
        public void onNotAcceptingPermissions(Permission.Type type) {
        }

        @Override
        public void onThinking() {
        }

        @Override
        public void onFail(String reason) {
        }

        @Override
        public void onException(Throwable throwable) {
        }
    };

    public static ChooseRegistrationFragment newInstance() {
        return new ChooseRegistrationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.choose_registration_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.typeface(getActivity());
        mApi = Api.getInstance();
        setButtonLabels();
        setBackgroundImage();
        setUnderlineLink();
    }

    private void setUnderlineLink() {
        String text = getString(R.string.register_terms_link);
        SpannableString content = new SpannableString(text);
        // The span covers the whole string, from 0 to its length, so the entire link text is
        // underlined.
        content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        mTermsLink.setText(content);
    }

    private void loginFacebook(String token) {
        // The fragment is handed to the task so its success and error callbacks can reach it; the
        // task itself is a static class with no implicit outer reference.
        new RegisterFacebookTask(getActivity())
                .setParams(mApi, token)
                .setFragment(this)
                .execute();
    }

    private void setButtonLabels() {
        mFacebookButtonLabel.setText(getString(R.string.register_via_facebook));
        mGoogleButtonLabel.setText(getString(R.string.register_via_google));
    }

    private void setBackgroundImage() {
        Resources res = getActivity().getResources();
        Window window = getActivity().getWindow();
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Rotations of 90 or 270 degrees pick the landscape background, while 0 and 180 pick the
        // regular one. The choice is made once, when the view is created.
        int rotation = display.getRotation();
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            window.setBackgroundDrawable(res.getDrawable(R.drawable.bg_dashboard_landscape));
        } else {
            window.setBackgroundDrawable(res.getDrawable(R.drawable.bg_dashboard));
        }
    }

    @OnClick(R.id.facebook_button)
    public void onFacebookClick() {
        // The login result arrives through mLoginListener, partly via the activity results
        // forwarded in onActivityResult.
        mSimpleFacebook.login(mLoginListener);
    }

    @OnClick(R.id.login_action)
    public void onLoginClick() {
		LoginActivity.fromActivity(getActivity()).showLoginScreen();
    }

    @OnClick(R.id.email_registration_button)
    public void onEmailRegistrationClick() {
		LoginActivity.fromActivity(getActivity()).showEmailRegister();
    }

    @OnClick(R.id.terms_link)
    public void onTermsLinkClick() {
        // The terms page is opened in whatever app handles ACTION_VIEW for that address.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://vehiclehub.example/regulations"));
        startActivity(intent);
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.analytics_register_choose_title;
    }

    /**
     * Starts the location and crash services, then asks the GCM helper to register if it needs to.
     * It is called only after a successful Facebook registration.
     */
    private void sendDeviceIdAndStartServices() {
        FragmentActivity activity = getActivity();
        activity.startService(new Intent(activity, LocationService.class));
        activity.startService(new Intent(activity, CrashService.class));
        mGcmHelper.registerGcmIfNeeded();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to SimpleFacebook so a login started from this fragment can
        // complete.
        mSimpleFacebook.onActivityResult(getActivity(), requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetched on every resume with the current activity.
        mSimpleFacebook = SimpleFacebook.getInstance(getActivity());
    }

    /**
     * All logout callbacks are ignored; the logout is fire-and-forget.
     */
    private OnLogoutListener mLogoutListener = new OnLogoutListener() {
        @Override
        public void onLogout() {
        }

        @Override
        public void onThinking() {
        }

        @Override
        public void onFail(String reason) {
        }

        @Override
        public void onException(Throwable throwable) {
        }
    };

    private void logoutFacebook() {
        mSimpleFacebook.logout(mLogoutListener);
    }

    public static class RegisterFacebookTask extends ProgressBarBackgroundTask<UserResponse, ChooseRegistrationFragment> {

        private SelbebexApi mApi;
        private String mToken;

        public RegisterFacebookTask(Context context) {
            super(context);
        }

        /**
         * Both values are required before execute(). checkNotNull fails fast on null, and
         * returning this allows the builder-style chain used in loginFacebook.
         */
        public RegisterFacebookTask setParams(SelbebexApi api, String token) {
            mApi = Preconditions.checkNotNull(api);
            mToken = Preconditions.checkNotNull(token);
            return this;
        }

        @Override
        protected String getMessage(Resources resources) {
            return resources.getString(R.string.login_registering);
        }

        /**
         * Performs the backend Facebook login synchronously with the stored token and returns its
         * response.
         */
        @Override public UserResponse call() throws Exception {
            return mApi.users().loginFacebook(mToken).execute();
        }

        @Override
        protected void onShowFragmentSuccess(ChooseRegistrationFragment fragment, UserResponse userResponse) {
            // The order matters: the user is handed to LoginActivity first, then the services
            // start, and only then is the Facebook session dropped.
            LoginActivity.fromActivity(fragment.getActivity()).receiveLoggedUser(userResponse, false);
            fragment.sendDeviceIdAndStartServices();
            fragment.logoutFacebook();
        }

        @Override
        protected void onShowFragmentError(Exception e, ChooseRegistrationFragment fragment) {
            super.onShowFragmentError(e, fragment);
            // The Facebook session is logged out on failure as well, so no session is left behind
            // after either outcome.
            fragment.logoutFacebook();
        }
    }

}
