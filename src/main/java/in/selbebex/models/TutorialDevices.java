/*
 * Holds a list of Bluetooth devices; the list reference is stored without copying, so changes to
 * the caller's list show through the getter.
 */
package in.selbebex.models;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public class TutorialDevices {
    private final List<BluetoothDevice> mBluetoothDevice;

    public TutorialDevices(List<BluetoothDevice> bluetoothDevice) {
        mBluetoothDevice = bluetoothDevice;
    }

    public List<BluetoothDevice> getBluetoothDevice() {
        return this.mBluetoothDevice;
    }
}
