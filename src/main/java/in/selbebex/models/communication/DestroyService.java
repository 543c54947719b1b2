/*
 * No payload; code receiving one can only react to its type.
 */
package in.selbebex.models.communication;

public class DestroyService {
    public DestroyService() {
    }
}
