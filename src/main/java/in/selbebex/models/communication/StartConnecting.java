/*
 * Carries the Bluetooth device to connect to in a mutable field: the constructor sets it and the
 * setter may replace it before readers use it.
 */
package in.selbebex.models.communication;

import android.bluetooth.BluetoothDevice;

public class StartConnecting {
    private BluetoothDevice mBluetoothDevice;

    public StartConnecting(BluetoothDevice bluetoothDevice) {
        this.mBluetoothDevice = bluetoothDevice;
    }

    public BluetoothDevice getBluetoothDevice() {
        return this.mBluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.mBluetoothDevice = bluetoothDevice;
    }
}
