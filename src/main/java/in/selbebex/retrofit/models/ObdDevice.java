/*
 * Pairs a device identifier with a phone number in final package-private fields that have no
 * accessors; both constructor arguments must be non-null.
 */
package in.selbebex.retrofit.models;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

public class ObdDevice {

    @NonNull
    final String deviceUid;
    @NonNull
    final String phoneNumber;

    public ObdDevice(@NonNull final String serialNumber, @NonNull final String phoneNumber) {
        // The serialNumber argument is stored as deviceUid; checkNotNull throws
        // NullPointerException before any field is set.
        this.deviceUid = Preconditions.checkNotNull(serialNumber);
        this.phoneNumber = Preconditions.checkNotNull(phoneNumber);
    }
}
