/*
 * Fieldless type whose instances differ from each other only by identity.
 */
package in.selbebex.models;

public class RefreshCarStatus {
    public RefreshCarStatus() {
    }
}
