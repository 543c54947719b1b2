/*
 * Response of car models, returned as-is through the shared car data interface.
 */
package in.selbebex.selbebexApi.models;

import java.util.List;

public class ModelsResponse implements CarDataResponse {

    public List<CarData> carModels;

    @Override
    public List<CarData> getCarData() {
        return carModels;
    }
}
