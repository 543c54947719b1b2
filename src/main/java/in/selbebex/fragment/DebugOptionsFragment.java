/*
 * Shows a debug screen that reports the stored OBD type and the user's phone number and lets the
 * user change them. Both labels are filled from UserPreferences once the view exists. Each OBD
 * button writes a type and a matching OBD id to the preferences and then refreshes the label. The
 * clear button removes the stored phone number and re-reads it. UserPreferences must be injected
 * before onViewCreated runs.
 */
package in.selbebex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.models.ObdType;
import in.selbebex.tools.UserPreferences;

import javax.inject.Inject;

public class DebugOptionsFragment extends BaseFragment {

    @InjectView(R.id.debug_options_obd_type)
    TextView mObdType;
    @InjectView(R.id.debug_options_user_phone_number)
    TextView mUserPhoneNumber;

    /**
     * The toolbar shows this text, while getScreenTitleResId returns the settings title resource.
     */
    private static final String TITLE = "Debug Options";

    @Inject
    UserPreferences mUserPreferences;

    public static DebugOptionsFragment newInstance() {
        return new DebugOptionsFragment();
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.settings_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.debug_options_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateObdType(mUserPreferences.getObdType());
        updatePhoneNumber();

        setUpToolbar();
    }

    private void updatePhoneNumber() {
        // String concatenation turns a null number into the text "null", which is what appears
        // after the clear button is pressed.
        mUserPhoneNumber.setText("User's phone number: " + mUserPreferences.getUserPhoneNumber());
    }

    private void updateObdType(ObdType obdType) {
        // name() requires a non-null type, so getObdType must not return null.
        mObdType.setText("Current OBD type: " + obdType.name());
    }

    private void setUpToolbar() {
        MainFragmentActivity activity = MainFragmentActivity.fromActivity(getActivity());
        activity.setToolbar(TITLE);
        // Passing null for both icon and listener leaves the toolbar with a title only.
        activity.setToolbarPrimaryIcon(null, null);
        activity.setToolbarSecondaryIcon(null, null);
    }

    @OnClick(R.id.debug_options_set_obd_none)
    void onObdNoneClick() {
        setObdType(ObdType.NONE);
    }

    @OnClick(R.id.debug_options_set_obd_standard)
    void onObdStandardClick() {
        // The standard button stores BLUETOOTH_CONNECTED, and the premium button below stores
        // GSM_ONLINE.
        setObdType(ObdType.BLUETOOTH_CONNECTED);
    }

    @OnClick(R.id.debug_options_set_obd_premium)
    void onObdPremiumClick() {
        setObdType(ObdType.GSM_ONLINE);
    }

    @OnClick(R.id.debug_options_clear_user_phone_number)
    void onClearUserPhoneNumberClick() {
        // The label is refreshed only after commit, so it reads back the cleared value.
        mUserPreferences.edit().setUserPhone(null).commit();
        updatePhoneNumber();
    }

    private void setObdType(ObdType obdType) {
        // Every type except NONE counts as connected and gets the fixed debug id. NONE stores a
        // null id, so the type and the id change together.
        boolean connected = !ObdType.NONE.equals(obdType);
        mUserPreferences.edit().setObdType(obdType).setObdId(connected ? "debug000000000000000" : null).commit();
        updateObdType(obdType);
    }
}
