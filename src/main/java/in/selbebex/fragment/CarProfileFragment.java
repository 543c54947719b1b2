/*
 * Shows the current car's details and the user's avatar, with share, edit and switch actions.
 * onViewCreated builds the helpers and starts a cursor loader whose query comes from CarHelper.
 * onLoadFinished reads the first row by fixed column positions, fills the text views, keeps the
 * car and group ids for sharing, and shows the share and edit buttons only for the owner. Each
 * button click starts an activity by its intent action.
 */
package in.selbebex.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.picasso.Picasso;

import in.selbebex.SelbebexPicasso;
import in.selbebex.R;
import in.selbebex.activities.CarProfileActivity;
import in.selbebex.tools.CarHelper;
import in.selbebex.tools.CircleTransformation;
import in.selbebex.tools.DateHelper;
import in.selbebex.tools.SquareLayout;
import in.selbebex.tools.UnitHelper;
import in.selbebex.tools.UserPreferences;

public class CarProfileFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

  /**
   * Column positions in the cursor from getCurrentCarFromDb. Each must match that query's column
   * order, since onLoadFinished reads values by position only.
   */
  private static final int MILEAGE = 0;
  private static final int VIN = 1;
  private static final int ENGINE_CAPACITY = 2;
  private static final int ENGINE_POWER = 3;
  private static final int TECHNICAL_INSPECTION = 4;
  private static final int BRAND = 5;
  private static final int VERSION = 6;
  private static final int DESCRIPTION = 7;
  private static final int REGISTRATION_DATE = 8;
  private static final int YEAR = 9;
  private static final int GROUP_ID = 10;
  private static final int CAR_ID = 11;
  private static final int IS_OWNER = 12;
  /**
   * Loader id; initLoader with an id that already has a loader reattaches to it instead of
   * starting a new query, for example after a rotation.
   */
  private static final int DATA_LOADER = 0;

  /**
   * Set by CarProfileFragment$$ViewInjector.inject and set back to null by its reset.
   */
  @InjectView(R.id.user_avatar) ImageView mUserAvatar;
  @InjectView(R.id.car_model_info) TextView mCarInfo;
  @InjectView(R.id.car_description) TextView mCarDescription;
  @InjectView(R.id.car_mileage) TextView mCarMileage;
  @InjectView(R.id.car_vin) TextView mCarVin;
  @InjectView(R.id.car_engine_capacity) TextView mCarEngineCapacity;
  @InjectView(R.id.car_engine_power) TextView mCarEnginePower;
  @InjectView(R.id.car_technical_date) TextView mCarTechnicalDate;
  @InjectView(R.id.car_register_date) TextView mCarRegisterDate;
  @InjectView(R.id.car_year) TextView mCarYear;
  @InjectView(R.id.share_car_action) SquareLayout mShareAction;
  @InjectView(R.id.edit_car_action) SquareLayout mEditAction;

  private CarHelper mCarHelper;
  private DateHelper mDateHelper;
  private Picasso mPicasso;
  private UnitHelper mUnitHelper;
  private UserPreferences mUserPreferences;
  private int mCarId;
  private int mCarGroupId;

  public static CarProfileFragment newInstance() {
    return new CarProfileFragment();
  }

  @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.car_profile_fragment, container, false);
  }

  @Override protected int getScreenTitleResId() {
    return R.string.car_profile_title;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    FragmentActivity activity = getActivity();
    TypefaceHelper.typeface(activity);
    // mCarHelper must exist before initLoader below, because initLoader calls onCreateLoader when
    // no loader with this id exists yet.
    mCarHelper = new CarHelper(activity);
    mDateHelper = new DateHelper(activity);
    //noinspection ConstantConditions
    CarProfileActivity.fromActivity(activity).setToolbar(getString(R.string.car_profile_title), null);
    getLoaderManager().initLoader(DATA_LOADER, null, this);

    // Picasso and the preferences are set before loadAvatar, which uses both.
    mPicasso = SelbebexPicasso.getPicassoInstance();
    mUserPreferences = new UserPreferences(activity);
    mUnitHelper = new UnitHelper(activity);
    loadAvatar();
  }

  @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    return mCarHelper.getCurrentCarFromDb();
  }

  @Override public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor data) {
    // An empty cursor leaves every view at its layout default and leaves mCarId and mCarGroupId at
    // 0.
    if (data.moveToFirst()) {
      String units = mUnitHelper.getShortUnitOfLength();
      String power = getString(R.string.power_label);
      mCarInfo.setText(data.getString(BRAND));
      mCarDescription.setText(data.getString(VERSION));
      // The stored mileage as it is, so "123456" shows as "123456" plus the short length unit. A
      // null or non-numeric value makes Long.valueOf throw.
      mCarMileage.setText(
          String.format("%s %s", Long.valueOf(data.getString(MILEAGE)), units));
      mCarVin.setText(data.getString(VIN));
      // Capacity is shown as stored with a cubic centimetre suffix, so "1598" becomes "1598 cm³".
      mCarEngineCapacity.setText(String.format("%s cm\u00b3", data.getString(ENGINE_CAPACITY)));
      mCarEnginePower.setText(
          String.format("%s %s", data.getString(ENGINE_POWER), power));
      mCarTechnicalDate.setText(getDateOrEmpty(data.getLong(TECHNICAL_INSPECTION)));
      mCarRegisterDate.setText(getDateOrEmpty(data.getLong(REGISTRATION_DATE)));
      mCarYear.setText(String.valueOf(data.getInt(YEAR)));
      mCarGroupId = data.getInt(GROUP_ID);
      mCarId = data.getInt(CAR_ID);
      // Only an owner flag of exactly 1 shows share and edit; 0 or any other value hides them.
      setActions(data.getInt(IS_OWNER) == 1);
    }
  }

  /**
   * Dates are stored in seconds; 0 or a negative value gives an empty string instead of a
   * formatted date, so a row with 0 shows a blank field.
   */
  private String getDateOrEmpty(long dateInSeconds) {
    return dateInSeconds > 0 ? mDateHelper.parseDateInSeconds(dateInSeconds) : "";
  }

  /**
   * Without a stored small avatar URL the image view keeps its layout content. Picasso loads
   * asynchronously; centerCrop needs the square resize to avatar_big_size, and the circle crop is
   * applied to the resized image.
   */
  private void loadAvatar() {
    String smallAvatar = mUserPreferences.getSmallAvatar();
    if (smallAvatar != null) {
      mPicasso.load(smallAvatar).centerCrop()
          .resizeDimen(R.dimen.avatar_big_size, R.dimen.avatar_big_size)
          .transform(new CircleTransformation())
          .into(mUserAvatar);
    }
  }

  private void setActions(boolean isOwner) {
    // INVISIBLE rather than GONE keeps the buttons' space, so the layout does not shift between
    // owner and non-owner cars.
    mShareAction.setVisibility(isOwner ? View.VISIBLE : View.INVISIBLE);
    mEditAction.setVisibility(isOwner ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * Nothing to release: onLoadFinished keeps no reference to the cursor.
   */
  @Override public void onLoaderReset(Loader<Cursor> cursorLoader) {}

  @OnClick(R.id.switch_car_action) public void onSwitchClick() {
    startActivity(new Intent("in.selbebex.ACTION_CAR_CHANGE"));
  }

  /**
   * Sends the ids from the last loaded row; before the first load finishes both are 0.
   */
  @OnClick(R.id.share_car_action) public void onShareClick() {
    startActivity(new Intent("in.selbebex.ACTION_CAR_SHARE")
            .putExtra("car_group_id", mCarGroupId)
            .putExtra("car_id", mCarId));
  }

  @OnClick(R.id.edit_car_action) public void onEditClick() {
    startActivity(new Intent("in.selbebex.ACTION_CAR_EDIT"));
  }

}
