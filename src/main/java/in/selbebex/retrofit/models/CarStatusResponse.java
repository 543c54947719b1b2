/*
 * Wrapper whose single public field holds one CarStatus.
 */
package in.selbebex.retrofit.models;

import android.support.annotation.NonNull;

public class CarStatusResponse {
    @NonNull
    public CarStatus status;
}
