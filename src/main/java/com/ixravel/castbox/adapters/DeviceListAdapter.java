/*
 * Lists StreamDevice entries from a shared CopyOnWriteArrayList and marks the one whose name
 * matches CastItApplication.getCurrentTitle() with the selected-row layout. An empty or missing
 * list still yields one row, whose layout depends on whether CastItMain.mediaUri is set. getView
 * picks a layout through getItemViewType, then sets the device name and a text colour drawn from
 * media state, device type and connection.
 */
package com.ixravel.castbox.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixravel.castbox.CastItApplication;
import com.ixravel.castbox.CastItMain;
import com.ixravel.castbox.Devices.StreamDevice;
import com.ixravel.castbox.Devices.StreamDevice.DEVICE_TYPE;
import com.ixravel.castbox.R;

import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The caller's list itself is held, so changes to it show once the adapter is notified.
     */
    private CopyOnWriteArrayList<StreamDevice> devices;

    public DeviceListAdapter(CopyOnWriteArrayList<StreamDevice> list, LayoutInflater layoutInflater) {
        devices = list;
        inflater = layoutInflater;
    }

    public StreamDevice getDevice(int position) {
        // Null when the list is missing or empty or the position is past its end, so the
        // placeholder row maps to no device.
        return devices != null && devices.size() > 0 && position < devices.size() ? devices
                .get(position) : null;
    }

    @Override
    public int getCount() {
        // Never below 1: an empty list still produces one placeholder row.
        return devices != null && devices.size() > 0 ? devices.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        return getDevice(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the selected row, 1 an ordinary device row and 2 the no-device row. With one
        // row, a set mediaUri picks 0, so a single device or the empty placeholder shows as
        // selected; otherwise the type is 2. With more rows, a device name equal to the current
        // title, ignoring case, picks 0.
        int type = 2;

        if (getCount() > 1) {
            type = CastItApplication.getCurrentTitle().equalsIgnoreCase(devices.get(position)
                    .getName()) ?
                    0 :
                    1;
        } else if (getCount() == 1) {
            if (CastItMain.mediaUri != null) {
                type = 0;
            }
        }

        return type;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case 0:
                    convertView = inflater.inflate(R.layout.device_selected_row, null);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.device_selection_row, null);
                    break;
                default:
                    convertView = inflater.inflate(R.layout.no_device_selection_row, null);
                    break;
            }
        }

        int type = getItemViewType(position);

        if (devices != null && devices.size() > 1) {
            TextView textView = (TextView) convertView.findViewById(R.id.device_name);
            if (devices.get(position) != null) {
                textView.setText(devices.get(position).getName());
                // The light_midtone_1 colour marks non-Chromecast devices while mediaUri is set;
                // otherwise dark_midtone_1 is used.
                if (CastItMain.mediaUri != null && devices.get(position).getType()
                        != DEVICE_TYPE.DEVICE_TYPE_CHROMECAST) {
                    textView.setTextColor(CastItApplication.getContext().getResources()
                            .getColor(R.color.light_midtone_1));

                } else {
                    textView.setTextColor(CastItApplication.getContext().getResources()
                            .getColor(R.color.dark_midtone_1));
                }
                // Applied last so light_frame overrides both colours for a connected or selected
                // device.
                if (devices.get(position).isConnected() || getItemViewType(position) == 0) {
                    textView.setTextColor(CastItApplication.getContext().getResources()
                            .getColor(R.color.light_frame));
                }

            }
        } else if (devices != null && devices.size() == 1) {
            // A single device gets its name only when mediaUri is set; a type 2 row is left as
            // inflated.
            if (type != 2) {
                TextView textView = (TextView) convertView.findViewById(R.id.device_name);
                if (devices.get(0) != null) {
                    textView.setText(devices.get(0).getName());
                }
            }
        }

        return convertView;
    }
}
