/*
 * Shows the user's cars as pins on a Google map. The current car gets a green pin, and each
 * owner's avatar is drawn into their car's pin. DataLoader fetches the car list, downloads each
 * avatar as a round bitmap and reverse-geocodes each car's position. When it succeeds,
 * onLoadMainFinished stores the list and setCarsPins draws it, but only once onResume has taken
 * the map from the child map fragment added in onActivityCreated. Whichever of the two comes
 * second does the drawing. The user's own position arrives through the Otto subscription
 * updateLocation and is used only to frame the camera.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import in.selbebex.Api;
import in.selbebex.SelbebexPicasso;
import in.selbebex.Constants;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.adapters.InfoAdapter;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.selbebexApi.models.CarsResponse;
import in.selbebex.tools.ApiAsyncLoader;
import in.selbebex.tools.CircleTransformation;
import in.selbebex.tools.ProgressApiLoaderFragment;
import in.selbebex.tools.Result;
import in.selbebex.tools.UserPreferences;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocalizatorFragment extends ProgressApiLoaderFragment<Result<CarsResponse>>
        implements GoogleMap.OnInfoWindowClickListener {

    /**
     * The hosting activity, stored in onViewCreated; onResume needs it to initialise the Maps
     * library.
     */
    private Context mContext;
    private SupportMapFragment mMapFragment;
    /**
     * Stays null until the first onResume, and setCarsPins draws nothing while it is null.
     */
    private GoogleMap mMap;
    /**
     * Links each drawn marker back to its car. It is rebuilt on every setCarsPins, handed to
     * InfoAdapter for the info windows and read by onInfoWindowClick.
     */
    private Map<Marker, Car> mMarkers = new HashMap<Marker, Car>();
    /**
     * The last successfully loaded list, null until the first success. Keeping it lets onResume
     * draw the pins when the load finished before the map existed.
     */
    private List<CarsResponse.CarHolder> mCars;
    private SelbebexApi mApi;
    /**
     * The current car id from preferences. It decides which pin is green and which marker the
     * camera frames together with the user.
     */
    private int mCarId;
    /**
     * Filled by updateLocation; both coordinates stay 0.0 until the first Location event arrives.
     */
    private double mLatitude;
    private double mLongitude;
    private InfoAdapter mInfoAdapter;

    public static LocalizatorFragment newInstance() {
        return new LocalizatorFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = Api.getInstance();
    }

    @Override
    protected View onCreateChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return Preconditions.checkNotNull(inflater.inflate(R.layout.localizator_fragment, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpToolbar();
        mContext = getActivity();
        UserPreferences prefs = new UserPreferences(mContext);
        mCarId = prefs.getUserCurrentCarId();
        // The adapter gets mCarId, so the id must be read from preferences first.
        mInfoAdapter = new InfoAdapter(getActivity(), mCarId);
        // Shows the hint toast only on a fresh start, not when the view is restored after a
        // configuration change.
        if (savedInstanceState == null) {
            Toast.makeText(getActivity(), getString(R.string.localizator_message), Toast.LENGTH_LONG).show();
        }
    }

    private void setUpToolbar() {
        MainFragmentActivity activity = MainFragmentActivity.fromActivity(getActivity());
        activity.setToolbar(getString(R.string.localizator_title));
        activity.setToolbarPrimaryIcon(null, null);
        activity.setToolbarSecondaryIcon(null, null);
    }

    @Override
    protected boolean isScreenEmpty(Result<CarsResponse> data) {
        // Always false, so no loaded result is treated as an empty screen.
        return false;
    }

    @Override
    protected Loader<Result<CarsResponse>> onCreateMainLoader(Bundle bundle) {
        return new DataLoader(getActivity(), mApi);
    }

    @Override
    protected void onLoadMainFinished(Result<CarsResponse> data) {
        super.onLoadMainFinished(data);
        // A failed load leaves the previous list and pins in place.
        if (data.isSuccess()) {
            mCars = data.getResult().cars;
            setCarsPins();
        }
    }

    private void setCarsPins() {
        if (mMap != null) {
            // Clearing both the marker map and the map itself keeps the two in step, and a reload
            // does not stack new pins on old ones.
            mMarkers.clear();
            mMap.clear();
            mMap.setMyLocationEnabled(true);
            Marker currentCarMarker = null;
            for (CarsResponse.CarHolder carHolder : mCars) {
                Car car = carHolder.car;
                // A car without coordinates gets no marker and no entry in mMarkers.
                if (car.lnglatFormatted != null) {
                    // Passes this car's own id, which getPinWithAvatar compares with mCarId to
                    // choose the pin colour.
                    Bitmap pin = getPinWithAvatar(car.avatarBitmap, car.id);
                    // LatLng takes latitude first, so element 0 of lnglatFormatted is used as
                    // latitude and element 1 as longitude.
                    MarkerOptions marker = new MarkerOptions()
                            .position(new LatLng(car.lnglatFormatted.get(0), car.lnglatFormatted.get(1)))
                            .icon(BitmapDescriptorFactory.fromBitmap(pin));
                    Marker tmp = mMap.addMarker(marker);
                    // If several cars share the current id, the last one drawn is framed.
                    if (mCarId == car.id) {
                        currentCarMarker = tmp;
                    }
                    mMarkers.put(tmp, car);
                }
            }
            animateCameraPosition(currentCarMarker);
            mInfoAdapter.swapData(mMarkers);
        }
    }

    /**
     * With a current-car marker, the camera fits both the user and that car; without one, it
     * centres on the user at zoom 16.
     */
    private void animateCameraPosition(Marker currentCarMarker) {
        LatLng userPoint = new LatLng(mLatitude, mLongitude);
        if (currentCarMarker != null) {
            final LatLngBounds bounds = (new LatLngBounds.Builder())
                    .include(userPoint)
                    .include(currentCarMarker.getPosition())
                    .build();
            final int boundsPadding = getResources().getDimensionPixelOffset(R.dimen.localizator_bounds);
            // newLatLngBounds needs a map that has been laid out, so the move waits for the
            // map-loaded callback.
            mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, boundsPadding));
                }
            });
        } else {
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(userPoint)
                    .zoom((float) 16)
                    .build();
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * The base pin is green for the current car and the default pin otherwise. A null avatar
     * returns the plain pin.
     */
    private Bitmap getPinWithAvatar(Bitmap bmp, int currentCarId) {
        Bitmap pin;
        if (currentCarId == mCarId)
            pin = BitmapFactory.decodeResource(getResources(), R.drawable.pin_green);
        else
            pin = BitmapFactory.decodeResource(getResources(), R.drawable.pin);
        if (bmp != null) {
            pin = connectPinWithAvatar(bmp, pin);
        }
        return pin;
    }

    /**
     * The result has the pin's size. The pin is drawn first and the avatar on top, centred
     * horizontally and offset down by map_avatar_margin_top. For example, a 100 px pin and a 60 px
     * avatar put the avatar's left edge at (100 - 60) / 2 = 20.
     */
    private Bitmap connectPinWithAvatar(Bitmap bmp, Bitmap pin) {
        Bitmap bmpWithBackground = Bitmap.createBitmap(pin.getWidth(), pin.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpWithBackground);
        Paint paint = new Paint();
        int pinCenterX = (canvas.getWidth() - bmp.getWidth()) / 2;
        canvas.drawBitmap(pin, 0, 0, paint);
        canvas.drawBitmap(bmp, pinCenterX, getResources().getDimension(R.dimen.map_avatar_margin_top), paint);
        return bmpWithBackground;
    }

    @Override
    protected void onLoadMainReset() {

    }

    /**
     * Only stores the coordinates. The camera uses them the next time setCarsPins runs; pins are
     * not redrawn here.
     */
    @Subscribe
    public void updateLocation(Location location) {
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each activity creation makes a new map fragment, and replace swaps out any one already
        // in R.id.map.
        mMapFragment = new LocalizatorMap();
        FragmentManager fm = getChildFragmentManager();
        fm.beginTransaction()
                .replace(R.id.map, mMapFragment)
                .commit();
        // Runs the transaction now, so the child map fragment is attached before onResume asks it
        // for its map.
        fm.executePendingTransactions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map is set up once per fragment instance; later resumes skip this block.
        if (mMap == null) {
            // Initialising first lets BitmapDescriptorFactory build pin icons.
            MapsInitializer.initialize(mContext);
            mMap = mMapFragment.getMap();
            mMap.setInfoWindowAdapter(mInfoAdapter);
            mMap.setOnInfoWindowClickListener(this);
            // Covers a load that finished before the map existed, when setCarsPins returned
            // without drawing.
            if (mCars != null)
                setCarsPins();
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Car car = mMarkers.get(marker);
        if (car.lnglatFormatted != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Constants.getLatLngMapUri(
                    car.lnglatFormatted.get(0), car.lnglatFormatted.get(1))));
        }
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.localizator_title;
    }

    /**
     * A static loader, so it holds no reference to the fragment. Picasso's blocking get() is
     * rejected on the main thread, so this path depends on loadFromApi running off it.
     */
    private static class DataLoader extends ApiAsyncLoader<CarsResponse> {

        private SelbebexApi mApi;

        private Geocoder mGeocoder;
        private Picasso mPicasso;

        public DataLoader(Context context, SelbebexApi api) {
            super(context);
            this.mApi = Preconditions.checkNotNull(api);
            // The default locale makes the geocoded address lines come back in the user's
            // language.
            this.mGeocoder = new Geocoder(context, Locale.getDefault());
            this.mPicasso = SelbebexPicasso.getPicassoInstance();
        }

        @Override
        protected CarsResponse loadFromApi() throws Exception {
            // A blocking request; the returned cars are then enriched in place before the response
            // is handed back.
            CarsResponse response = mApi.localizator().getCars().execute();
            for (CarsResponse.CarHolder carHolder : response.cars) {
                Car car = carHolder.car;
                // An avatar that fails to load leaves that car's pin without one.
                try {
                    // The bitmap is kept on the car model, so setCarsPins can compose pins without
                    // downloading again.
                    car.avatarBitmap = getAvatarBitmap(car.ownerAvatar);
                } catch (IOException e) {
                    car.avatarBitmap = null;
                }
                List<Double> lnglatFormatted = car.lnglatFormatted;
                if (lnglatFormatted != null) {
                    // Element 0 is passed as latitude, matching how setCarsPins places the marker.
                    car.geoCodedAddress = getAddress(lnglatFormatted.get(0), lnglatFormatted.get(1));
                }
            }
            return response;
        }

        private Bitmap getAvatarBitmap(String avatar) throws IOException {
            // A car with no avatar gets a null bitmap and so a plain pin.
            if (avatar == null) return null;
            // Centre-crops to a square of map_avatar_dimen on each side, then cuts it to a circle.
            return mPicasso.load(Constants.createImageUrl(avatar))
                    .centerCrop()
                    .resizeDimen(R.dimen.map_avatar_dimen, R.dimen.map_avatar_dimen)
                    .transform(new CircleTransformation())
                    .get();
        }

        private String getAddress(double latitude, double longitude) {
            try {
                // Asks for at most one result.
                List<Address> listAddresses = mGeocoder.getFromLocation(latitude, longitude, 1);
                if (listAddresses != null && listAddresses.size() > 0) {
                    Address address = listAddresses.get(0);
                    // The second address line comes first. For example, lines "Main St 1" and
                    // "Springfield" give "Springfield, Main St 1". A single line stands alone.
                    return address.getAddressLine(1) == null ? address.getAddressLine(0)
                            : String.format("%s, %s", address.getAddressLine(1), address.getAddressLine(0));
                }
            } catch (IOException e) {
                // A geocoder failure leaves the car without an address instead of failing the
                // whole load.
                return null;
            }
            return null;
        }
    }
}
