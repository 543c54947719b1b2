package in.selbebex.activities;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.OnToolbarActionListener;
import in.selbebex.R;
import in.selbebex.fragment.BaseFragment;
import in.selbebex.fragment.CarProfileFragment;
import in.selbebex.fragment.EditCarFragment;
import in.selbebex.fragment.ProfileChooseCarFragment;
import in.selbebex.fragment.ProfileNewCarFragment;
import in.selbebex.fragment.ShareCarFragment;
import in.selbebex.tools.UserPreferences;

/**
 * Hosts the car screens under one toolbar: the profile, switching, sharing and editing a car. The
 * first screen is chosen by the action the activity was started with. Every screen sits on the back
 * stack, so a screen popping itself after saving returns to the one before it, or closes the
 * activity when it was the first. The result is RESULT_OK once the current car has changed.
 */
public class CarProfileActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener {

    /**
     * The actions this activity is started with, each opening its own first screen.
     */
    public static final String ACTION_CAR_PROFILE = "in.selbebex.ACTION_CAR_PROFILE";
    public static final String ACTION_CAR_CHANGE = "in.selbebex.ACTION_CAR_CHANGE";
    public static final String ACTION_CAR_SHARE = "in.selbebex.ACTION_CAR_SHARE";
    public static final String ACTION_CAR_EDIT = "in.selbebex.ACTION_CAR_EDIT";

    private static final String STATE_CAR_ID = "state_car_id";

    @InjectView(R.id.toolbar_title)
    TextView mUiToolbarTitle;
    @InjectView(R.id.toolbar_primary_icon)
    ImageView mUiToolbarPrimaryIcon;

    private OnToolbarActionListener mListener;
    /**
     * The current car when this activity was created; a different one on resume means the car was
     * switched meanwhile.
     */
    private int mCarId;
    private UserPreferences mUserPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_profile_activity);
        ButterKnife.inject(this);
        TypefaceHelper.typeface(this);

        mUserPreferences = new UserPreferences(this);
        mCarId = savedInstanceState == null
                ? mUserPreferences.getUserCurrentCarId()
                : savedInstanceState.getInt(STATE_CAR_ID);

        final FragmentManager fm = getSupportFragmentManager();
        fm.addOnBackStackChangedListener(this);
        if (savedInstanceState == null) {
            showFragment(getFragment(getIntent().getAction()));
        }
    }

    private BaseFragment getFragment(final String action) {
        switch (action) {
            case ACTION_CAR_PROFILE:
                return CarProfileFragment.newInstance();
            case ACTION_CAR_CHANGE:
                return ProfileChooseCarFragment.newInstance();
            case ACTION_CAR_SHARE:
                return ShareCarFragment.newInstance(
                        getIntent().getIntExtra(ShareCarFragment.EXTRA_CAR_GROUP_ID, 0),
                        getIntent().getIntExtra(ShareCarFragment.EXTRA_CAR_ID, 0));
            case ACTION_CAR_EDIT:
                return EditCarFragment.newInstance();
            default:
                throw new RuntimeException("Unknown action: " + action);
        }
    }

    private void showFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mUserPreferences.getUserCurrentCarId() != mCarId) {
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CAR_ID, mCarId);
    }

    /**
     * Closes the activity once its last screen has been popped.
     */
    @Override
    public void onBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (mUserPreferences.getUserCurrentCarId() != mCarId) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        }
    }

    /**
     * Opens the form for a new car over the current screen.
     */
    public void showNewCarForm() {
        showFragment(ProfileNewCarFragment.newInstance());
    }

    /**
     * Sets the toolbar title and its primary icon; a null icon hides it.
     */
    public void setToolbar(String title, Drawable primaryIcon) {
        mUiToolbarTitle.setText(title);
        mUiToolbarPrimaryIcon.setImageDrawable(primaryIcon);
        mUiToolbarPrimaryIcon.setVisibility(primaryIcon == null ? View.GONE : View.VISIBLE);
    }

    /**
     * The listener told about clicks on the toolbar's primary icon.
     */
    public void setOnToolbarActionListener(OnToolbarActionListener listener) {
        mListener = listener;
    }

    /**
     * Passes a click on the primary icon to the listener, with no tag.
     */
    @OnClick(R.id.toolbar_primary_icon)
    public void onToolbarPrimaryIconClick() {
        if (mListener != null) {
            mListener.onToolbarActionClick(null);
        }
    }

    /**
     * The back icon: goes back one screen, closing the activity after its first.
     */
    @OnClick(R.id.toolbar_home)
    public void onToolbarHomeClick() {
        onBackPressed();
    }

    /**
     * Unchecked cast: throws ClassCastException when given any other activity.
     */
    public static CarProfileActivity fromActivity(FragmentActivity activity) {
        return (CarProfileActivity) activity;
    }
}
