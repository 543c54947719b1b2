/*
 * Turns Bluetooth adapter and device broadcasts into event objects and posts them on the shared
 * Otto bus from ANRBus, where SelbebexService subscribes to them. Discovery start and finish
 * become StartSearchDevices and StopSearchingIntent, adapter state changes become BluetoothState
 * codes, and ACL connect and disconnect wrap the device. Found devices are posted as the bare
 * BluetoothDevice.
 */
package in.selbebex;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import in.selbebex.models.communication.BluetoothState;
import in.selbebex.models.communication.ConnectedACLIntent;
import in.selbebex.models.communication.DisconnectedACLIntent;
import in.selbebex.models.communication.StartSearchDevices;
import in.selbebex.models.communication.StopSearchingIntent;

public class BluetoothReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared against each known action in turn. An action not listed here
        // posts nothing.
        if(intent.getAction().equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)){
            postProgress(new StopSearchingIntent());
        }else if(intent.getAction().equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)){
            postProgress(new StartSearchDevices());
        }else if(intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)){
            // If EXTRA_STATE is absent, the default BluetoothAdapter.ERROR matches no case below,
            // so nothing is posted.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // Adapter states are mapped to the app's own BluetoothState values
            switch (state) {
                // The numbers are the app's BluetoothState codes that SelbebexService switches on:
                // 1 off, 2 turning off, 3 on, 4 turning on.
                case BluetoothAdapter.STATE_TURNING_ON:
                    postProgress(new BluetoothState(4));
                    break;

                case BluetoothAdapter.STATE_ON:
                    postProgress(new BluetoothState(3));
                    break;

                case BluetoothAdapter.STATE_TURNING_OFF:
                    postProgress(new BluetoothState(2));
                    break;

                case BluetoothAdapter.STATE_OFF:
                    postProgress(new BluetoothState(1));
                    break;
            }
        }else if(intent.getAction().equals(BluetoothDevice.ACTION_ACL_CONNECTED)){
            // The device the link was made with is passed unchanged into the event, so subscribers
            // can tell which device connected.
            final BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            postProgress(new ConnectedACLIntent(dev));
        } else if(intent.getAction().equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)){
            final BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            postProgress(new DisconnectedACLIntent(dev));
        } else if(intent.getAction().equals(BluetoothDevice.ACTION_FOUND)){
            final BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Posts the bare BluetoothDevice with no wrapper, because SelbebexService subscribes
            // to that type directly.
            postProgress(dev);
        }
    }

    /**
     * Otto's post dispatches synchronously on the calling thread, so every subscriber has run
     * before onReceive returns.
     */
    void postProgress(final Object o) {
        ANRBus.getInstance().post(o);
    }
}
