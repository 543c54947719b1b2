/*
 * Shows the settings screen: a switch for keeping the screen on, plus entries for the OBD device,
 * profile editing, the about page and logout. Preferences are read through UserPreferences in
 * onViewCreated and written back when the switch changes. Logout clears stored preferences,
 * announces events on the shared Otto bus, opens the login screen, deletes the app's
 * content-provider tables, and finishes the activity. Toolbar changes and in-app navigation go
 * through MainFragmentActivity.
 */
package in.selbebex.fragment;

import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.api.client.util.Lists;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.otto.Bus;

import in.selbebex.ANRBus;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.models.communication.DestroyService;
import in.selbebex.models.communication.Disconnect;
import in.selbebex.models.communication.UpdateNotification;
import in.selbebex.tools.AppContract;
import in.selbebex.tools.UserPreferences;

import java.util.ArrayList;

public class SettingsFragment extends BaseFragment {

    @InjectView(R.id.screen_switch)
    SwitchCompat mScreenSwitch;

    private UserPreferences mUserPreferences;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.typeface(getActivity());

        mUserPreferences = new UserPreferences(getActivity());

        // Restoring the switch may call onScreenSwitchChange, which returns early because the
        // value already matches the stored preference.
        mScreenSwitch.setChecked(mUserPreferences.isScreenAlive());

        setUpToolbar();
    }

    private void setUpToolbar() {
        MainFragmentActivity mainFragmentActivity = MainFragmentActivity.fromActivity(getActivity());

        mainFragmentActivity.setToolbar(getString(R.string.settings_title));
        // Both icon slots get null arguments, so this screen supplies no toolbar icons of its own.
        mainFragmentActivity.setToolbarPrimaryIcon(null, null);
        mainFragmentActivity.setToolbarSecondaryIcon(null, null);
    }

    @OnClick(R.id.settings_my_device)
    public void onMyDeviceClick() {
        // Without a configured OBD device, the user is sent by intent action to the device chooser
        // instead of the device screen.
        if (mUserPreferences.isObdConfigured()) {
            MainFragmentActivity.fromActivity(getActivity()).showMyDevice();
        } else {
            startActivity(new Intent("in.selbebex.ACTION_CHOOSE_OBD"));
        }
    }

    @OnCheckedChanged(R.id.screen_switch)
    public void onScreenSwitchChange(boolean switchOn) {
        // Skips both the warning toast and the write when the switch already matches the stored
        // value, as it does when onViewCreated restores it.
        if (switchOn == mUserPreferences.isScreenAlive())
            return;
        if (switchOn)
            Toast.makeText(
                    getActivity(),
                    getString(R.string.settings_screen_alive_warning),
                    Toast.LENGTH_SHORT).show();
        // Only turning the switch on shows the warning, but changes in both directions are saved.
        mUserPreferences.edit().setScreenAlive(switchOn).commit();
    }

    @OnClick(R.id.edit_profile)
    public void onEditProfileClick() {
        startActivity(new Intent("in.selbebex.ACTION_PROFILE"));
    }

    @OnClick(R.id.logout_button)
    public void onLogoutClick() {
        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Dialog_Selbebex))
                .setTitle(getString(R.string.settings_logout_title))
                .setMessage(getString(R.string.settings_logout_body))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Order on confirm: clear preferences, post UpdateNotification, start the
                        // login screen, post the service and disconnect events, delete the tables,
                        // and finish.
                        mUserPreferences.edit().clear().commit();
                        postProgress(new UpdateNotification());
                        startActivity(new Intent("in.selbebex.ACTION_LOGIN"));

                        Bus bus = ANRBus.getInstance();

                        bus.post(new DestroyService());
                        bus.post(new Disconnect());

                        // This must run before finish, because clearDatabase reaches the content
                        // resolver through getActivity().
                        clearDatabase();
                        getActivity().finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void clearDatabase() {
        final ArrayList<ContentProviderOperation> ops = Lists.newArrayList();

        // Each delete has no selection, so it targets every row at its URI; eight tables are
        // emptied in total.
        ops.add(ContentProviderOperation.newDelete(AppContract.Cost.CONTENT_URI).build());
        ops.add(ContentProviderOperation.newDelete(AppContract.Route.CONTENT_URI).build());
        ops.add(ContentProviderOperation.newDelete(AppContract.Service.CONTENT_URI).build());
        ops.add(ContentProviderOperation.newDelete(AppContract.RoadsideAssistance.CONTENT_URI).build());
        ops.add(ContentProviderOperation.newDelete(AppContract.Error.CONTENT_URI).build());
        ops.add(ContentProviderOperation.newDelete(AppContract.Car.CONTENT_URI).build());
        ops.add(ContentProviderOperation.newDelete(AppContract.FeedEntry.CONTENT_URI).build());
        ops.add(ContentProviderOperation.newDelete(AppContract.ConnectionAnalytics.CONTENT_URI).build());

        try {
            // All eight deletes are sent together as one batch to the "in.selbebex" authority.
            getActivity().getContentResolver().applyBatch("in.selbebex", ops);
        } catch (RemoteException | OperationApplicationException e) {
            // A failed batch is rethrown as an unchecked exception, so logout stops there instead
            // of continuing.
            throw new RuntimeException(e);
        }
    }

    /**
     * Posts any event object on the shared ANRBus; logout uses it for UpdateNotification.
     */
    public void postProgress(Object o) {
        final Bus bus = ANRBus.getInstance();
        bus.post(o);
    }

    @OnClick(R.id.about_label)
    public void onVersionLabelClick() {
        MainFragmentActivity.fromActivity(getActivity()).showAbout();
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.settings_title;
    }
}
