/*
 * Lists the medicine packages that contain one generic, named by the "genname" extra of the
 * starting intent, and lets the user narrow them by package name. Both the initial load and the
 * search query the SQLite file whose path is saved in default shared preferences. They run on an
 * AsyncTask that fills the shared genericContainingTradeNameList and then calls populateListView
 * on the UI thread. That method binds the list, dismisses the wait dialog and opens
 * MedicineProfiler for a tapped row.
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
import android.view.ViewGroup;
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

public class genericContainingTradeNameListViewActivity extends Activity implements View.OnClickListener {

    /**
     * dbPath is set in onCreate before any task starts and is passed on to MedicineProfiler;
     * selectedGeneric is the generic name both queries filter by.
     */
    String dbPath=""; String selectedGeneric ="";
    /**
     * Raw list of tradeNameClass rows shared between the background tasks and populateListView.
     */
    ArrayList genericContainingTradeNameList=new ArrayList();
    EditText etSearchTradeNameG; TextView MainMenuGT;
    ImageButton btnsearchGenericContainingTradeNames;
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() must be non-null here, so the starting intent has to carry the "genname"
        // extra.
        selectedGeneric=getIntent().getExtras().getString("genname");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.generic_containing_tradename_container);

        MainMenuGT=(TextView)findViewById(R.id.btnMainMenuGT);
        MainMenuGT.setOnClickListener(this);
        btnsearchGenericContainingTradeNames =(ImageButton)findViewById(R.id.btnsearch_tradenameG);
        etSearchTradeNameG=(EditText)findViewById(R.id.txtSearchTradeNameG);
        btnsearchGenericContainingTradeNames.setOnClickListener(this);
