/*
 * Request body wrapping a single place to be added.
 */
package in.selbebex.selbebexApi.models;

public class NewPlaceRequest {
    public Place myPlace;
}
