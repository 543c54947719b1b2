/*
 * Parsed list of cars, each wrapped in a holder under a car key.
 */
package in.selbebex.selbebexApi.models;

import java.util.List;

public class CarsResponse {

    public List<CarHolder> cars;

    public static class CarHolder {
        public Car car;
    }
}
