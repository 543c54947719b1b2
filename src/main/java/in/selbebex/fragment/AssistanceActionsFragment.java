/*
 * Runs the roadside-assistance screen: buttons open call, SMS, navigation and report dialogs or
 * first-aid screens, and the fragment receives the dialogs' choices through the two listener
 * interfaces. Location arrives through updateLocation, marked as an Otto subscriber, which stores
 * the latitude and longitude, shows them in degrees, minutes and seconds, and starts a
 * LocationTask. That task reverse-geocodes in the background and hands the address text back
 * through setLocation, which also hides the progress bar. The stored coordinates are later read by
 * onGpsClick to fill an SMS body.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.otto.Subscribe;

import in.selbebex.Api;
import in.selbebex.Constants;
import in.selbebex.R;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.dialogs.AssistanceActionsDialog;
import in.selbebex.dialogs.CallDialog;
import in.selbebex.dialogs.GarageActionsDialog;
import in.selbebex.tasks.ReportTask;
import in.selbebex.tools.ProgressBarBackgroundTask;
import in.selbebex.tools.UserPreferences;

import java.io.IOException;
import java.util.List;

public class AssistanceActionsFragment extends BaseFragment
        implements AssistanceActionsDialog.AssistanceActionsListener,
        GarageActionsDialog.GarageActionsListener {

    /**
     * Each tag is used both to show a dialog and to find it again after recreation; both
     * assistance variants share one tag, and all three garage variants share the other.
     */
    private static final String TAG_ASSISTANCE_DIALOG = "tag_assistance_dialog";
    private static final String TAG_GARAGE_DIALOG = "tag_garage_dialog";

    @InjectView(R.id.position_progress)
    ProgressBar mPositionProgress;

    @InjectView(R.id.position)
    TextView mPosition;

    @InjectView(R.id.coordinates)
    TextView mCoordinates;

    /**
     * These coordinates stay at 0 until the first location update, so mHasLocation records whether
     * they hold a real position.
     */
    private double mLatitude;
    private double mLongitude;
    private boolean mHasLocation;

    private SelbebexApi mApi;
    private UserPreferences mUserPreferences;

    // New instance of assistance actions fragment
    public static AssistanceActionsFragment newInstance() {
        return new AssistanceActionsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // checkNotNull throws a NullPointerException if inflation yields null, so a null view is
        // never returned.
        return Preconditions.checkNotNull(inflater.inflate(R.layout.assistance_actions_fragment, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        TypefaceHelper.typeface(getActivity());

        // Initialise class fields
        mApi = Api.getInstance();
        mUserPreferences = new UserPreferences(getActivity());

        // Check if dialog has been already created
        final AssistanceActionsDialog assistanceDialog =
                (AssistanceActionsDialog) getChildFragmentManager().findFragmentByTag(TAG_ASSISTANCE_DIALOG);

        // A dialog restored by the child fragment manager is a new object, so this fragment
        // registers itself again as its listener.
        final GarageActionsDialog garageDialog =
                (GarageActionsDialog) getChildFragmentManager().findFragmentByTag(TAG_GARAGE_DIALOG);

        if (assistanceDialog != null)
            assistanceDialog.setAssistanceActionsListener(this);

        if (garageDialog != null)
            garageDialog.setGarageActionsListener(this);
    }

    // Make call to 112 number
    @OnClick(R.id.assistance_call_112)
    public void on112CallClick() {
        // The null tag means this dialog is never looked up in onViewCreated and gets no listener.
        CallDialog.newInstance("112").show(getChildFragmentManager(), null);
    }

    // Opens roadside assistance actions dialog
    @OnClick(R.id.assistance_call_assistance)
    public void onAssistanceCallClick() {
        // The two assistance buttons differ only in the int passed here (0 or 1); the garage
        // buttons likewise pass 0, 1 or 2.
        AssistanceActionsDialog dialog = AssistanceActionsDialog.newInstance(0);

        // Make sure listener is notified
        dialog.setAssistanceActionsListener(this);
        dialog.show(getChildFragmentManager(), TAG_ASSISTANCE_DIALOG);
    }

    // Opens assistance position dialog
    @OnClick(R.id.assistance_gps)
    public void onAssistanceGpsClick() {
        AssistanceActionsDialog dialog = AssistanceActionsDialog.newInstance(1);

        // Make sure listener is notified
        dialog.setAssistanceActionsListener(this);
        dialog.show(getChildFragmentManager(), TAG_ASSISTANCE_DIALOG);
    }

    // Opens garage call dialog
    @OnClick(R.id.assistance_call_service)
    public void onCallServiceClick() {
        GarageActionsDialog dialog = GarageActionsDialog.newInstance(0);

        // Make sure listener is notified
        dialog.setGarageActionsListener(this);
        dialog.show(getChildFragmentManager(), TAG_GARAGE_DIALOG);
    }

    // Opens garage navigation dialog
    @OnClick(R.id.assistance_navigate_service)
    public void onNavigateServiceClick() {
        GarageActionsDialog dialog = GarageActionsDialog.newInstance(1);

        // Make sure listener is notified
        dialog.setGarageActionsListener(this);
        dialog.show(getChildFragmentManager(), TAG_GARAGE_DIALOG);
    }

    // Opens garage report dialog
    @OnClick(R.id.assistance_send_report)
    public void onSendReportClick() {
        GarageActionsDialog dialog = GarageActionsDialog.newInstance(2);

        // Make sure listener is notified
        dialog.setGarageActionsListener(this);
        dialog.show(getChildFragmentManager(), TAG_GARAGE_DIALOG);
    }

    // Must be public for Otto
    @SuppressWarnings("UnusedDeclaration")
    @Subscribe public void updateLocation(Location location) {
        // The fields are set before setCoordinates, which reads them.
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        mHasLocation = true;

        setCoordinates();

        // Get location string
        new LocationTask(getActivity())
                .setParams(location)
                .setFragment(this)
                .execute();
    }

    private void setLocation(String location) {
        // Set text
        mPosition.setText(location);
        mPositionProgress.setVisibility(View.GONE);
    }

    // Set coordinates to View
    private void setCoordinates() {
        // Sexagesimal coordinates format
        final int FORMAT_SEXAGESIMAL = Location.FORMAT_SECONDS;

        // FORMAT_SECONDS gives degrees, minutes and seconds separated by colons, with a leading
        // minus for south or west. For example, 15.607 gives about "15:36:25.2", because 0.607 ×
        // 60 = 36.42 minutes and 0.42 × 60 = 25.2 seconds.
        String latitude = Location.convert(mLatitude, FORMAT_SEXAGESIMAL);
        String longitude = Location.convert(mLongitude, FORMAT_SEXAGESIMAL);

        mCoordinates.setText(String.format("%s\n%s",
                formatCoordinates(latitude),
                formatCoordinates(longitude)));
    }

    // Format coordinates to nice form: 15° 36' 25"
    private String formatCoordinates(String text) {
        // This relies on the three colon-separated parts from FORMAT_SECONDS. "15:36:25.2" becomes
        // 15° 36' 25.2".
        String[] coordinates = text.split(":");

        return String.format("%s\u00b0 %s' %s\"",
                coordinates[0],
                coordinates[1],
                coordinates[2]);
    }

    @Override
    public void onCallClick(String phone) {
        startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + phone)));
    }

    @Override
    public void onGpsClick(String phone) {
        // Opens the messaging app addressed to the given number, with the stored coordinates
        // filled into the body once a location has arrived.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("sms:" + phone));
        // Before the first location update the SMS opens with no body instead of sending
        // coordinates of 0, 0.
        if (mHasLocation)
            intent.putExtra("sms_body", getString(R.string.assistance_gps_position, mLatitude, mLongitude));
        startActivity(intent);
    }

    @Override
    public void actionCall(String phone) {
        startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + phone)));
    }

    @Override
    public void actionNavigate(String latitude, String longitude) {
        startActivity(new Intent(Intent.ACTION_VIEW, Constants.getLatLngMapUri(latitude, longitude)));
    }

    @Override
    public void actionReport(int garageId) {
        // Send report
        new ReportTask(getActivity())
                .setParams(mApi, mUserPreferences.getUserCurrentCarId(), garageId)
                .setFragment(this)
                .execute();
    }

    @OnClick(R.id.first_aid)
    public void onFirstAidClick() {
        // The three first-aid buttons start the same action and differ only by extra_id 0, 1 or 2.
        startActivity(new Intent("in.selbebex.ACTION_FIRST_AID")
                .putExtra("extra_id", 0));
    }

    @OnClick(R.id.first_aid_back)
    public void onFirstAidBackClick() {
        startActivity(new Intent("in.selbebex.ACTION_FIRST_AID")
                .putExtra("extra_id", 1));
    }

    @OnClick(R.id.position_help)
    public void onPositionHelp() {
        startActivity(new Intent("in.selbebex.ACTION_FIRST_AID")
                .putExtra("extra_id", 2));
    }

    // Task that sets string value of location
    public static class LocationTask extends
            ProgressBarBackgroundTask<String, AssistanceActionsFragment> {

        /**
         * The Geocoder is created from the task's context in the constructor. setParams must be
         * called before execute, or getAddress will read a null mLocation.
         */
        private Geocoder mGeocoder;
        private Location mLocation;

        public LocationTask(Context context) {
            super(context);
            mGeocoder = new Geocoder(context);
        }

        public LocationTask setParams(Location location) {
            mLocation = location;
            return this;
        }

        @Override
        protected boolean showProgressAtStart() {
            // No task progress is shown at start, because the fragment's own position_progress bar
            // stays visible until setLocation hides it.
            return false;
        }

        @Override
        protected void onShowFragmentSuccess(AssistanceActionsFragment fragment, String output) {
            fragment.setLocation(output);
        }

        /**
         * Errors are ignored, so after a failed lookup the progress bar stays visible and the
         * position text keeps its old value.
         */
        @Override
        protected void onShowFragmentError(Exception ex, AssistanceActionsFragment fragment) {
        }

        @Override
        public String call() throws Exception {
            Address address = getAddress();
            String addressString = null;

            // If address has enough lines
            if (address != null && address.getMaxAddressLineIndex() >= 1) {
                addressString = String.format("%s, %s",
                        address.getAddressLine(1),
                        address.getAddressLine(0));
            }

            return addressString;
        }

        private Address getAddress() throws IOException {
            // Only one result is requested. getFromLocation can throw IOException, for example
            // when the geocoding service is unreachable, and that exception leaves call() and
            // takes the error path.
            List<Address> addresses = mGeocoder.getFromLocation(mLocation.getLatitude(),
                    mLocation.getLongitude(), 1);

            // An empty result list gives null, and call() handles that as "no address".
            return addresses.size() > 0 ? addresses.get(0) : null;
        }
    }
    
    @Override
    protected int getScreenTitleResId() {
        return R.string.assistance_title;
    }
}
