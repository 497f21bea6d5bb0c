/*
 * Adapts a list of NamedIndex filters for a list view, using each filter's index both as its view
 * type and to choose between two row layouts. Every row shows the filter's name.
 */
package com.ixravel.castbox.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixravel.castbox.Content.NamedIndex;
import com.ixravel.castbox.R;

import java.util.ArrayList;

public class FilterAdapter extends BaseAdapter {
  private ArrayList<NamedIndex> items;
  private int rowMode;
  private LayoutInflater inflater;

  public FilterAdapter(Context context, ArrayList<NamedIndex> filters, int rowMode, LayoutInflater inflater) {
    items = filters;
    this.rowMode = rowMode;
    this.inflater = inflater;
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }

  @Override
  public int getItemViewType(int position) {
    // Each filter's index must be 0 or 1, because it is returned as the view type and only two
    // types are declared.
    return items.get(position).index;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      // Index 1 selects the explore row layout, and any other index falls back to the plain filter
      // row.
      switch (getItemViewType(position)) {
        case 1:
          convertView = inflater.inflate(R.layout.filter_row_explore, parent, false);
          break;
        default:
          convertView = inflater.inflate(R.layout.filter_row, parent, false);
          break;
      }
    }
    // The name is set on every call, for new and recycled rows alike, so a reused row never keeps
    // an earlier filter's name.
    TextView titleView = (TextView) convertView.findViewById(R.id.filter_name);
    titleView.setText(getFilterAt(position).name);

    return convertView;
  }

  public NamedIndex getFilterAt(int i) {
    return items.get(i);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return getFilterAt(position);
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0, so item ids cannot tell rows apart.
    return 0;
  }
}
