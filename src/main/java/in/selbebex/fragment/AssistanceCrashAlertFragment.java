/*
 * Shows a crash-alert switch and a contacts entry on the assistance screen. The switch starts from
 * the stored crash-alert preference, and each toggle is written straight back. Tapping contacts
 * asks the hosting MainFragmentActivity to open the crash-alert contacts screen.
 */
package in.selbebex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.tools.UserPreferences;

public class AssistanceCrashAlertFragment extends BaseFragment {

    @InjectView(R.id.crash_alert_switch)
    SwitchCompat mCrashAlert;

    private UserPreferences mPreferences;

    public static AssistanceCrashAlertFragment newInstance() {
        return new AssistanceCrashAlertFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.assistance_crash_alert_fragment, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.typeface(getActivity());

        // mPreferences must exist before setChecked below. If the change listener is already
        // attached, setChecked can call onCrashAlertSwitch, which dereferences it.
        mPreferences = new UserPreferences(getActivity());

        mCrashAlert.setChecked(mPreferences.isCrashAlert());

    }

    @OnClick(R.id.crash_alert_contacts)
    public void onCrashAlertContactsClick() {
        MainFragmentActivity.fromActivity(getActivity())
                .showCrashAlertContacts();
    }

    @OnCheckedChanged(R.id.crash_alert_switch)
    public void onCrashAlertSwitch(boolean checked) {
        // Each toggle is saved at once, so leaving the screen needs no separate save step.
        mPreferences.edit().setCrashAlert(checked).commit();
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.assistance_title;
    }
}
