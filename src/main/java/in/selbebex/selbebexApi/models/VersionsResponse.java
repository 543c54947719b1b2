/*
 * Response of car versions, returned unchanged through the shared car data interface.
 */
package in.selbebex.selbebexApi.models;

import java.util.List;

public class VersionsResponse implements CarDataResponse {

    public List<CarData> carVersions;

    @Override
    public List<CarData> getCarData() {
        return carVersions;
    }
}
