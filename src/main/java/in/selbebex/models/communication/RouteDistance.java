/*
 * Carries a float distance in a public field any holder may change.
 */
package in.selbebex.models.communication;

public class RouteDistance {
    public float currentDistance;

    public RouteDistance(float distance) {
        this.currentDistance = distance;
    }
}
