/*
 * Binds each MediaSource's label and enabled icon into rows inflated from the layout id given at
 * construction. getView inflates only when no view is recycled and picks the layout through
 * getItemViewType. It then fills source_name and source_icon for type 0 rows.
 */
package com.ixravel.castbox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravel.castbox.R;
import com.ixravel.castbox.Content.MediaSource;

import java.util.ArrayList;

/**
 * This adapter is used with the drawer menu to display the various source selection options
 */
public class SourceListAdapter extends ArrayAdapter<MediaSource> {

    /**
     * Row layout for source items, also passed to ArrayAdapter.
     */
    private int layoutId;
    private Context context;

    public SourceListAdapter(Context context, int layoutId, ArrayList<MediaSource> objects) {
        super(context, layoutId, objects);
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so each row is built from layoutId and bound from its
        // MediaSource.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two recycling pools are declared, one for each of the two layouts handled in getView.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            switch (getItemViewType(position)) {
                case 0:
                    view = inflater.inflate(layoutId, null);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.left_drawer_settings, null);
                    break;
                default:
                    view = inflater.inflate(layoutId, null);
                    break;
            }
        }

        switch (getItemViewType(position)) {
            case 0:
                MediaSource source = getItem(position);
                TextView nameView = (TextView) view.findViewById(R.id.source_name);
                // The row layout must contain source_name and source_icon views.
                nameView.setText(source.label);
                ImageView iconView = (ImageView) view.findViewById(R.id.source_icon);
                iconView.setImageResource(source.enabledIcon);
                break;
            case 1:

                // A settings row gets only its icon, set to ic_settings_enabled.
                iconView = (ImageView) view.findViewById(R.id.source_icon);
                iconView.setImageResource(R.drawable.ic_settings_enabled);
                break;
        }

        return view;
    }
}
