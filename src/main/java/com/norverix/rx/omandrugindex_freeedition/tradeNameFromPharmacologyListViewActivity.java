/*
 * Lists medicines whose ATC1, ATC2 or ATC3 code starts with the code passed in as the "level2code"
 * extra, and lets the user narrow the list by a trade-name substring. onCreate reads the extras,
 * loads the database path from default shared preferences, shows a wait dialog and runs a
 * background task that fills TradeNameList. The search button runs a second task that rebuilds the
 * list from a PackageName query. Both tasks finish in populateListView, which binds a
 * tradeNameListAdapter, dismisses the dialog and opens MedicineProfiler with the tapped row's SlNo
 * as "grc".
 */
package com.norverix.rx.omandrugindex_freeedition;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Display list of trade names and attributes
 */

public class tradeNameFromPharmacologyListViewActivity extends Activity implements View.OnClickListener
{
    TextView btnMainMenuT;
    ImageButton btnsearchTradeNames;

    EditText etSearchTradeName;
    String dbPath="";
    /**
     * ATC code prefix handed in by the calling screen; matched against three code columns.
     */
    String _selLevel2Code="";
    AlertDialog alertDialog;
    ArrayList TradeNameList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    // Disable Title
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // Set screen
        setContentView(R.layout.tradename_container);

        btnMainMenuT = (TextView) findViewById(R.id.btnMainMenuT);
        btnMainMenuT.setOnClickListener(this);

        // getExtras returns null when the intent carries no extras, and the next line would then
        // throw, so callers must always send this bundle.
        Bundle lastBundle = getIntent().getExtras();
        _selLevel2Code = lastBundle.getString("level2code");
        // This value is overwritten by loadSavedDBPath a few lines below, so the stored preference
        // decides which database the queries open.
        dbPath = lastBundle.getString("dbpath");

        btnsearchTradeNames = (ImageButton) findViewById(R.id.btnsearch_tradename);
        etSearchTradeName = (EditText) findViewById(R.id.txtSearchTradeName);

        btnsearchTradeNames.setOnClickListener(this);

        // Load database path
        dbPath = loadSavedDBPath();

        // Display progres for loading data
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage("Loading database..\nPlease wait..");
        alertDialog.setIcon(R.drawable.wait_icon);
        alertDialog.show();

        // Display list of trade names
        try{
            asyncDisplayTradeList DisplayTradeList = new asyncDisplayTradeList();
            // The level-2 code becomes params[0] of the listing task.
            DisplayTradeList.execute(_selLevel2Code);
        }
        catch (Exception e) {
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        };

    }
//***************************************************************************
// Action for button click

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Handle searching button click
            case R.id.btnsearch_tradename:
            {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                // Display progres for searching trade name
                alertDialog.setMessage("Searching..\nPlease wait..");
                alertDialog.setIcon(R.drawable.wait_icon);
                alertDialog.show();

                // The typed text is trimmed and upper-cased before the task wraps it, so " abc "
                // is searched as "%ABC%".
                asyncsearchTradeNames searchTradeName = new asyncsearchTradeNames();
                // The term is matched anywhere in PackageName; LIKE ignores ASCII case.
                searchTradeName.execute(etSearchTradeName.getText().toString().toUpperCase().trim());

                break;
            }
            case R.id.btnMainMenuT:
            {
                Intent MainmenuIntent = new Intent("android.intent.action.mainscreen");
                // NEW_TASK with CLEAR_TASK clears any existing task for the main screen before it
                // starts, so it begins as the root of a fresh stack.
                MainmenuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(MainmenuIntent);
                break;
            }
        }
    }

    //Find the currently focused view, so we can grab the correct window token from it.
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Handle touch on non EditText view to hide soft keyboard
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            View v = getCurrentFocus();
            if ( v instanceof EditText)
            {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Same rule as on the generic-name screen: a press outside the focused box's
                // screen bounds clears its focus and hides the keyboard.
                if (!outRect.contains((int)event.getRawX(), (int)event.getRawY()))
                {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }

        return super.dispatchTouchEvent(event);
    }

    //***************************************************************************
//*       Load database path stored in preferances                          *
//***************************************************************************

    private String loadSavedDBPath() {

        // Returns "NOT DEFINED" when DB_PATH was never stored; opening that path then fails inside
        // the task and shows as a toast.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        //RESTORE Database Path
        return preferences.getString("DB_PATH", "NOT DEFINED");
    }

//***************************************************************************
//*             Handle the return from trade name query                     *
//***************************************************************************

    private tradeNameClass parseTradeNameClass(Cursor cursor)
    {

        tradeNameClass classItem = new tradeNameClass();

        // Indexes follow the SELECT order SlNo, PackageName, PackageSize, DosageFormIcon,
        // GenericName, so the form field gets PackageSize and the strength field gets GenericName;
        // changing the column order in either query shifts these values.
        classItem.setID(cursor.getInt(0));
        classItem.setTradeName(cursor.getString(1));
        classItem.setForm(cursor.getString(2));
        classItem.setStrength(cursor.getString(4));
        classItem.setDosageIcon(cursor.getString(3));

        return classItem;
    }
