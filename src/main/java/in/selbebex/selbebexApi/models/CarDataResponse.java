/*
 * Lets car data responses such as BrandsResponse expose their entries as one CarData list.
 */
package in.selbebex.selbebexApi.models;

import java.util.List;

public interface CarDataResponse {
    List<CarData> getCarData();
}
