/*
 * Response listing gas station locations, each inside a holder, alongside a separate list of brand
 * names.
 */
package in.selbebex.selbebexApi.models;

import java.util.List;

public class GasStationsResponse {

    public static class GasStationHolder {

        public GasStationLocation gasStationLocation;
    }

    public List<GasStationHolder> gasStationLocations;
    public List<String> gasStationBrands;
}
