/*
 * Binds tradeNameClass items to rows of the tradename_row layout. The constructor stores the list
 * in a static field that getCount, getItem and getView all read, so building a new adapter changes
 * the data every instance sees. getView inflates a row on each call, fills in the trade name, form
 * and bracketed strength, and picks a dosage-form drawable from the item's icon text.
 */
package com.norverix.rx.omandrugindex_freeedition;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class tradeNameListAdapter extends ArrayAdapter
{

    /**
     * Static, so it is shared by every instance; the last constructor call decides what all of
     * them show.
     */
    private static ArrayList<tradeNameClass> searchArrayList;

    private LayoutInflater mInflater;

    public tradeNameListAdapter(Context context, ArrayList<tradeNameClass> results)
    {
        // The same list object goes to the superclass and to the static field, which keeps the
        // superclass's view of the data matching getCount.
        super(context, R.layout.tradename_row, results);
        searchArrayList = results;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        // Counts the static list, so it reflects whichever adapter was constructed last.
        return searchArrayList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return searchArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the row id, so ids are not stable across a new search.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // convertView is not reused, so each call inflates a fresh row and no image or text is
        // carried over from an earlier row.
        View rowView = mInflater.inflate(R.layout.tradename_row, parent, false);

        // display trade name, form, strength and dosage icon

        TextView txtTradeName = (TextView) rowView.findViewById(R.id.id_tradename);
        TextView txtForm = (TextView) rowView.findViewById(R.id.id_form);
        TextView txtStrength = (TextView) rowView.findViewById(R.id.id_strength);
        ImageView ivDrugType = (ImageView) rowView.findViewById(R.id.ivDrug_type);


        txtTradeName.setText(searchArrayList.get(position).getTradeName());

        // Form and strength pass through Html.fromHtml, so markup in the text is rendered rather
        // than shown literally.
        txtForm.setText(Html.fromHtml(searchArrayList.get(position).getForm()));

        // The strength is wrapped in parentheses, so "500 mg" appears as (500 mg).
        txtStrength.setText(Html.fromHtml("  (" + searchArrayList.get(position).getStrength() + ")"));

        // Matching is exact and case-sensitive; any value not listed matches no case and leaves
        // the image view as the row layout defines it.
        switch (searchArrayList.get(position).getDosageIcon())
        {
            case "TABLET":
            {
                ivDrugType.setImageResource(R.drawable.tab_50);
                break;
            }
            case "CAPSULE":
            {
                ivDrugType.setImageResource(R.drawable.caps_50);
                break;
            }
            case "INJECTION":
            {
                ivDrugType.setImageResource(R.drawable.inj_50);
                break;
            }
            case "CREAM":
            {
                ivDrugType.setImageResource(R.drawable.cream_50);
                break;
            }
            case "LIQUID":
            {
                ivDrugType.setImageResource(R.drawable.bottle_50);
                break;
            }
            case "EFFERVESCENT":
            {
                ivDrugType.setImageResource(R.drawable.effer_50);
                break;
            }
            case "SPRAY":
            {
                ivDrugType.setImageResource(R.drawable.spray_50);
                break;
            }
            case "INHALATION":
            {
                ivDrugType.setImageResource(R.drawable.inhaler_50);
                break;
            }
            case "DROP":
            {
                ivDrugType.setImageResource(R.drawable.drop_50);
                break;
            }
            case "POWDER":
            {
                ivDrugType.setImageResource(R.drawable.powder_50);
                break;
            }
            case "PATCH":
            {
                ivDrugType.setImageResource(R.drawable.plaster_50);
                break;
            }
            case "SURGICAL":
            {
                ivDrugType.setImageResource(R.drawable.surgical_50);
                break;
            }
            case "SUPPOSITORY":
            {
                ivDrugType.setImageResource(R.drawable.suppository_50);
                break;
            }
            case "SOAP":
            {
                ivDrugType.setImageResource(R.drawable.soap_50);
                break;
            }
            case "SACHET":
            {
                ivDrugType.setImageResource(R.drawable.tin_50);
                break;
            }
            case "DEVICE":
            {
                ivDrugType.setImageResource(R.drawable.device_50);
                break;
            }
        }

        return rowView;
    }
}
