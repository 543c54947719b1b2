/*
 * Request body sending one CrashAlertRecipent under crashAlertRecipient.
 */
package in.selbebex.selbebexApi.models;

public class CreateCrashContactRequest {
    public CrashAlertRecipent crashAlertRecipient;
}
