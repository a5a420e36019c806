/*
 * Shows the distinct generic medicine names from the Medicines table in a list and lets the user
 * narrow that list by a typed substring. onCreate reads the database path from default shared
 * preferences, shows a wait dialog and starts a background task that fills GenericNameList. A
 * search click shows the same dialog and starts a second task that rebuilds the list from a
 * filtered query. Both tasks end in populateListView on the UI thread, which binds a fresh
 * adapter, dismisses the dialog and sends the tapped name with the database path to the trade-name
 * screen. Touches outside the search box clear its focus and hide the keyboard.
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

public class genericListViewActivity extends Activity implements View.OnClickListener
{
    TextView btnMainMenuG1;
    ImageButton btnsearchGenericNames;

    EditText etSearchGenericName;
    /**
     * Empty until onCreate loads it; both queries and the extras sent on a row tap use it, so it
     * must be set before either task runs.
     */
    String dbPath="";
    AlertDialog alertDialog;
    /**
     * Rows as genericItemsClass objects, written by whichever background task ran last and handed
     * to a new adapter in populateListView, so the list is only shown once a task has finished
     * filling it.
     */
    ArrayList GenericNameList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    // Disable Title
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView or the platform throws; with the
        // fullscreen flag it hides both the title bar and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // Set screen
        setContentView(R.layout.genericname_container);

        btnMainMenuG1 = (TextView) findViewById(R.id.btnMainMenuG);
        btnMainMenuG1.setOnClickListener(this);

        btnsearchGenericNames = (ImageButton) findViewById(R.id.btnsearch_genericname);
        etSearchGenericName = (EditText) findViewById(R.id.txtSearchGenericName);

        btnsearchGenericNames.setOnClickListener(this);

        // Set up touch listener for non-text box views to hide keyboard.
        setupUI(findViewById(R.id.gparent));

        // Falls back to the text "NOT DEFINED" when no path was stored; opening that path then
        // fails inside the task, the error shows as a toast and the list stays empty.
        dbPath = loadSavedDBPath();

    // Display progres for loading data
        alertDialog = new AlertDialog.Builder(this).create();
        // One dialog is created here and reused by every later search; populateListView dismisses it
        // when results arrive.
        alertDialog.setMessage("Loading database..\nPlease wait..");
        alertDialog.setIcon(R.drawable.wait_icon);
        alertDialog.show();

    // Display list of generic names
        try{
                // The query runs off the UI thread; the argument reaches listGenericNames as
                // params[0], but the listing query does not use it.
                asyncDisplayGenericList DisplayGenericList = new asyncDisplayGenericList();
                DisplayGenericList.execute("");

           }
        catch (Exception e) {
            // Only failures while starting the task land here; query errors are reported from
            // inside the task through publishProgress.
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
            case R.id.btnsearch_genericname:
            {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // Display progres for searching generic name
                alertDialog.setMessage("Searching..\nPlease wait..");
                alertDialog.setIcon(R.drawable.wait_icon);
                alertDialog.show();

                asyncsearchGenericNames searchGenericName = new asyncsearchGenericNames();
                // The term is upper-cased and trimmed first, so typing " para " sends "PARA",
                // which the task wraps as "%PARA%" and which matches a name such as PARACETAMOL.
                searchGenericName.execute(etSearchGenericName.getText().toString().toUpperCase().trim());

                break;
            }
            case R.id.btnMainMenuG:
            {
                Intent MainmenuIntent = new Intent("android.intent.action.mainscreen");
                // CLEAR_TOP closes the screens above an instance of the main screen that is
                // already in this task, instead of stacking a new copy on top.
                MainmenuIntent.setFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(MainmenuIntent);
                break;
            }
        }
    }

//***************************************************************************
//*        Hide Keyboard on touch of non EditText object                    *
//***************************************************************************
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager)
        activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so nothing is hidden.
        View focusedView = activity.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }
    //Set up touch listener for non-text box views to hide keyboard.
    public void setupUI(View view) {

    //Set up touch listener for non-text box views to hide keyboard.
        if(!(view instanceof EditText)) {
            // Walks the view tree from the given root; every view that is not an EditText gets a
            // listener that hides the keyboard, while EditTexts keep their own touch handling so
            // tapping them can still open it.
            view.setOnTouchListener(new View.OnTouchListener()
            {
                public boolean onTouch(View v, MotionEvent event)
                {
                    hideSoftKeyboard(genericListViewActivity.this);
                    // Returning false leaves the touch unconsumed, so the view's own click
                    // handling still runs.
                    return false;
                }
            });
        }
    //If the parent view is a container view then iterate over all its children nodes
        if (view instanceof ViewGroup) {
            // Children are visited even when their container got a listener, so nested views are
            // covered; views added after this call are not touched.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }

    }

    //Find the currently focused view, so we can grab the correct window token from it.
    public boolean dispatchTouchEvent(MotionEvent event)
    {
    // Handle touch on non EditText view to hide soft keyboard
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Runs before any child sees the touch: a press outside the focused EditText clears
            // its focus and closes the keyboard, and the event is then passed on unchanged.
            View v = getCurrentFocus();
            if ( v instanceof EditText)
            {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw screen coordinates are compared because getGlobalVisibleRect gives screen
                // bounds; a box at (0,100)-(720,180) keeps focus for a tap at (300,150) but loses
                // it for one at (300,400).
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

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        return preferences.getString("DB_PATH", "NOT DEFINED");
    }

//***************************************************************************
//*             Handle the return from generic search                       *
//***************************************************************************

    private genericItemsClass parseGenericNameClass(Cursor cursor)
    {
        genericItemsClass classItem = new genericItemsClass();

        // Reads only column 0, which both queries select as GenericName; the cursor must already
        // sit on a row.
        classItem.setGenericName(cursor.getString(0));

        return classItem;
    }
//***************************************************************************
//*       polpulate ListView with generic name  database                    *
//***************************************************************************

    private void populateListView()
    {

        // Must run on the UI thread, which is why both tasks call it from onPostExecute; a new
        // adapter is built over the current GenericNameList, so a list object replaced by the
        // search task becomes the one on screen.
        ListView lvGenericNames = (ListView) findViewById(R.id.lvGenericNames);

        lvGenericNames.setAdapter(new genericListAdapter(genericListViewActivity.this,GenericNameList));

        // Dismissed, so no window is left behind when the screen closes; show() brings the same
        // dialog back for the next search.
        alertDialog.dismiss();

        lvGenericNames.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> listView, View view,int position, long id) {

            genericItemsClass sel_genericName = (genericItemsClass) listView.getItemAtPosition(position);

            Bundle medbundle = new Bundle();
            // The tapped name and the database path travel as the extras "genname" and "dbpath".
            medbundle.putString("genname", sel_genericName.getGenericName());
            medbundle.putString("dbpath", dbPath);

            Intent newIntent = new Intent(genericListViewActivity.this, genericContainingTradeNameListViewActivity.class);
            newIntent.putExtras(medbundle);

            startActivity(newIntent);
        }
        });
    }


