/*
 * Wraps one chosen Bluetooth device, fixed at construction and returned unchanged by
 * selectedDevice; a null device is stored as given.
 */
package in.selbebex.models;

import android.bluetooth.BluetoothDevice;

public class TutorialSelectedDevice {
    private final BluetoothDevice mBluetoothDevice;

    public TutorialSelectedDevice(BluetoothDevice bluetoothDevice) {
        this.mBluetoothDevice = bluetoothDevice;
    }

    public BluetoothDevice selectedDevice() {
        return this.mBluetoothDevice;
    }
}
