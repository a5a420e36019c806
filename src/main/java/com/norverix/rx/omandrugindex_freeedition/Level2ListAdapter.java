/*
 * Adapts a list of Level2Class items for a ListView. Each item becomes a level2_row view showing
 * the item's code above its detail.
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
 * One row per Level2Class, showing its code and details.
 */
public class Level2ListAdapter extends ArrayAdapter<Level2Class>
{
    private LayoutInflater mInflater;

    public Level2ListAdapter(Context context, ArrayList<Level2Class> results)
    {
        // ArrayAdapter keeps the results list, and getCount and getItem read from it.
        super(context, R.layout.level2_row, results);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Every call inflates a fresh level2_row without attaching it, since the ListView attaches
        // the view it gets back.
        View rowView = mInflater.inflate(R.layout.level2_row, parent, false);
        TextView txtCode = (TextView) rowView.findViewById(R.id.tvLevel2Code);
        TextView txtDetails = (TextView) rowView.findViewById(R.id.tvLevel2Details);
        // getItem(position) supplies the code for tvLevel2Code and the detail for tvLevel2Details.
        txtCode.setText(getItem(position).getCode());
        txtDetails.setText(getItem(position).getDetail());
        return rowView;
    }
}
