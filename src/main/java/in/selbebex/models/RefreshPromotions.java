/*
 * No fields or behavior; only the type itself conveys meaning.
 */
package in.selbebex.models;

public class RefreshPromotions {
    public RefreshPromotions() {
    }
}
