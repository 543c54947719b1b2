/*
 * Holds no state; an instance conveys nothing beyond its class.
 */
package in.selbebex.models;

public class PremiumTutorialNext {
    public PremiumTutorialNext() {
    }
}
