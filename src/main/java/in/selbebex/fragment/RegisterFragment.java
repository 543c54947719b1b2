/*
 * Runs the registration screen on top of BaseProfileFragment. validateFields checks the email and
 * password inputs. performAction packs the profile values and this fragment's inputs into a
 * RegisterTask. The task's call registers the user, stores the returned auth token and may upload
 * an avatar. On success the task hands the user to LoginActivity, then starts the location and
 * crash services and GCM registration. mAvatarBitmap is shared by updateAvatar, the Picasso target
 * and performAction, and decides which upload path call takes.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import in.selbebex.Api;
import in.selbebex.CrashService;
import in.selbebex.LocationService;
import in.selbebex.R;
import in.selbebex.activities.LoginActivity;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.UserResponse;
import in.selbebex.gcm.GcmHelper;
import in.selbebex.tools.ImageCaptureHelper;
import in.selbebex.tools.ProgressBarBackgroundTask;
import in.selbebex.tools.UserPreferences;

import java.io.File;
import java.util.Random;

import javax.inject.Inject;

public class RegisterFragment extends BaseProfileFragment {

    @InjectView(R.id.register_email)
    EditText mUiEmail;

    @InjectView(R.id.register_password)
    EditText mUiPassword;

    @InjectView(R.id.register_repeat_password)
    EditText mUiRepeatPassword;

    @InjectView(R.id.bottom_action_confirm)
    TextView mBottomAction;

    @Inject
    GcmHelper mGcmHelper;

    /**
     * Set in onViewCreated; performAction passes it to setParams, whose checkNotNull rejects it if
     * the view has not been created yet.
     */
    private SelbebexApi mApi;

    /**
     * Null unless Picasso delivered a bitmap after a rotation check; a non-null value makes
     * RegisterTask upload a rotated copy instead of reading the image from mAvatarUri.
     */
    private Bitmap mAvatarBitmap;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.typeface(getActivity());
        mBottomAction.setText(getString(R.string.bottom_action_done));
        mApi = Api.getInstance();
    }


    @Override protected int getLayoutId() {
        return R.layout.register_fragment;
    }

    @Override protected void performAction(CharSequence firstName, CharSequence lastName,
            String avatarUrl, String phone) {
        // lastName may be null, so it is converted only when present.
        String lastNameRef = null;
        if (lastName != null) {
            lastNameRef = lastName.toString();
        }
        RegisterTask registerTask = new RegisterTask(getActivity());
        // Email and password are read from the fields when the action fires, so they reflect the
        // latest user input.
        registerTask.setParams(mApi,
                firstName.toString(),
                lastNameRef,
                mUiPassword.getText().toString(),
                mUiEmail.getText().toString(),
                mAvatarUri,
                mAvatarBitmap,
                phone)
                .setFragment(this)
                .execute();
    }

    @Override
    protected boolean validateFields() {
        // The checks do not stop at the first failure, so every bad field shows its error in the
        // same pass.
        boolean valid = true;

        CharSequence email = mUiEmail.getText();
        String password = String.valueOf(mUiPassword.getText());
        String repeatPassword = String.valueOf(mUiRepeatPassword.getText());

        // An empty email gets the generic error and skips the pattern test; for example "abc"
        // passes the emptiness check, fails EMAIL_ADDRESS and gets register_bad_email.
        if (email == null || TextUtils.isEmpty(email)) {
            valid = false;
            mUiEmail.setError(getString(R.string.register_enter_correct_data));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            valid = false;
            mUiEmail.setError(getString(R.string.register_bad_email));
        }

        if (password == null || TextUtils.isEmpty(password)) {
            valid = false;
            mUiPassword.setError(getString(R.string.register_enter_correct_data));
        }
        // The mismatch check runs even when the password is empty, so "" and "x" flag both the
        // password and the repeat field.
        if (!password.equals(repeatPassword)) {
            valid = false;
            mUiRepeatPassword.setError(getString(R.string.error_password_do_not_match));
        }
        return valid;
    }

    /**
     * Hands the newly registered user to the hosting LoginActivity, which must be the fragment's
     * current activity.
     */
    private void launchAfterRegistrationPage(UserResponse user) {
        LoginActivity.fromActivity(getActivity()).receiveLoggedUser(user, true);
    }

    @Override protected void setToolbar(TextView toolbarTitle, ImageView toolbarIcon) {
        toolbarTitle.setText(getString(R.string.register_title));
    }

    @OnClick(R.id.bottom_action_back) public void onBackClick() {
        getFragmentManager().popBackStack();
    }

    /**
     * Same as onBackClick, but reached through the base class callback instead of the button.
     */
    @Override protected void onBackClicked() {
        getFragmentManager().popBackStack();
    }

    @Override protected void updateAvatar() {
        // Cleared before loading so a bitmap from an earlier pick is never uploaded; if no
        // rotation is needed it stays null and the task uploads straight from the URI.
        mAvatarBitmap = null;
        String path = mImageHelper.getRealPathFromURI(Uri.parse(mAvatarUri));
        if (mImageHelper.checkIfRotationRequired(path)) {  // todo handle exceptions
            mPicasso.load(mAvatarUri).into(mTarget);
        }
    }
    /**
     * The path is only used for the rotation check; the image Picasso loads still comes from
     * mAvatarUri.
     */
    @Override protected void updateFileAvatar(String path) {
        mAvatarBitmap = null;
        if (mImageHelper.checkIfRotationRequired(path)) {
            mPicasso.load(mAvatarUri).into(mTarget);
        }
    }

    @Override
    protected void changePassword(String oldPassword, String newPassword) {
        // we don't need it here
        return;
    }

    /**
     * Kept in a field so the fragment holds a strong reference, because Picasso holds targets only
     * weakly; if the load fails the bitmap stays null and the upload falls back to the URI path.
     */
    private final Target mTarget = new Target() {
        @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            mAvatarBitmap = bitmap;
        }

        @Override public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
            //nothing to do
        }
    };


    /**
     * A static nested class holds no hidden reference to the fragment; the fragment is supplied
     * through setFragment and comes back in onShowFragmentSuccess.
     */
    public static class RegisterTask extends ProgressBarBackgroundTask<UserResponse, RegisterFragment> {

        private String mName;
        private String mSurname;
        private String mPassword;
        private String mEmail;
        private String mAvatarUrl;
        private Bitmap mAvatarBitmap;
        private String mPhoneNumber;

        private ImageCaptureHelper mImageHelper;
        private UserPreferences mPreferences;
        private SelbebexApi mApi;

        /**
         * The helpers are built from the context passed here, and the task keeps them for its
         * whole run.
         */
        public RegisterTask(Context context) {
            super(context);
            mImageHelper = new ImageCaptureHelper(context);
            mPreferences = new UserPreferences(context);
        }

        public RegisterTask setParams(SelbebexApi api,
                String name,
                String surname,
                String password,
                String email,
                String avatarUrl, Bitmap avatarBitmap, String phoneNumber) {
            // Must be called before execute; api, name, surname, password and email are required
            // non-null, while the avatar values and phone are optional.
            mApi = Preconditions.checkNotNull(api);
            mName = Preconditions.checkNotNull(name);
            mSurname = Preconditions.checkNotNull(surname);
            mPassword = Preconditions.checkNotNull(password);
            mEmail = Preconditions.checkNotNull(email);
            mAvatarUrl = avatarUrl;
            mAvatarBitmap = avatarBitmap;
            mPhoneNumber = phoneNumber;
            return this;
        }

        @Override protected String getMessage(Resources resources) {
            return resources.getString(R.string.register_progress);
        }

        @Override protected void onShowFragmentSuccess(RegisterFragment fragment,
                UserResponse value) {
            // The user is passed to LoginActivity before the device services start.
            fragment.launchAfterRegistrationPage(value);
            fragment.sendDeviceId();
        }

        /**
         * Registers first, then saves the auth token at once, before any avatar upload; when an
         * avatar is uploaded, result is replaced by the updateAvatar response.
         */
        @Override public UserResponse call() throws Exception {
            UserResponse result = mApi.users()
                    .register(mName, mSurname, mPassword, mEmail, mPhoneNumber)
                    .execute();
            mPreferences.edit().setUserAuthToken(result.authToken).commit();

            // There are three cases. A URL with no bitmap is uploaded from a temp file built from
            // the URI. A loaded bitmap is rotated and uploaded. With neither, the register
            // response is returned unchanged.
            if (mAvatarUrl != null && mAvatarBitmap == null) {
                // A random double names the temp file, so repeated registrations do not share a
                // fixed name.
                File temp = mImageHelper.createTempFile(Uri.parse(mAvatarUrl), String.valueOf(new Random().nextDouble()));
                result = mApi.users().updateAvatar(temp).execute();
            } else if (mAvatarBitmap != null) {
                // A mutable copy is rotated, so the bitmap that Picasso delivered to the fragment
                // is left untouched.
                final Bitmap bitmapCopy = mAvatarBitmap.copy(mAvatarBitmap.getConfig(), true);
                File temp = mImageHelper.rotateBitmapAndReturnFile(bitmapCopy);
                result = mApi.users().updateAvatar(temp).execute();
            }

            return result;
        }

    }

    /**
     * Needs the fragment to be attached, since getActivity supplies the context that starts both
     * services.
     */
    private void sendDeviceId() {
        FragmentActivity activity = getActivity();
        Intent locationService = new Intent(activity, LocationService.class);
        activity.startService(locationService);

        Intent crashServiceIntent = new Intent(activity, CrashService.class);
        activity.startService(crashServiceIntent);
        mGcmHelper.registerGcmIfNeeded();

    }
}
