/*
 * Carries a list of Bluetooth devices in a replaceable field; the list is stored by reference, not
 * copied, so changes the caller makes remain visible through the getter.
 */
package in.selbebex.models.communication;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public class FoundDevices {

    private List<BluetoothDevice> mBluetoothDevice;

    public FoundDevices(List<BluetoothDevice> bluetoothDevice) {
        this.mBluetoothDevice = bluetoothDevice;
    }

    public List<BluetoothDevice> getBluetoothDevice() {
        return this.mBluetoothDevice;
    }

    public void setBluetoothDevice(List<BluetoothDevice> bluetoothDevice) {
        this.mBluetoothDevice = bluetoothDevice;
    }
}
