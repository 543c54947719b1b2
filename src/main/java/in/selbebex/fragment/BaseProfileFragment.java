package in.selbebex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.picasso.Picasso;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.tools.ImageCaptureHelper;
import in.selbebex.tools.UserPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

/**
 * The profile form shared by registration and profile editing: name, surname, phone and avatar,
 * filled from the stored profile. The avatar is picked from the gallery or taken with the camera;
 * a gallery pick reaches {@link #updateAvatar()}, a photo {@link #updateFileAvatar(String)}, both
 * with {@link #mAvatarUri} set. The toolbar icon or the bottom confirm button send the form through
 * {@link #performAction} once {@link #validateFields()} agrees.
 */
public abstract class BaseProfileFragment extends BaseFragment {

    private static final int REQUEST_AVATAR = 1;
    private static final String EXTRA_AVATAR_URI = "extra_avatar_uri";

    @InjectView(R.id.toolbar_title)
    TextView mUiToolbarTitle;
    @InjectView(R.id.toolbar_primary_icon)
    ImageView mUiToolbarIcon;
    @InjectView(R.id.profile_avatar)
    ImageView mUiAvatar;
    @InjectView(R.id.profile_name)
    EditText mUiName;
    @InjectView(R.id.profile_surname)
    EditText mUiSurname;
    @InjectView(R.id.profile_phone)
    EditText mUiPhone;
    @Optional
    @InjectView(R.id.profile_old_password)
    EditText mUiOldPassword;
    @Optional
    @InjectView(R.id.profile_new_password)
    EditText mUiNewPassword;

    @Inject
    protected Picasso mPicasso;
    @Inject
    protected UserPreferences mUserPreferences;

    protected SelbebexApi mApi;
    protected ImageCaptureHelper mImageHelper;

    /**
     * The picked avatar as a content or file URI string; null until one is picked.
     */
    protected String mAvatarUri;

    /**
     * The form's layout: toolbar_title, toolbar_primary_icon, toolbar_home and the profile_*
     * fields.
     */
    protected abstract int getLayoutId();

    /**
     * Sends the form. The phone is null when left empty.
     */
    protected abstract void performAction(CharSequence firstName, CharSequence lastName, String avatarUrl, String phone);

    protected abstract boolean validateFields();

    protected abstract void setToolbar(TextView toolbarTitle, ImageView toolbarIcon);

    protected abstract void onBackClicked();

    /**
     * A gallery picture was picked into {@link #mAvatarUri}.
     */
    protected abstract void updateAvatar();

    /**
     * A photo was taken and saved at path; {@link #mAvatarUri} is its file URI.
     */
    protected abstract void updateFileAvatar(String path);

    protected abstract void changePassword(String oldPassword, String newPassword);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = Api.getInstance();
        mImageHelper = new ImageCaptureHelper(getActivity());
        if (savedInstanceState != null) {
            mAvatarUri = savedInstanceState.getString(EXTRA_AVATAR_URI);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.typeface(view);
        setToolbar(mUiToolbarTitle, mUiToolbarIcon);
        if (savedInstanceState == null) {
            mUiName.setText(mUserPreferences.getUsername());
            mUiSurname.setText(mUserPreferences.getUserSurname());
            mUiPhone.setText(mUserPreferences.getUserPhoneNumber());
        }
        showAvatar();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_AVATAR_URI, mAvatarUri);
    }

    private void showAvatar() {
        String avatar = mAvatarUri != null ? mAvatarUri : mUserPreferences.getBigAvatar();
        if (avatar != null) {
            mPicasso.load(avatar).into(mUiAvatar);
        }
    }

    @OnClick(R.id.toolbar_home)
    void onToolbarHomeClick() {
        onBackClicked();
    }

    @Optional
    @OnClick({R.id.toolbar_primary_icon, R.id.bottom_action_confirm})
    void onConfirmClick() {
        if (validateFields()) {
            CharSequence phone = mUiPhone.getText();
            performAction(mUiName.getText(), mUiSurname.getText(), mAvatarUri,
                    TextUtils.isEmpty(phone) ? null : phone.toString());
        }
    }

    @Optional
    @OnClick(R.id.profile_change_password)
    void onChangePasswordClick() {
        changePassword(mUiOldPassword.getText().toString(), mUiNewPassword.getText().toString());
    }

    @OnClick(R.id.profile_avatar)
    void onAvatarClick() {
        // Null when there is no external storage; the helper has told the user.
        Intent intent = mImageHelper.createSelectOrCaptureImageIntent();
        if (intent != null) {
            startActivityForResult(intent, REQUEST_AVATAR);
        }
    }

    /**
     * A gallery answers with the picture's URI, a camera with a small bitmap in the "data" extra,
     * which is saved to the cache first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_AVATAR || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (data.getData() != null) {
            mAvatarUri = data.getData().toString();
            showAvatar();
            updateAvatar();
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            File file = new File(getActivity().getCacheDir(), "avatar-" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                Log.e("BaseProfileFragment", "Could not save the captured avatar", e);
                file.delete();
                return;
            }
            mAvatarUri = Uri.fromFile(file).toString();
            showAvatar();
            updateFileAvatar(file.getPath());
        }
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.analytics_profile;
    }
}
