/*
 * Takes an address and its coordinates through the arguments set in newInstance, and shows the
 * address next to a field for the place name. Tapping the toolbar's primary icon checks that the
 * name is not empty, then runs AddPointTask, which posts the place to the server and finishes the
 * activity on success. The home icon pops the back stack instead.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.tools.ProgressBarBackgroundTask;

/**
 * Names the address found by the search and saves it as one of the user's places; the activity
 * finishes once the server stored it.
 */
public class CreatePointFragment extends BaseFragment {

    /**
     * Argument keys, written in newInstance and read back in onCreate.
     */
    private static final String EXTRA_LOCATION = "extra_location";
    private static final String EXTRA_LATITUDE = "extra_latitude";
    private static final String EXTRA_LONGITUDE = "extra_longitude";

    @InjectView(R.id.toolbar_home) ImageView mUiToolbarHome;
    @InjectView(R.id.toolbar_title) TextView mUiToolbarTitle;
    @InjectView(R.id.toolbar_primary_icon) ImageView mUiToolbarPrimaryIcon;
    @InjectView(R.id.point_address) TextView mUiPointAddress;
    @InjectView(R.id.point_name) EditText mUiPointName;

    /**
     * Read from the arguments in onCreate, which the fragment keeps when it is recreated, so these
     * values come back after rotation.
     */
    private String mLocation;
    private double mLatitude;
    private double mLongitude;

    public static CreatePointFragment newInstance(String location, double latitude, double longitude) {
        CreatePointFragment fragment = new CreatePointFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_LOCATION, location);
        args.putDouble(EXTRA_LATITUDE, latitude);
        args.putDouble(EXTRA_LONGITUDE, longitude);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mLocation = args.getString(EXTRA_LOCATION);
        // getDouble gives 0.0 when its key is absent.
        mLatitude = args.getDouble(EXTRA_LATITUDE);
        mLongitude = args.getDouble(EXTRA_LONGITUDE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return Preconditions.checkNotNull(inflater.inflate(R.layout.create_point_fragment, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.typeface(view);
        mUiToolbarTitle.setText(getString(R.string.points_create_title));
        // The address is only shown; the user edits the name alone.
        mUiPointAddress.setText(mLocation);
    }

    @OnClick(R.id.toolbar_home)
    public void onToolbarBackClick() {
        // Back to the search results.
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.toolbar_primary_icon)
    public void onPrimaryIconClick() {
        Editable name = mUiPointName.getText();
        // isEmpty is true for null or length 0 only. A name of two spaces passes and is saved as
        // typed.
        if (TextUtils.isEmpty(name)) {
            // The error shows on the name field and no task starts.
            mUiPointName.setError(getString(R.string.points_empty_name));
        } else {
            // toString copies the current text, so typing after the tap does not change what is
            // sent.
            new AddPointTask(getActivity())
                    .setParams(Api.getInstance(), mLocation, name.toString(), mLatitude, mLongitude)
                    .setFragment(this)
                    .execute();
        }
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.analytics_create_point;
    }

    /**
     * Saves one place with a progress indicator and finishes the activity on success.
     */
    public static class AddPointTask extends ProgressBarBackgroundTask<Void, CreatePointFragment> {
        private SelbebexApi mApi;
        private String mAddress;
        private String mName;
        private double mLatitude;
        private double mLongitude;

        public AddPointTask(Context context) {
            super(context);
        }

        /**
         * Must be called before execute. Returns this so calls can be chained.
         */
        public AddPointTask setParams(SelbebexApi api, String address, String name, double latitude, double longitude) {
            // The api must not be null; setParams has to run before execute, since call reads
            // these fields.
            mApi = Preconditions.checkNotNull(api);
            mAddress = address;
            mName = name;
            mLatitude = latitude;
            mLongitude = longitude;
            return this;
        }

        @Override
        protected String getMessage(Resources resources) {
            return resources.getString(R.string.points_adding_point);
        }

        @Override
        protected void onShowFragmentSuccess(CreatePointFragment fragment, Void response) {
            // Finishes the whole activity, not only this fragment, once the server has stored the
            // place.
            fragment.getActivity().finish();
        }

        @Override
        public Void call() throws Exception {
            // Sends address, name and coordinates; any exception thrown here goes up to
            // ProgressBarBackgroundTask.
            return mApi.places().addPlace(mAddress, mName, mLatitude, mLongitude).execute();
        }
    }
}
