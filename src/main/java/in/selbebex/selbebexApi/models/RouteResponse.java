/*
 * Response wrapping a single route; process builds its map points via createLatLng.
 */
package in.selbebex.selbebexApi.models;

public class RouteResponse implements ProcessableType {

    public Route route;

    @Override
    public void process() {
        route.createLatLng();
    }
}
