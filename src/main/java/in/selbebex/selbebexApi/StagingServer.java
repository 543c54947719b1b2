/*
 * Returns a fixed staging base URL with no property override, unlike ProductionServer.
 */
package in.selbebex.selbebexApi;

public class StagingServer implements Server {

    @Override
    public String getBaseUrl() {
        return "http://staging.example/";
    }
}
