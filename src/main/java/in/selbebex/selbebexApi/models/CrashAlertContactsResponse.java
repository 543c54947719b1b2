/*
 * Parsed list of crash alert recipients under crashAlertRecipients.
 */
package in.selbebex.selbebexApi.models;

import java.util.List;

public class CrashAlertContactsResponse {
    public List<CrashAlertRecipent> crashAlertRecipients;
}
