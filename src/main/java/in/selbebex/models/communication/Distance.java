/*
 * Carries one float distance, set at construction; the field is package-visible.
 */
package in.selbebex.models.communication;

public class Distance {
    float distance;
    public Distance(float distance){
        this.distance=distance;
    }

    public float getDistance() {
        return distance;
    }
}
