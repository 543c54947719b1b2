/*
 * Carries a set of paired Bluetooth devices; the set reference is stored and returned as given,
 * and the setter can swap it for another set.
 */
package in.selbebex.models.communication;

import android.bluetooth.BluetoothDevice;

import java.util.Set;

public class PairedDevices {
    private Set<BluetoothDevice> mPairedDevices;

    public PairedDevices(Set<BluetoothDevice> pairedDevices) {
        mPairedDevices = pairedDevices;
    }

    public Set<BluetoothDevice> getPairedDevices() {
        return mPairedDevices;
    }

    public void setPairedDevices(Set<BluetoothDevice> pairedDevices) {
        this.mPairedDevices = pairedDevices;
    }
}
