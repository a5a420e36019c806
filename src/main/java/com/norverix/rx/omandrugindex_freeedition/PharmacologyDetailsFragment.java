/*
 * Shows the pharmacology details of the drug exposed through the Medicine class's static getters,
 * along with a banner ad and two navigation controls. onCreateView fills each section the same
 * way. It reads the value, sentence-cases it with ToSentenceCase and renders it as HTML into its
 * text view. It hides both that text and its label when the trimmed value has at most one
 * character. The ad view created there is then paused, resumed and destroyed by the fragment's
 * lifecycle callbacks.
 */
package com.norverix.rx.omandrugindex_freeedition;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PharmacologyDetailsFragment extends Fragment implements View.OnClickListener {

    /**
     * Text views bound in onCreateView; btnMainMenu and btnDrugList are plain TextViews used as
     * buttons, with this fragment as their click listener.
     */
    TextView tvTradename,txtPharmacodynamics,txtMechanism,txtToxicity,txtMetabolism,txtAbsorption,
            txtHalfLife,txtProteinBinding,txtRouteOfElimination,txtVolumeOfDistribution,
            txtClearance,txtDescription,txtIndication,btnMainMenu,btnDrugList;

    /**
     * Section headings, each shown or hidden together with its matching text view.
     */
    TextView lblDescription,lblIndication, lblPharmacodynamics, lblMechanism,lblToxicity,lblMetabolism, lblAbsorption,
            lblProteinBinding, lblRouteOfElimination,lblHalfLife, lblVolumeOfDistribution,lblClearance;
    /**
     * Assigned only in onCreateView, so it is still null if the view was never built, which is why
     * the lifecycle methods check it before use.
     */
    private AdView mAdView2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.pharmacology_details, container, false);

        tvTradename=(TextView)rootView.findViewById(R.id.tvProductName);
        // The trade name is shown upper-cased and, unlike the other fields, is never hidden.
        tvTradename.setText(Medicine.TradeName().toUpperCase());

        txtDescription=(TextView)rootView.findViewById(R.id.txtDescription);

        lblDescription=(TextView)rootView.findViewById(R.id.lblDescription);
        // Casing runs on the raw string before Html.fromHtml turns it into styled text, and the
        // text is set even when the check below then hides it.
        txtDescription.setText(Html.fromHtml(ToSentenceCase(Medicine.Description())));
        // A value counts as empty when its trimmed length is 0 or 1, so " - " trims to "-" and
        // hides both views; each branch sets label and text together, so the pair never shows
        // half.
        if (Medicine.Description().trim().length()<=1) {
            txtDescription.setVisibility(View.GONE);
            lblDescription.setVisibility(View.GONE);
        }
        else
        {
            txtDescription.setVisibility(View.VISIBLE);
            lblDescription.setVisibility(View.VISIBLE);
        }

        // Same fill-then-check pattern as the description, repeated below for each section with
        // its own getter and view pair.
        txtIndication=(TextView)rootView.findViewById(R.id.txtIndication);
        lblIndication=(TextView)rootView.findViewById(R.id.lblIndication);
        txtIndication.setText(Html.fromHtml( ToSentenceCase(Medicine.Indication())));

        // The getter is called a second time for the check instead of reusing the earlier result,
        // so both calls must return the same text for label and body to agree.
        if (Medicine.Indication().trim().length()<=1) {
            txtIndication.setVisibility(View.GONE);
            lblIndication.setVisibility(View.GONE);
        }
        else
        {
            txtIndication.setVisibility(View.VISIBLE);
            lblIndication.setVisibility(View.VISIBLE);
        }

        txtPharmacodynamics =(TextView)rootView.findViewById(R.id.txtPharmacodynamics);
        lblPharmacodynamics=(TextView)rootView.findViewById(R.id.lblPharmacodynamics);
        txtPharmacodynamics.setText(Html.fromHtml(ToSentenceCase(Medicine.PharmacoDynamics())));

        if (Medicine.PharmacoDynamics().trim().length()<=1) {
            txtPharmacodynamics.setVisibility(View.GONE);
            lblPharmacodynamics.setVisibility(View.GONE);
        }
        else
        {
            txtPharmacodynamics.setVisibility(View.VISIBLE);
            lblPharmacodynamics.setVisibility(View.VISIBLE);
        }

        txtMechanism =(TextView)rootView.findViewById(R.id.txtMechanism);
        lblMechanism=(TextView)rootView.findViewById(R.id.lblMechanism);
        txtMechanism.setText(Html.fromHtml(ToSentenceCase(Medicine.Mechanism())));

        if (Medicine.Mechanism().trim().length()<=1) {
            txtMechanism.setVisibility(View.GONE);
            lblMechanism.setVisibility(View.GONE);
        }
        else
        {
            txtMechanism.setVisibility(View.VISIBLE);
            lblMechanism.setVisibility(View.VISIBLE);
        }

        txtToxicity =(TextView)rootView.findViewById(R.id.txtToxicity);
        lblToxicity =(TextView)rootView.findViewById(R.id.lblToxicity);
        txtToxicity.setText(Html.fromHtml(ToSentenceCase(Medicine.Toxicity())));

        if (Medicine.Toxicity().trim().length()<=1) {
            txtToxicity.setVisibility(View.GONE);
            lblToxicity.setVisibility(View.GONE);
        }
        else
        {
            txtToxicity.setVisibility(View.VISIBLE);
            lblToxicity.setVisibility(View.VISIBLE);
        }

        txtMetabolism =(TextView)rootView.findViewById(R.id.txtMetabolism);
        lblMetabolism =(TextView)rootView.findViewById(R.id.lblMetabolism);
        txtMetabolism.setText(Html.fromHtml(ToSentenceCase(Medicine.Metabolism())));

        if (Medicine.Metabolism().trim().length()<=1) {
            txtMetabolism.setVisibility(View.GONE);
            lblMetabolism.setVisibility(View.GONE);
        }
        else
        {
            txtMetabolism.setVisibility(View.VISIBLE);
            lblMetabolism.setVisibility(View.VISIBLE);
        }

        txtAbsorption =(TextView)rootView.findViewById(R.id.txtAbsorption);
        lblAbsorption =(TextView)rootView.findViewById(R.id.lblAbsorption);
        txtAbsorption.setText(Html.fromHtml(ToSentenceCase(Medicine.Absorption())));

        if (Medicine.Absorption().trim().length()<=1) {
            txtAbsorption.setVisibility(View.GONE);
            lblAbsorption.setVisibility(View.GONE);
        }
        else
        {
            txtAbsorption.setVisibility(View.VISIBLE);
            lblAbsorption.setVisibility(View.VISIBLE);
        }

        txtHalfLife=(TextView)rootView.findViewById(R.id.txtHalfLife);
        lblHalfLife =(TextView)rootView.findViewById(R.id.lblHalfLife);
        txtHalfLife.setText(Html.fromHtml(ToSentenceCase(Medicine.HalfLife())));

        if (Medicine.HalfLife().trim().length()<=1) {
            txtHalfLife.setVisibility(View.GONE);
            lblHalfLife.setVisibility(View.GONE);
        }
        else
        {
            txtHalfLife.setVisibility(View.VISIBLE);
            lblHalfLife.setVisibility(View.VISIBLE);
        }

        txtProteinBinding=(TextView)rootView.findViewById(R.id.txtProteinBinding);
        lblProteinBinding=(TextView)rootView.findViewById(R.id.lblProteinBinding);
        txtProteinBinding.setText(Html.fromHtml(ToSentenceCase(Medicine.ProteinBinding())));

        if (Medicine.ProteinBinding().trim().length()<=1) {
            txtProteinBinding.setVisibility(View.GONE);
            lblProteinBinding.setVisibility(View.GONE);
        }
        else
        {
            txtProteinBinding.setVisibility(View.VISIBLE);
            lblProteinBinding.setVisibility(View.VISIBLE);
        }

        txtRouteOfElimination =(TextView)rootView.findViewById(R.id.txtRouteOfElimination);
        lblRouteOfElimination =(TextView)rootView.findViewById(R.id.lblRouteOfElimination);
        txtRouteOfElimination.setText(Html.fromHtml(ToSentenceCase(Medicine.RouteOfElimination())));

        if (Medicine.RouteOfElimination().trim().length()<=1) {
            txtRouteOfElimination.setVisibility(View.GONE);
            lblRouteOfElimination.setVisibility(View.GONE);
        }
        else
        {
            txtRouteOfElimination.setVisibility(View.VISIBLE);
            lblRouteOfElimination.setVisibility(View.VISIBLE);
        }

        txtVolumeOfDistribution=(TextView)rootView.findViewById(R.id.txtVolumeOfDistribution);
        lblVolumeOfDistribution=(TextView)rootView.findViewById(R.id.lblVolumeOfDistribution);
        txtVolumeOfDistribution.setText(Html.fromHtml(ToSentenceCase(Medicine.VolumeOfDistribution())));

        if (Medicine.VolumeOfDistribution().trim().length()<=1) {
            txtVolumeOfDistribution.setVisibility(View.GONE);
            lblVolumeOfDistribution.setVisibility(View.GONE);
        }
        else
        {
            txtVolumeOfDistribution.setVisibility(View.VISIBLE);
            lblVolumeOfDistribution.setVisibility(View.VISIBLE);
        }

        txtClearance=(TextView)rootView.findViewById(R.id.txtClearance);
        lblClearance=(TextView)rootView.findViewById(R.id.lblClearance);
        txtClearance.setText(Html.fromHtml(ToSentenceCase(Medicine.Clerance())));

        if (Medicine.Clerance().trim().length()<=1) {
            txtClearance.setVisibility(View.GONE);
            lblClearance.setVisibility(View.GONE);
        }
        else
        {
            txtClearance.setVisibility(View.VISIBLE);
            lblClearance.setVisibility(View.VISIBLE);
        }

        // Both navigation controls are TextViews, and onClick tells them apart by view ID.
        btnMainMenu=(TextView) rootView.findViewById(R.id.btnMainMenu1);
        btnMainMenu.setOnClickListener(this);

        btnDrugList =(TextView) rootView.findViewById(R.id.btnDrugList1);
        btnDrugList.setOnClickListener(this);
        // The Mobile Ads SDK is initialised on each view creation, before the banner request below
        // is made.
        MobileAds.initialize(getActivity(),"ca-app-pub-0000000000000000~0000000000");
        mAdView2 = (AdView)rootView.findViewById(R.id.adview3);

        // A default request with no extra settings; loadAd fetches the ad asynchronously and the
        // view fills in when it arrives.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override

    public void onPause() {
        super.onPause();
        // Skipped when onCreateView never ran for this fragment instance.
        if (mAdView2 != null) {
            mAdView2.pause();
        }
    }
    @Override

    public void onResume() {
        super.onResume();
        if (mAdView2 != null) {
            mAdView2.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The banner is torn down before the superclass call, and the null check covers a fragment
        // whose view was never created.
        if (mAdView2 != null) {
            mAdView2.destroy();
        }

        super.onDestroy();
    }
    /**
     * Upper-cases the first word character of the string and the first one after each full stop,
     * skipping any whitespace in between. Each match ends at that character, so end()-1 points to
     * it. The one-character replacement keeps the buffer length for ASCII letters, which lets the
     * matcher keep scanning the buffer it is editing. Example: "given orally.  acts fast" becomes
     * "Given orally.  Acts fast"; characters that are already upper-case, and digits, are
     * rewritten as themselves.
     */
    private String ToSentenceCase(String oString)
    {
        StringBuffer buffy=new StringBuffer(oString);
        String patternStr = "(^|\\.)\\s*(\\w)";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(buffy);
        // find() resumes after the previous match, so each sentence start is handled once.
        while(matcher.find())
        {
            buffy.replace(matcher.end() - 1, matcher.end(), matcher.group(2).toUpperCase());
        }
        return buffy.toString();
    }


    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            // Starts the main screen by its action string in a new task and clears the current
            // one, so pressing back does not return here.
            case R.id.btnMainMenu1:
                Intent msi =new Intent("android.intent.action.mainscreen");
                msi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(msi);
                break;
            // Closes the hosting activity instead of starting a new one, so navigation returns to
            // whatever screen opened it.
            case R.id.btnDrugList1:
                getActivity().finish();

                break;
        }

    }
}
