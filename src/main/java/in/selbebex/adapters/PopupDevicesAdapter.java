/*
 * Lists Bluetooth devices by name and marks one chosen device in green. swapData replaces the list
 * and notifies observers, and setSelectedDevice records the device to highlight. getView recycles
 * rows, creating a row and its holder only when needed, before binding the name and colour. Each
 * row remembers its inflated text colours so rows that are not selected can go back to them.
 */
package in.selbebex.adapters;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.R;

import java.util.List;

public class PopupDevicesAdapter extends BaseAdapter {

    private List<BluetoothDevice> mBluetoothDevices;
    private LayoutInflater mInflater;
    /**
     * Compared with equals in bindView, and null matches no device. Rows pick up a change to it
     * when they are next bound.
     */
    private BluetoothDevice mSelectedDevice;
    private Resources mResources;

    public PopupDevicesAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mResources = context.getResources();
    }

    public void swapData(List<BluetoothDevice> bluetoothDevices) {
        mBluetoothDevices = bluetoothDevices;
        // A null list invalidates the list view; a new list signals a change.
        if (mBluetoothDevices != null) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    public void setSelectedDevice(BluetoothDevice selectedDevcice) {
        mSelectedDevice = selectedDevcice;
    }

    @Override
    public int getCount() {
        return mBluetoothDevices != null ? mBluetoothDevices.size() : 0;
    }

    @Override
    public BluetoothDevice getItem(int position) {
        return mBluetoothDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the device object's hash as the row id.
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(parent);
        }
        bindView(convertView, position);
        return convertView;
    }

    private View newView(ViewGroup parent) {
        View convertView = mInflater.inflate(R.layout.device_item, parent, false);
        TypefaceHelper.typeface(convertView);
        ViewHolder holder = new ViewHolder();
        ButterKnife.inject(holder, convertView);
        // Saved before any colour change so that a recycled row that was green can be restored.
        holder.defaultTextColors = holder.deviceName.getTextColors();
        convertView.setTag(holder);
        return convertView;
    }

    private void bindView(View convertV, int position) {
        BluetoothDevice device = getItem(position);
        ViewHolder holder = (ViewHolder) convertV.getTag();
        holder.deviceName.setText(device.getName());
        // Both branches set a colour because rows are reused: without the else, a row that once
        // showed the selected device would stay green for another device.
        if (device.equals(mSelectedDevice)) {
            holder.deviceName.setTextColor(mResources.getColor(R.color.selbebex_green));
        } else {
            holder.deviceName.setTextColor(holder.defaultTextColors);
        }
    }

    static class ViewHolder {
        @InjectView(R.id.device_name)
        TextView deviceName;
        ColorStateList defaultTextColors;
    }
}
