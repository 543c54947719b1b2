/*
 * Response holding a list of places under the field myPlaces.
 */
package in.selbebex.selbebexApi.models;

import java.util.List;

public class PlacesResponse {
    public List<Place> myPlaces;
}
