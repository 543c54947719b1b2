/*
 * Response of regions, handed out unchanged as car data through the shared interface.
 */
package in.selbebex.selbebexApi.models;

import java.util.List;

public class RegionsResponse implements CarDataResponse {

    public List<CarData> regions;

    @Override
    public List<CarData> getCarData() {
        return regions;
    }
}
