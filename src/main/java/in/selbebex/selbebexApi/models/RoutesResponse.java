/*
 * Response listing routes, each wrapped inside a holder object.
 */
package in.selbebex.selbebexApi.models;

import java.util.List;

public class RoutesResponse {

    public static class RouteHolder {

        public Route route;
    }

    public List<RouteHolder> routes;
}