//***************************************************************************
//*            List generic Names For All Alphabets                         *
//***************************************************************************
        private class asyncDisplayGenericList extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String...params)
        {
            // Runs on a worker thread; it returns null because the results travel through the
            // shared GenericNameList, not the task result.
            listGenericNames(params[0]);
            return null;
        }


        /**
         * Called on the UI thread after doInBackground even when the query failed, so the dialog
         * is still dismissed and the list is shown as it then stands.
         */
        @Override
        protected void onPostExecute(String result)
        {
            // Close progress dialog
            // Populate generic names in the listview
            populateListView();
        }

        @Override
        protected void onProgressUpdate(String... errors) {
            // Only carries an exception message from the worker thread to a toast.
            Toast.makeText(getBaseContext(), errors[0], Toast.LENGTH_LONG).show();
        }

        private void listGenericNames(String _selectedAlphabet) {

            SQLiteDatabase myDB = null;

            try{
                myDB = SQLiteDatabase.openDatabase(
                        dbPath, null, SQLiteDatabase.OPEN_READWRITE);
                // DISTINCT with ORDER BY gives each generic name once, in alphabetical order.
                Cursor c = myDB.rawQuery("SELECT  distinct GenericName  FROM Medicines order by GenericName asc", null);

                c.moveToFirst();
                // Cleared in place after the query succeeds; if opening or querying throws, the
                // earlier contents stay.
                GenericNameList.clear();

                if (!c.isAfterLast())
                {
                    c.moveToFirst();
                }

                // Walks the rows in order until the cursor passes the last one; an empty result
                // adds nothing.
                while (!c.isAfterLast())
                {
                    genericItemsClass pClass = parseGenericNameClass(c);
                    GenericNameList.add(pClass);
                    c.moveToNext();
                }

                c.close();

            }
            catch (Exception e1) {
                publishProgress(e1.toString());
            }
            finally {
                // The finally block closes the database whether the query succeeded or threw.
                if (myDB != null) myDB.close();
            }
        }
    }
//***************************************************************************/
//*                     Search For Generic Names                            *
//***************************************************************************
    private class asyncsearchGenericNames extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String...params)
        {
            // Same pattern as the listing task: results go into GenericNameList and the return
            // value is unused.
            searchGenericNames(params[0]);

            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // Close progress dialog
            // Populate generic names in the listview
            populateListView();
        }

        @Override
        protected void onProgressUpdate(String... errors) {
            Toast.makeText(getBaseContext(), errors[0], Toast.LENGTH_LONG).show();
        }

        private void searchGenericNames(String _searchTerm) {

            SQLiteDatabase myDB = null;

            try{
                myDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
                // Both sides are upper-cased, so the match ignores case: "amox" becomes "%AMOX%"
                // and matches UPPER(GenericName) "AMOXICILLIN".
                Cursor c = myDB.rawQuery("SELECT distinct GenericName  FROM Medicines  WHERE UPPER(GenericName) LIKE ? "
                                                           + " order by GenericName asc ",
                        new String[]{"%" + _searchTerm.toUpperCase() + "%"});

                // A new list object rather than a cleared one, so the adapter already on screen
                // keeps the old list until populateListView binds a new adapter to this one.
                GenericNameList = new ArrayList();
                // A fresh cursor sits before the first row, so for a non-empty result isAfterLast
                // is false and moveToFirst moves to row one; an empty result reports isAfterLast
                // true and the loop never runs.
                if (!c.isAfterLast())
                {
                    c.moveToFirst();
                }
                while (!c.isAfterLast()) {
                    genericItemsClass pClass = parseGenericNameClass(c);
                    GenericNameList.add(pClass);
                    c.moveToNext();
                }
                c.close();

            }
            catch (Exception e) {
                // A failed search leaves GenericNameList as it was if the query threw before the
                // new list was assigned.
                publishProgress(e.toString());
            }
            finally {
                if (myDB != null) myDB.close();
            }
        }
    }
//***************************************************************************

}
