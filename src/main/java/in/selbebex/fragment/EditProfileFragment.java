/*
 * Edits the signed-in user's profile through the base profile form. The base form drives
 * performAction, changePassword and the avatar methods, and each one starts a
 * ProgressBarBackgroundTask that calls the users API. The name, phone and avatar tasks all end in
 * updateData, which copies the returned user into UserPreferences, shows a toast, returns
 * RESULT_OK and finishes the activity. An avatar that needs rotation is first decoded by Picasso
 * into mTarget, then rotated and uploaded. A fragment built by newInstance can show a reminder to
 * fill in the required data when it is created.
 */
package in.selbebex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import in.selbebex.Constants;
import in.selbebex.R;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.UserResponse;
import in.selbebex.tools.ImageCaptureHelper;
import in.selbebex.tools.ProgressBarBackgroundTask;

import java.io.File;
import java.util.Random;

public class EditProfileFragment extends BaseProfileFragment {

    public static final int REQUEST_CODE_FILL_DATA = 1;
    private static final String EXTRA_FILL_DATA_FLAG = "extra_fill_data_flag";
    @InjectView(R.id.toolbar_home)
    ImageView mToolbarHome;

    /**
     * The flag is kept in the arguments Bundle so that it survives the fragment being recreated.
     */
    public static EditProfileFragment newInstance(boolean fillDataFlag) {
        EditProfileFragment fragment = new EditProfileFragment();
        Bundle data = new Bundle();
        data.putBoolean(EXTRA_FILL_DATA_FLAG, fillDataFlag);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null here, so the fragment has to be built through newInstance.
        boolean fillRequiredData = getArguments().getBoolean(EXTRA_FILL_DATA_FLAG);
        if (fillRequiredData) {
            showRequiredDataToast();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.edit_profile_fragment;
    }

    @Override
    protected void performAction(CharSequence firstName, CharSequence lastName, String avatarUrl,
            String phoneNumber) {
        UpdateUserData task = new UpdateUserData(getActivity());
        // toString is called on both names, so neither may be null. The avatar argument is not
        // sent by this request.
        task.setParams(mApi, firstName.toString(), lastName.toString(), phoneNumber)
                .setFragment(this)
                .execute();
    }

    @Override
    protected void changePassword(String oldPaswword, String newPassword) {
        UpdatePasswordTask task = new UpdatePasswordTask(getActivity());
        task.setParams(mApi, oldPaswword, newPassword)
                .setFragment(this)
                .execute();
    }

    @Override
    protected boolean validateFields() {
        return true; //all fields are optional
    }

    @Override
    protected void setToolbar(TextView toolbarTitle, ImageView toolbarIcon) {
        toolbarTitle.setText(getString(R.string.edit_profile_title));
        toolbarIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_ab_ok));
    }

    @Override
    protected void onBackClicked() {
        // The activity finishes without setting a result, unlike the success path in updateData.
        manualFinish();
    }

    private void manualFinish() {
        getActivity().finish();
    }

    private void showRequiredDataToast() {
        Toast.makeText(getActivity(), getString(R.string.fill_required_data), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    protected void updateAvatar() {
        // The content URI is resolved to a file path for the rotation check. If rotation is
        // needed, the image is decoded by Picasso and rotated before upload; otherwise the URI is
        // uploaded as it is.
        String filePath = mImageHelper.getRealPathFromURI(Uri.parse(mAvatarUri));
        if (mImageHelper.checkIfRotationRequired(filePath)) {
            mPicasso.load(mAvatarUri).into(mTarget);
        } else {
            UpdateAvatarTask task = new UpdateAvatarTask(getActivity());
            task.setParams(mApi, mAvatarUri)
                    .setFragment(this)
                    .execute();
        }
    }

    @Override
    protected void updateFileAvatar(String path) {
        if (mImageHelper.checkIfRotationRequired(path)) {
            // Here the rotation check uses the path argument, but the bitmap is loaded from a File
            // built from mAvatarUri.
            mPicasso.load(new File(mAvatarUri)).into(mTarget);
        } else {
            UpdateAvatarTask task = new UpdateAvatarTask(getActivity());
            task.setParams(mApi, mAvatarUri)
                    .setFragment(this)
                    .execute();
        }
    }

    /**
     * Kept in a field because Picasso holds targets only weakly, and a target created inline could
     * be collected before the load ends. A failed load does nothing, so no upload follows.
     */
    private final Target mTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            rotateUpdateAvatar(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    private void rotateUpdateAvatar(Bitmap bitmap) {
        RotateAndUpdateAvatarTask task = new RotateAndUpdateAvatarTask(getActivity());
        task.setParams(mApi, bitmap)
                .setFragment(this)
                .execute();
    }

    /**
     * call() sends the names and phone number. On success, the response goes to the fragment's
     * updateData.
     */
    public static class UpdateUserData
            extends ProgressBarBackgroundTask<UserResponse, EditProfileFragment> {

        private SelbebexApi mApi;
        private String mName;
        private String mSurname;
        private String mPhoneNumber;

        public UpdateUserData(Context context) {
            super(context);
        }

        @Override
        protected void onShowFragmentSuccess(EditProfileFragment fragment, UserResponse result) {
            fragment.updateData(result);
        }

        public UpdateUserData setParams(SelbebexApi api, String name, String surname,
                                        String phoneNumber) {
            mApi = Preconditions.checkNotNull(api);
            mName = Preconditions.checkNotNull(name);
            mSurname = Preconditions.checkNotNull(surname);
            mPhoneNumber = phoneNumber;

            return this;
        }

        @Override
        protected String getMessage(Resources resources) {
            return resources.getString(R.string.edit_profile_editing);
        }

        @Override
        public UserResponse call() throws Exception {
            // A null phone number is sent as an empty string.
            return mApi.users()
                    .updateData(mName, mSurname, Strings.nullToEmpty(mPhoneNumber))
                    .execute();
        }
    }

    /**
     * Shared by the user-data and both avatar tasks. It replaces the stored avatar URLs, names,
     * phone and id with the server's copy, then closes the screen.
     */
    private void updateData(UserResponse user) {
        mUserPreferences
                .edit()
                .setSmallAvatarUrl(Constants.createImageUrl(user.thumbUrl))
                .setBigAvatarUrl(Constants.createImageUrl(user.thumbRetinaUrl))
                .setUserName(user.name)
                .setUserSurname(user.surname)
                .setUserPhone(user.phoneNumber)
                .setUserId(user.id)
                .commit();

        Toast.makeText(getActivity(), getString(R.string.profile_updated), Toast.LENGTH_SHORT)
                .show();
        // The result is set before finish so the calling activity receives RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        manualFinish();
    }

    /**
     * A successful password change leaves the screen open and shows nothing further. The task does
     * not override getMessage.
     */
    public static class UpdatePasswordTask
            extends ProgressBarBackgroundTask<Void, EditProfileFragment> {

        private SelbebexApi mApi;
        private String mOldPassword;
        private String mNewPassword;

        public UpdatePasswordTask(Context context) {
            super(context);
        }

        @Override
        protected void onShowFragmentSuccess(EditProfileFragment fragment, Void result) {
        }

        public UpdatePasswordTask setParams(SelbebexApi api, String oldPaswword,
                                            String newPassword){
            mApi = Preconditions.checkNotNull(api);
            mOldPassword = Preconditions.checkNotNull(oldPaswword);
            mNewPassword = Preconditions.checkNotNull(newPassword);
            return this;
        }

        @Override
        public Void call() throws Exception {
            return mApi.users().updatePassword(mOldPassword, mNewPassword).execute();
        }
    }

    public static class UpdateAvatarTask
            extends ProgressBarBackgroundTask<UserResponse, EditProfileFragment> {

        private SelbebexApi mApi;
        private ImageCaptureHelper mImageHelper;
        private String mAvatarUrl;

        public UpdateAvatarTask(Context context) {
            super(context);
            // The helper is built from the task's own context and used in call() to copy the image
            // into a file.
            mImageHelper = new ImageCaptureHelper(context);
        }

        public UpdateAvatarTask setParams(SelbebexApi api, String avatarUrl) {
            mApi = Preconditions.checkNotNull(api);
            mAvatarUrl = Preconditions.checkNotNull(avatarUrl);
            return this;
        }

        @Override
        protected String getMessage(Resources resources) {
            return resources.getString(R.string.edit_editing_avatar);
        }

        @Override
        protected void onShowFragmentSuccess(EditProfileFragment fragment, UserResponse result) {
            fragment.updateData(result);
        }

        @Override
        protected void onShowFragmentError(Exception exception, EditProfileFragment fragment) {
            super.onShowFragmentError(exception, fragment);
        }

        @Override
        public UserResponse call() throws Exception {
            // A random number names the temporary file, so repeated uploads do not reuse one file
            // name.
            File file = mImageHelper.createTempFile(Uri.parse(mAvatarUrl),
                    String.valueOf(new Random().nextDouble()));

            return mApi.users().updateAvatar(file).execute();
        }
    }

    public static class RotateAndUpdateAvatarTask
            extends ProgressBarBackgroundTask<UserResponse, EditProfileFragment> {

        private SelbebexApi mApi;
        private ImageCaptureHelper mImageHelper;
        private Bitmap mAvatarBitmap;

        public RotateAndUpdateAvatarTask(Context context) {
            super(context);
            mImageHelper = new ImageCaptureHelper(context);
        }

        public RotateAndUpdateAvatarTask setParams(SelbebexApi api, Bitmap avatarUrl) {
            mApi = Preconditions.checkNotNull(api);
            mAvatarBitmap = Preconditions.checkNotNull(avatarUrl);
            return this;
        }

        @Override
        protected String getMessage(Resources resources) {
            return resources.getString(R.string.edit_editing_avatar);
        }

        @Override
        protected void onShowFragmentSuccess(EditProfileFragment fragment, UserResponse result) {
            fragment.updateData(result);
        }

        @Override
        public UserResponse call() throws Exception {
            // Rotation works on a mutable copy, so the bitmap Picasso delivered is left unchanged.
            Bitmap bitmap = mAvatarBitmap.copy(mAvatarBitmap.getConfig(), true);
            File file = mImageHelper.rotateBitmapAndReturnFile(bitmap);

            return mApi.users().updateAvatar(file).execute();
        }
    }
}
