/*
 * Shows one medicine across three swipeable pages. onCreate first copies the Medicines row named
 * by the extras "dbpath" and "grc" into the static Medicine holder. Only then does it set the
 * layout and give the ViewPager an adapter that builds each page's fragment by position. Because
 * the fragments read Medicine when created, that load has to finish before the pager exists.
 */
package com.norverix.rx.omandrugindex_freeedition;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * The medicine profile: reads the Medicines row whose SlNo came as "grc" into Medicine, then
 * shows the basic, pharmacology and advanced pharmacology pages in a ViewPager.
 */
public class MedicineProfiler extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, which comes later in
        // onCreate; the framework throws if the order is reversed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Medicine must hold the row before the pages are created, as they read it on creation.
        Bundle medbundle = getIntent().getExtras();
        // grc is read with getInt, so the sender must put it as an int. If the key is missing, the
        // value is 0.
        loadMedicine(medbundle.getString("dbpath"), medbundle.getInt("grc"));

        setContentView(R.layout.medicine_profiler);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Fragment getItem(int position) {
                // Positions 0 and 1 map to the first two pages. Every other position, which with a
                // count of 3 means only 2, maps to the advanced page.
                switch (position) {
                    case 0:
                        return new BasicDetailsFragment();
                    case 1:
                        return new PharmacologyDetailsFragment();
                    default:
                        return new AdvancedPharmacologyDetailsFragment();
                }
            }
        });
    }

    /**
     * Failures never escape this method. Any exception, including one from a bad path, appears as
     * its toString in a toast, and the pages are still built from whatever Medicine already held.
     */
    private void loadMedicine(String dbPath, int grc) {
        SQLiteDatabase myDB = null;
        try {
            myDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
            Cursor c = myDB.rawQuery("SELECT * FROM Medicines WHERE SlNo = ?",
                    new String[]{String.valueOf(grc)});
            // If no row has that SlNo, Medicine is left unchanged. The pages then show the
            // previous medicine, or empty strings if none was loaded before.
            if (c.moveToFirst()) {
                Medicine.setFromRow(c);
            }
            c.close();
        } catch (Exception ex) {
            Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
        } finally {
            // The database is closed in finally whether the query worked or not. myDB is still
            // null when openDatabase itself failed, hence the check.
            if (myDB != null) myDB.close();
        }
    }
}
