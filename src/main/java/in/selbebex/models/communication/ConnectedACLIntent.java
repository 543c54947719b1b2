/*
 * Carries one Bluetooth device in a mutable field: the constructor sets it and the setter may
 * replace it later, so readers see the latest assignment.
 */
package in.selbebex.models.communication;

import android.bluetooth.BluetoothDevice;

public class ConnectedACLIntent {
    private BluetoothDevice mBluetoothDevice;

    public ConnectedACLIntent(BluetoothDevice bluetoothDevice) {
        this.mBluetoothDevice = bluetoothDevice;
    }

    public BluetoothDevice getBluetoothDevice() {
        return this.mBluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.mBluetoothDevice = bluetoothDevice;
    }
}
