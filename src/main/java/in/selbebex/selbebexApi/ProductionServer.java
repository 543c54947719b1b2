/*
 * Supplies the production base URL, which a system property named selbebex.server overrides when
 * set.
 */
package in.selbebex.selbebexApi;

public class ProductionServer implements Server {
    @Override
    public String getBaseUrl() {
        return System.getProperty("selbebex.server", "https://production.example/");
    }
}
