/*
 * Gives the base URL API calls are built on; ProductionServer and StagingServer implement it here.
 */
package in.selbebex.selbebexApi;

public interface Server {
    String getBaseUrl();
}
