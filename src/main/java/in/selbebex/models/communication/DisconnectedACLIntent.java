/*
 * Carries one Bluetooth device in a mutable field: the constructor sets it and the setter can
 * replace it, so later readers see the newest device.
 */
package in.selbebex.models.communication;

import android.bluetooth.BluetoothDevice;

public class DisconnectedACLIntent {
    private BluetoothDevice mBluetoothDevice;

    public DisconnectedACLIntent(BluetoothDevice bluetoothDevice) {
        this.mBluetoothDevice = bluetoothDevice;
    }

    public BluetoothDevice getBluetoothDevice() {
        return this.mBluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.mBluetoothDevice = bluetoothDevice;
    }
}