// Set up touch listener for non-text box views to hide keyboard.
        setupUI(findViewById(R.id.parentgg));
        dbPath=loadSavedDBPath();
        alertDialog = new AlertDialog.Builder(this).create();

        alertDialog.setMessage("Loading database..\nPlease wait..");
        alertDialog.setIcon(R.drawable.wait_icon);
        // The dialog stays up until populateListView dismisses it in onPostExecute.
        alertDialog.show();

        try
        {
            // Only errors thrown while creating or starting the task are caught here; query errors
            // inside the task are reported through onProgressUpdate.
            asyncDisplayTradeList DisplayTradeList= new asyncDisplayTradeList();
            DisplayTradeList.execute(selectedGeneric);

        }
        catch (Exception e)
        {
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();

        }
    }


    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.btnsearch_tradenameG:
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                alertDialog.setMessage("Searching..\nPlease wait..");
                alertDialog.setIcon(R.drawable.wait_icon);
                alertDialog.show();
                asyncsearchTradeNames searchTradeName= new asyncsearchTradeNames();
                // The term is upper-cased and trimmed; an empty term becomes the pattern "%%",
                // which lists the generic's packages again.
                searchTradeName.execute(etSearchTradeNameG.getText().toString().toUpperCase().trim());

                break;
            case R.id.btnMainMenuGT:
                Intent MainmenuIntent=new Intent("android.intent.action.mainscreen");
                // Only CLEAR_TOP is set, so if the main screen is already in this task the
                // activities above it are closed instead of a new copy being stacked.
                MainmenuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(MainmenuIntent);
                break;
        }

    }
    /**
     * Needs the focused view's window token, so with nothing focused it returns without hiding
     * anything.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        View focused = activity.getCurrentFocus();
        if (focused == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(
                focused.getWindowToken(), 0);
    }
    //Esconder o teclado
    public void setupUI(View view) {
        // Implementar código para esconder o teclado virtual no momento em que houver contato com alguma view diferente da EditText.
        if(!(view instanceof EditText)) {
            // EditTexts get no listener, so tapping one still brings the keyboard up; returning
            // false lets the touched view handle the event as usual.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(genericContainingTradeNameListViewActivity.this);
                    return false;
                }
            });
        }
        //recursivo para views que são agrupadas dentro de view-mães.
        if (view instanceof ViewGroup) {
            // Walks the view tree depth-first so nested views get the listener too; it runs once
            // from onCreate, so views added later are not covered.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }

    }//Fim de esconder o teclado
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each press, if an EditText has focus and the raw touch point lies outside its global
        // visible rectangle, focus is cleared and the keyboard hidden.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if ( v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is passed on in every case, so the tap still reaches its target.
        return super.dispatchTouchEvent( event );
    }

    private String loadSavedDBPath()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Returns "NOT DEFINED" when no path was saved; opening that then fails inside the task,
        // and the error appears as a toast.
        return prefs.getString("DB_PATH","NOT DEFINED");
    }


    /**
     * Reads by column index, so it depends on the SELECT order of both queries: 0 SlNo to ID, 1
     * PackageName to trade name, 2 PackageSize to form, 3 DosageFormIcon to icon, 4 GenericName to
     * strength.
     */
    private tradeNameClass parseTradeNameClass(Cursor cursor)
    {
        tradeNameClass classItem=new tradeNameClass();

        classItem.setID(cursor.getInt(0));
        classItem.setTradeName(cursor.getString(1));
        classItem.setForm(cursor.getString(2));
        classItem.setStrength(cursor.getString(4));
        classItem.setDosageIcon(cursor.getString(3));


        return classItem;
    }



    /**
     * Runs from onPostExecute even after a failed query, so the dialog is dismissed either way.
     */
    private void populateListView()
    {
        ListView listView=(ListView)findViewById(R.id.lvTradeNamesG);
        // The adapter gets the list that the load refilled or the search replaced before this runs.
        listView.setAdapter(new tradeNameListAdapter(this,genericContainingTradeNameList));
        alertDialog.dismiss();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                // The row object is cast to tradeNameClass; only its ID and the database path are
                // passed on, under the keys "grc" and "dbpath".
                tradeNameClass sel_tradeName =(tradeNameClass)listView.getItemAtPosition(position);


                Bundle medbundle = new Bundle();
                medbundle.putInt ("grc",sel_tradeName.getID());
                medbundle.putString("dbpath",dbPath);


                Intent newIntent = new Intent(genericContainingTradeNameListViewActivity.this,MedicineProfiler.class);
                newIntent.putExtras(medbundle);

                startActivity(newIntent);

            }
        });

    }

    /**
     * Filters the selected generic's packages by a substring of the package name; errors go from
     * the background thread through publishProgress to a toast on the UI thread.
     */
    private class asyncsearchTradeNames extends AsyncTask<String,String,String>
    {
        @Override
        protected String doInBackground(String... strings) {

            searchTradeNames(strings[0]);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            populateListView();
        }

        @Override
        protected void onProgressUpdate(String... errors) {
            Toast.makeText(getBaseContext(), errors[0], Toast.LENGTH_LONG).show();
        }

        private void searchTradeNames(String _searchTerm)
        {
            SQLiteDatabase myDB= null;

            try {
                myDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

                // Unlike the initial load, the generic is compared exactly as stored in
                // selectedGeneric, without UPPER. For example, the term "PAN" gives the pattern
                // "%PAN%".
                Cursor c=myDB.rawQuery("SELECT SlNo, PackageName, PackageSize,  DosageFormIcon,GenericName" +
                        "  FROM Medicines WHERE PackageName LIKE ? AND GenericName=? order by PackageName asc ",
                        new String[]{"%"+_searchTerm+"%", selectedGeneric});

                // A new list is filled only after the query returns, so the shown rows stay as they are
                // until onPostExecute. If opening or querying throws, the previous rows stay.
                genericContainingTradeNameList = new ArrayList();

                // A fresh cursor sits before the first row; for an empty result isAfterLast is
                // already true, so the loop never runs and the new list stays empty.
                if (!c.isAfterLast()) {
                    c.moveToFirst();
                }

                while (!c.isAfterLast())
                {
                    tradeNameClass pClass=parseTradeNameClass(c);
                    genericContainingTradeNameList.add(pClass);
                    c.moveToNext();
                }
                c.close();
            }
            catch (Exception e)
            {
                publishProgress(e.toString());
            }

            finally {
                // The database is closed on success and on error; the null check covers an
                // openDatabase call that threw.
                if (myDB != null)
                    myDB.close();
            }


        }


    }
    private class asyncDisplayTradeList extends AsyncTask<String,String,String>
    {
        @Override
        protected String doInBackground(String... strings)
        {
            listTradeNames(strings[0]);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            populateListView();
        }

        @Override
        protected void onProgressUpdate(String... errors) {
            Toast.makeText(getBaseContext(), errors[0], Toast.LENGTH_LONG).show();
        }

        private void listTradeNames(String _selectedGeneric)
        {
            SQLiteDatabase myDB= null;

            try {
                myDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

                // Both sides are upper-cased, so the match ignores letter case: "Paracetamol"
                // matches a stored "PARACETAMOL".
                Cursor c=myDB.rawQuery("SELECT SlNo, PackageName, PackageSize,  DosageFormIcon,GenericName" +
                        "  FROM Medicines WHERE UPPER(GenericName)=? order by PackageName asc"
                        ,new String[]{_selectedGeneric.toUpperCase()});

                c.moveToFirst();

                // Here the existing list is emptied in place before filling, whereas the search
                // swaps in a new list.
                genericContainingTradeNameList.clear();

                if (!c.isAfterLast()) {
                    c.moveToFirst();
                }

                while (!c.isAfterLast())
                {
                    tradeNameClass pClass=parseTradeNameClass(c);
                    genericContainingTradeNameList.add(pClass);
                    c.moveToNext();
                }
                c.close();
            }
            catch (Exception e)
            {
                // On error the list may be empty or partly filled, and populateListView still
                // shows it.
                publishProgress(e.toString());
            }

            finally {
                if (myDB != null)
                    myDB.close();
            }

        }


    }

}
