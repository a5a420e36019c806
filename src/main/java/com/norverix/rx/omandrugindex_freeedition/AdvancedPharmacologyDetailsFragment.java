/*
 * Fragment that only inflates the pharmacology_details layout and returns it; attachToRoot is
 * false because the fragment manager attaches the returned view itself.
 */
package com.norverix.rx.omandrugindex_freeedition;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AdvancedPharmacologyDetailsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.pharmacology_details, container, false);
        return rootView;
    }
}
