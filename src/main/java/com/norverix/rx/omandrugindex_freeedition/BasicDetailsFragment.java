/*
 * Shows the selected medicine's basic fields on a details screen, takes each value from Medicine's
 * static accessors and upper-cases it, and loads a banner ad into the same view. All of this setup
 * runs in one try block in onCreateView, so the first exception skips every later step. That is
 * why the ad lifecycle callbacks check mAdView1 for null. The two buttons either finish the host
 * activity or restart the main screen in a fresh task.
 */
package com.norverix.rx.omandrugindex_freeedition;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class BasicDetailsFragment extends Fragment  implements View.OnClickListener {
	
	//-------------------------- Variables ------------------------------------------
	private AdView mAdView1;

    TextView btnMainMenu,btnDrugList;
    
    
    TextView tvTradename;
    TextView tvGenericName;
    TextView tvPackSize;
    TextView tvPublicPrice;
    TextView tvAgentName;
    TextView tvManufacturer;

	
	TextView tvStrength, tvDosageForm, tvPharmacyPrice, tvCategory;



	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.basic_details, container, false);
		
		
		try {

		tvTradename = (TextView) rootView.findViewById(R.id.tvProductName);
        tvTradename.setText(Medicine.TradeName().toUpperCase());

        tvGenericName =  (TextView) rootView.findViewById(R.id.txtGenericName);
        tvGenericName.setText(Medicine.GenericName().toUpperCase());
        
        tvPackSize = (TextView) rootView.findViewById(R.id.txtPackSize);
        tvPackSize.setText(Medicine.PackSize().toUpperCase());

        
		tvPublicPrice = (TextView)rootView.findViewById(R.id.txtPublicPrice);
		// The price gets a currency prefix, so a stored value of 1.250 is shown as "OMR 1.250".
		tvPublicPrice.setText("OMR " + Medicine.PublicPrice().toUpperCase());
		
        tvAgentName = (TextView) rootView.findViewById(R.id.txtAgent);
        tvAgentName.setText(Medicine.Agent().toUpperCase());
        
        tvManufacturer = (TextView) rootView.findViewById(R.id.txtManufacturer);
        tvManufacturer.setText(Medicine.Manufacturer().toUpperCase());
		

        btnMainMenu =(TextView) rootView.findViewById(R.id.btnMainMenu);
        btnMainMenu.setOnClickListener(this);
        

        btnDrugList = (TextView) rootView.findViewById(R.id.btnDrugList);
        btnDrugList.setOnClickListener(this);
        
        // Initializes the ads SDK before the first loadAd call below.
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        mAdView1 = (AdView)rootView.findViewById(R.id.adview2);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView1.loadAd(adRequest); 

		} catch(Exception e)       
	       {
	        // Any failure above, such as a missing view or a null field value reaching
	        // toUpperCase, is only logged, and the partly filled view is still returned.
	        Log.e("log_tag", "Error in http connection "+e.toString());
	       }
		
        return rootView;
    }
	
	
	@Override
	public void onStart() {
	   super.onStart();
	}


    @Override
    public void onPause() {
        super.onPause();
		// mAdView1 stays null when setup in onCreateView failed before the ad view was bound, so
		// each ad callback checks it first.
		if (mAdView1 != null) {
			mAdView1.pause();
		}

    }

    @Override
    public void onResume() {
        super.onResume();
		if (mAdView1 != null) {
			mAdView1.resume();
		}
    }

	/** Called when the fragment is destroyed. */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (mAdView1 != null) {
			mAdView1.destroy();
		}
		super.onDestroy();
	}
	
	

	@Override
	public void onClick(View v) {
		Intent msi;
		switch (v.getId()) {
		
		case R.id.btnDrugList:
			
			// Closes the host activity, which returns to whatever screen started it.
			getActivity().finish();
			
			break;
			
		
		case R.id.btnMainMenu:	 	      
	      msi = new Intent("android.intent.action.mainscreen");
	      // NEW_TASK with CLEAR_TASK removes every activity in the target task before the main
	      // screen starts, so Back does not return here.
	      msi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	                startActivity(msi);
				 break;
             
	    default:
	        break;
			
		}
		
	}

	
}
