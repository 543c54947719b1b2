/*
 * Response of version years as strings; getCarData wraps each year in a new CarData, keeping list
 * order and building a fresh list per call.
 */
package in.selbebex.selbebexApi.models;

import java.util.ArrayList;
import java.util.List;

public class YearsResponse implements CarDataResponse {

    public List<String> carVersionYears;

    @Override
    public List<CarData> getCarData() {
        List<CarData> carData = new ArrayList<>();
        for (String year : carVersionYears) {
            carData.add(new CarData(year));
        }
        return carData;
    }
}
