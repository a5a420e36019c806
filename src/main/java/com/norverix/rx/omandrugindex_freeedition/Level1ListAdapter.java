/*
 * Adapts a list of Level1Class items for a ListView. Each item becomes a level1_row view whose two
 * text fields hold the item's code and detail.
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
 * One row per Level1Class, showing its code and details.
 */
public class Level1ListAdapter extends ArrayAdapter<Level1Class>
{
    private LayoutInflater mInflater;

    public Level1ListAdapter(Context context, ArrayList<Level1Class> results)
    {
        // The layout id and the results list go to ArrayAdapter, so getCount and getItem(position)
        // answer from results.
        super(context, R.layout.level1_row, results);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call. attachToRoot is false because the ListView adds the
        // returned view itself.
        View rowView = mInflater.inflate(R.layout.level1_row, parent, false);
        TextView txtCode = (TextView) rowView.findViewById(R.id.tvLevel1Code);
        TextView txtDetails = (TextView) rowView.findViewById(R.id.tvLevel1Details);
        // The item at this position supplies both texts: the code goes to tvLevel1Code and the
        // detail to tvLevel1Details.
        txtCode.setText(getItem(position).getCode());
        txtDetails.setText(getItem(position).getDetail());
        return rowView;
    }
}
