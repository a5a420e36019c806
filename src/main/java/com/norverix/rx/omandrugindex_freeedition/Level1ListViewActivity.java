/*
 * Lists every row of the LEVEL1 table from a SQLite database whose path comes from default shared
 * preferences, and opens the level-2 list for the tapped row. onCreate shows a wait dialog and
 * starts asyncDisplayLevel1List. Its worker thread refills Level1List from the query, then
 * onPostExecute calls populateListView on the main thread to set the adapter, dismiss the dialog
 * and attach the click handler. Query errors go through publishProgress so they can be toasted on
 * the main thread. Level1List is the state the two share: the task writes it and the adapter reads
 * it.
 */
package com.norverix.rx.omandrugindex_freeedition;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Level1ListViewActivity extends Activity implements  View.OnClickListener{

    TextView btnMainMenu1;
    /**
     * Filled from the DB_PATH preference in onCreate and forwarded to the next screen as the
     * dbpath extra.
     */
    String dbPath = "";
    AlertDialog alertDialog;

    ArrayList<Level1Class> Level1List = new ArrayList<Level1Class>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.level1_container);

        btnMainMenu1 = (TextView) findViewById(R.id.btnMainMenu1);
        btnMainMenu1.setOnClickListener(this);

        dbPath = loadSavedDBPath();

        alertDialog = new AlertDialog.Builder(Level1ListViewActivity.this).create();
        alertDialog.setMessage("Loading database..\nPlease wait..");
        alertDialog.setIcon(R.drawable.wait_icon);
        // The dialog stays up until populateListView dismisses it. Query errors are caught inside the
        // task, so onPostExecute still runs and the dialog is dismissed even then.
        alertDialog.show();



        try{
            asyncDisplayLevel1List DisplayLevel1List = new asyncDisplayLevel1List();
            // The argument reaches listLevel1Details, but its query does not use it. This catch
            // covers only errors in starting the task, because query errors are handled inside the
            // task.
            DisplayLevel1List.execute("");
        }catch(Exception e)	{
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }



    }

    public void onClick(View v) {
        Intent MainmenuIntent;
        switch (v.getId()) {
            case R.id.btnMainMenu1:
                MainmenuIntent = new Intent("android.intent.action.mainscreen");
                // CLEAR_TOP closes any activities stacked above an existing main-screen instance
                // in this task.
                MainmenuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(MainmenuIntent);
        }
    }



    // Hides the soft keyboard when touching outside the focused text field
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if ( v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // The raw coordinates and the global rectangle are both in screen space, so a tap
                // anywhere outside the field's visible area clears focus and hides the keyboard.
                if (!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tap still reaches its target.
        return super.dispatchTouchEvent( event );
    }

    private String loadSavedDBPath() {
        // Returns "NOT DEFINED" when nothing has been saved under DB_PATH.
        return PreferenceManager.getDefaultSharedPreferences(this).getString("DB_PATH", "NOT DEFINED");
    }

    private Level1Class parseLevel1Class(Cursor cursor) {
        Level1Class classItem = new Level1Class();
        // Column 0 is the code and column 1 the detail text, in the SELECT order FIRST_LEVEL,
        // FIRST_LEVEL_DETAILS.
        classItem.setCode(cursor.getString(0));
        classItem.setDetails(cursor.getString(1));

        return classItem;
    }

    private class asyncsearchLevel1 extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            searchLevel1(params[0]);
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


        private void searchLevel1(String _searchTerm) {
            SQLiteDatabase myDB = null;
            try{
                myDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
                // The term is wrapped as %term%, so it matches anywhere in the details; SQLite's
                // LIKE ignores ASCII case, so "cardi" matches "Cardiovascular". Binding the term
                // as an argument keeps quotes in it from breaking the SQL.
                Cursor c = myDB.rawQuery("SELECT FIRST_LEVEL, FIRST_LEVEL_DETAILS  FROM LEVEL1 WHERE FIRST_LEVEL_DETAILS LIKE ?  order by FIRST_LEVEL asc " ,
                        new String[]{"%" + _searchTerm + "%"});
                Level1List.clear();
                // An empty cursor reports isAfterLast as true, so the loop is skipped and the list
                // stays cleared. Otherwise moveToFirst leaves the before-first position before any
                // row is read.
                if (!c.isAfterLast()) {
                    c.moveToFirst();
                }
                while ( !c.isAfterLast() ) {
                    Level1Class lClass = parseLevel1Class(c);
                    Level1List.add(lClass);
                    c.moveToNext();
                }
                c.close();

            }catch(Exception e)	{
                // publishProgress hands the message to onProgressUpdate, which runs on the main
                // thread where the Toast can be shown.
                publishProgress(e.toString());
            }finally{ if (myDB!=null) myDB.close(); }
        }

    }

    private class asyncDisplayLevel1List extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            listLevel1Details(params[0]);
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


        private void listLevel1Details(String _selectedAlphabet) {
            SQLiteDatabase myDB = null;
            try{
                myDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
                // Unfiltered: all LEVEL1 rows, ordered by code.
                Cursor c = myDB.rawQuery("SELECT FIRST_LEVEL, FIRST_LEVEL_DETAILS  FROM LEVEL1 order by FIRST_LEVEL asc" ,null);
                c.moveToFirst();
                // Cleared first so a reload replaces earlier rows instead of appending to them.
                Level1List.clear();

                if (!c.isAfterLast()) {
                    c.moveToFirst();
                }
                while ( !c.isAfterLast() ) {
                    Level1Class lClass = parseLevel1Class(c);
                    Level1List.add(lClass);
                    c.moveToNext();
                }
                c.close();

            }catch(Exception e)	{
                publishProgress(e.toString());
            }finally{ if (myDB!=null) myDB.close(); }
        }


    }

    private void populateListView() {
        ListView listView = (ListView) findViewById(R.id.lvLevel1);

        listView.setAdapter(new Level1ListAdapter(this, Level1List));
        // Dismissed only here, after the adapter is set, so the dialog stays up for the whole
        // load.
        alertDialog.dismiss();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                // Gets the Level1Class entry at that position; its code selects the level-2 rows
                // on the next screen.
                Level1Class sel_Level1 = (Level1Class) listView.getItemAtPosition(position);
                Bundle Level1bundle = new Bundle();
                Level1bundle.putString("level1code", sel_Level1.getCode());
                // Level2ListViewActivity reads the level1code and dbpath keys from these extras.
                Level1bundle.putString("dbpath", dbPath);

                Intent newIntent = new Intent(Level1ListViewActivity.this, Level2ListViewActivity.class);

                newIntent.putExtras(Level1bundle);
                startActivity(newIntent);
            }

        });


    }



}
