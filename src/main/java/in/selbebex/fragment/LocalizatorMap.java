package in.selbebex.fragment;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The map shown inside the car-location and point-details screens, added as their child fragment
 * into R.id.map.
 */
public class LocalizatorMap extends SupportMapFragment {
}
