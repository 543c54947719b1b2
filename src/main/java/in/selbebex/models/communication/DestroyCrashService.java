/*
 * Empty marker class; instances have no fields to read or set.
 */
package in.selbebex.models.communication;

public class DestroyCrashService {
    public DestroyCrashService() {
    }
}
