/*
 * Recorded car route with times, price, length and addresses; createLatLng turns the raw
 * coordinate pairs into map LatLng points and must run before polylinePoints is read.
 */
package in.selbebex.selbebexApi.models;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Route {

    public int id;
    public int carId;
    public int userId;
    public long startTime;
    public long endTime;
    public String routePrice;
    public int length;
    public List<List<Double>> pathFormatted;
    public String startAddress;
    public String endAddress;

    public List<LatLng> polylinePoints;

    /**
     * Returns the stored value times 1000, e.g. 1500 gives 1500000; the field itself is unchanged.
     */
    public long getStartTime() {
        return startTime * 1000;
    }

    public long getEndTime() {
        return endTime * 1000;
    }

    /**
     * Replaces the list on each call; every inner list needs at least two values, index 0 as
     * latitude and index 1 as longitude.
     */
    public void createLatLng() {
        polylinePoints = new ArrayList<>();
        for (List<Double> path : pathFormatted) {
            polylinePoints.add(new LatLng(path.get(0), path.get(1)));
        }
    }
}
