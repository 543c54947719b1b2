/*
 * Exposes the parsed carBrands list through CarDataResponse like other car data lists.
 */
package in.selbebex.selbebexApi.models;

import java.util.List;

public class BrandsResponse implements CarDataResponse {

    public List<CarData> carBrands;

    @Override
    public List<CarData> getCarData() {
        return carBrands;
    }
}
