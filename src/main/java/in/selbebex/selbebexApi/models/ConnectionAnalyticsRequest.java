/*
 * Request body sending a batch of ConnectionAnalytic records under obdBluetoothEvents.
 */
package in.selbebex.selbebexApi.models;

import in.selbebex.selbebexApi.ConnectionAnalytic;

import java.util.List;

public class ConnectionAnalyticsRequest {
    public List<ConnectionAnalytic> obdBluetoothEvents;
}
