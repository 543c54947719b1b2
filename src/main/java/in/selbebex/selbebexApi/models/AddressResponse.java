/*
 * process calls processAddress on the first result only; later results stay untouched and an empty
 * list is skipped.
 */
package in.selbebex.selbebexApi.models;

import java.util.List;

public class AddressResponse implements ProcessableType {
    public List<GoogleResult> results;

    @Override
    public void process() {
        if (results.size() >= 1) {
            results.get(0).processAddress();
        }
    }
}
