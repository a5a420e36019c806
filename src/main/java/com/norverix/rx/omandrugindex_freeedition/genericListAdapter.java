/*
 * Adapts a list of genericItemsClass items for a ListView. Each item becomes a genericname_row
 * view holding only the generic name.
 */
package com.norverix.rx.omandrugindex_freeedition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per genericItemsClass, showing the generic name.
 */
public class genericListAdapter extends ArrayAdapter<genericItemsClass>
{
    private LayoutInflater mInflater;

    public genericListAdapter(Context context, ArrayList<genericItemsClass> results)
    {
        // ArrayAdapter keeps the results list, and getItem and getCount read from it.
        super(context, R.layout.genericname_row, results);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A fresh row is inflated on every call. It is not attached, because the ListView attaches
        // what getView returns.
        View rowView = mInflater.inflate(R.layout.genericname_row, parent, false);
        TextView txtGenericName = (TextView) rowView.findViewById(R.id.tvGenericNameRow);
        // Only the generic name of the item at this position is shown.
        txtGenericName.setText(getItem(position).getGenericName());
        return rowView;
    }
}
