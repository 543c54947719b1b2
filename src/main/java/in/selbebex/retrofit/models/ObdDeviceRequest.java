/*
 * Wraps exactly one ObdDevice in a final field, rejecting null at construction with a
 * NullPointerException.
 */
package in.selbebex.retrofit.models;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

public class ObdDeviceRequest {

    @NonNull
    final ObdDevice obdDevice;

    public ObdDeviceRequest(@NonNull final ObdDevice obdDevice) {
        this.obdDevice = Preconditions.checkNotNull(obdDevice);
    }
}
