/*
 * Shows the connected OBD device's settings, reading them from UserPreferences when the view is
 * created and writing switch changes straight back. The device type name decides two things: a
 * name containing "gsm" selects the premium toolbar title, and a name containing "bluetooth" shows
 * the standard options block. The auto-connect and auto-record switches each commit their new
 * value at once. The disconnect button hands off to the hosting MainFragmentActivity.
 */
package in.selbebex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.tools.UserPreferences;

public class MyDeviceFragment extends BaseFragment {

  @InjectView(R.id.my_device_obd_id) TextView mObdId;
  @InjectView(R.id.my_device_obd_id_layout) LinearLayout mObdIdLayout;
  @InjectView(R.id.my_device_auto_connect) SwitchCompat mObdSwitch;
  @InjectView(R.id.my_device_auto_record) SwitchCompat mRecordSwitch;
  @InjectView(R.id.my_device_obd_standard_options) View mObdStandardOptions;
  private UserPreferences mUserPreferences;

  public static MyDeviceFragment newInstance() {
    return new MyDeviceFragment();
  }

  @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.my_device_fragment, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    TypefaceHelper.typeface(getActivity());
    // The preferences must exist before setData and setUpToolbar run, because both read them.
    mUserPreferences = new UserPreferences(getActivity());
    setData();
    setUpToolbar();
  }

  private void setUpToolbar() {
    // The match is case-sensitive, and any type name without "gsm" gets the standard title.
    boolean isPremium = mUserPreferences.getObdType().getName().contains("gsm");
    MainFragmentActivity activity = MainFragmentActivity.fromActivity(getActivity());
    activity.setToolbarWithBackIcon(getString(isPremium ?
        R.string.my_device_connected_to_obd_premium :
        R.string.my_device_connected_to_obd_standard));
    activity.setToolbarPrimaryIcon(null, null);
    activity.setToolbarSecondaryIcon(null, null);
  }

  @Override protected int getScreenTitleResId() {
    return R.string.my_device_title;
  }

  private void setData() {
    mObdStandardOptions.setVisibility(mUserPreferences.getObdType().getName().contains("bluetooth") ? View.VISIBLE : View.GONE);
    mObdSwitch.setChecked(mUserPreferences.isAutoObd());
    mRecordSwitch.setChecked(mUserPreferences.isAutoTrip());
    String id = mUserPreferences.getObdId();
    // A null id hides the id row, and setText then gets null, which a TextView shows as empty
    // text.
    mObdIdLayout.setVisibility(id != null ? View.VISIBLE : View.GONE);
    mObdId.setText(id);
  }

  @OnCheckedChanged(R.id.my_device_auto_connect) public void onObdSwitchChange(boolean isChecked) {
    // Each change is committed right away, so the stored value matches the switch even if the
    // screen is left next.
    mUserPreferences
        .edit()
        .setAutoObd(isChecked)
        .commit();
  }

  @OnCheckedChanged(R.id.my_device_auto_record) public void onRecordSwitchChange(boolean isChecked) {
    mUserPreferences
        .edit()
        .setAutoTrip(isChecked)
        .commit();
  }

  @OnClick(R.id.my_device_disconnect) void onDisconnectClick() {
    MainFragmentActivity.fromActivity(getActivity()).disconnect(true);
  }
}