//***************************************************************************
//*       polpulate ListView with trade name  database                      *
//***************************************************************************

    private void populateListView()
    {
        // Must run on the UI thread, which is why both tasks call it from onPostExecute; each call
        // builds a new adapter over the current TradeNameList.
        ListView lvTradeNames = (ListView) findViewById(R.id.lvTradeNames);

        lvTradeNames.setAdapter(new tradeNameListAdapter(tradeNameFromPharmacologyListViewActivity.this,TradeNameList));

        alertDialog.dismiss();

        lvTradeNames.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> listView, View view,int position, long id) {

                tradeNameClass sel_tradeName = (tradeNameClass) listView.getItemAtPosition(position);

                Bundle medbundle = new Bundle();
                // The extra "grc" carries column 0 (SlNo) of the tapped row, and "dbpath" carries
                // the path loaded in onCreate.
                medbundle.putInt("grc", sel_tradeName.getID());
                medbundle.putString("dbpath", dbPath);

                Intent newIntent = new Intent(tradeNameFromPharmacologyListViewActivity.this, MedicineProfiler.class);
                newIntent.putExtras(medbundle);

                startActivity(newIntent);

            }
        });
    }

//***************************************************************************
//*            List trade names for the selected pharmacology code          *
//***************************************************************************
    private class asyncDisplayTradeList extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String...params)
        {
            // Runs on a worker thread; the results travel through TradeNameList, so the return
            // value is unused.
            listTradeNames(params[0]);
            return null;
        }


        /**
         * Called on the UI thread after doInBackground even if the query failed, so the dialog is
         * always dismissed.
         */
        @Override
        protected void onPostExecute(String result)
        {
            // Populate trade names in the listview
            populateListView();
        }

        @Override
        protected void onProgressUpdate(String... errors) {
            Toast.makeText(getBaseContext(), errors[0], Toast.LENGTH_LONG).show();
        }

        private void listTradeNames(String _level2Code)
        {
            SQLiteDatabase myDB = null;

            try{
                myDB = SQLiteDatabase.openDatabase(
                        dbPath, null, SQLiteDatabase.OPEN_READWRITE);
                // Prefix match: for the code "C09" the pattern "C09%" matches "C09AA05" but not
                // "AC09".
                String pattern = _level2Code + "%";
                // Each ? is bound on its own, so the same pattern is passed three times; a row
                // matching in more than one ATC column is still returned once.
                Cursor c = myDB.rawQuery("SELECT SlNo, PackageName, PackageSize,  DosageFormIcon,GenericName  FROM Medicines WHERE ATC1 LIKE ? OR ATC2 LIKE ? "
                                           + "OR ATC3 LIKE ? order by PackageName asc", new String[]{pattern, pattern, pattern});

                c.moveToFirst();
                // Cleared in place only after the query succeeds; if opening or querying throws,
                // the earlier contents stay.
                TradeNameList.clear();

                if (!c.isAfterLast())
                {
                    c.moveToFirst();
                }

                // Walks the rows in PackageName order; an empty result adds nothing.
                while (!c.isAfterLast())
                {
                    tradeNameClass pClass = parseTradeNameClass(c);
                    TradeNameList.add(pClass);
                    c.moveToNext();
                }

                c.close();

            }
            catch (Exception e) {
                publishProgress(e.toString());
            }
            finally {
                if (myDB != null) myDB.close();
            }
        }
    }
//***************************************************************************/
//*                     Search For Trade Names                              *
//***************************************************************************
    private class asyncsearchTradeNames extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String...params)
        {
            // The term arrives already trimmed and upper-cased by onClick.
            String _tradeName = params[0];
            searchTradeNames(_tradeName);
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // Close progress dialog
            // Populate trade names in the listview
            populateListView();
        }

        @Override
        protected void onProgressUpdate(String... errors) {
            Toast.makeText(getBaseContext(), errors[0], Toast.LENGTH_LONG).show();
        }

        private void searchTradeNames(String _searchTerm) {

            SQLiteDatabase myDB = null;

            try{
                myDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
                // The typed term is matched anywhere in the trade name, as on the trade-name list.
                String pattern = "%" + _searchTerm + "%";
                // No DISTINCT here, so every matching package row is listed, ordered by
                // PackageName.
                Cursor c = myDB.rawQuery("SELECT SlNo, PackageName, PackageSize,  DosageFormIcon,GenericName  FROM Medicines WHERE PackageName LIKE ? " +
                                             "order by PackageName asc", new String[]{pattern});

                // A new list object, so the adapter on screen keeps the old rows until
                // populateListView binds a new adapter to this one.
                TradeNameList = new ArrayList();
                // A fresh cursor sits before the first row, so for a non-empty result isAfterLast
                // is false and moveToFirst moves to row one; an empty result reports isAfterLast
                // true and the loop never runs.
                if (!c.isAfterLast())
                {
                    c.moveToFirst();
                }
                while (!c.isAfterLast())
                {
                    tradeNameClass pClass = parseTradeNameClass(c);
                    TradeNameList.add(pClass);
                    c.moveToNext();
                }

                c.close();
            }
            catch (Exception e) {
                publishProgress(e.toString());
            }
            finally {
                // Closes the database whether the search succeeded or threw.
                if (myDB != null) myDB.close();
            }
        }
    }

//***************************************************************************

}
