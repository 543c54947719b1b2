/*
 * Contract for types that derive extra fields from their own data when process() is called.
 */
package in.selbebex.selbebexApi.models;

public interface ProcessableType {

    void process();
}
