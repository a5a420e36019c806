/*
 * Lists the LEVEL2 rows whose code begins with the level-1 code passed in the starting intent, and
 * opens tradeNameFromPharmacologyListViewActivity for the tapped row. onCreate reads the extras,
 * shows a wait dialog and starts asyncDisplayLevel2List. The worker thread refills Level2List,
 * then onPostExecute calls populateListView on the main thread to set the adapter, dismiss the
 * dialog and attach the click handler. Errors go through publishProgress and are toasted. The
 * database that is opened is the one whose path is stored in default shared preferences.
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

public class Level2ListViewActivity extends Activity implements  View.OnClickListener{

    TextView BtnMainMenu,BtnCatMenu;
    AlertDialog alertDialog;
    String dbPath = "";
    String _selLevel1Code = "";

    ArrayList<Level2Class> Level2List = new ArrayList<Level2Class>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the intent to carry extras, as Level1ListViewActivity supplies; a null bundle
        // would throw before the layout is set.
        Bundle lastBundle = getIntent().getExtras();
        _selLevel1Code = lastBundle.getString("level1code");
        dbPath = lastBundle.getString("dbpath");

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.level2_container);

        // Replaces the dbpath extra read above with the DB_PATH preference value, so the stored
        // preference decides which database is opened.
        dbPath = loadSavedDBPath();

        alertDialog = new AlertDialog.Builder(Level2ListViewActivity.this).create();
        alertDialog.setMessage("Loading database..\nPlease wait..");
        alertDialog.setIcon(R.drawable.wait_icon);

        BtnMainMenu = (TextView) findViewById(R.id.btnMainMenu);
        BtnCatMenu = (TextView) findViewById(R.id.btnCatMenu);
        BtnMainMenu.setOnClickListener(this);
        BtnCatMenu.setOnClickListener(this);


        // Shown just before the load starts. populateListView dismisses it once the task finishes,
        // whether or not the query succeeded.
        alertDialog.show();
        try{
            asyncDisplayLevel2List DisplayLevel2List = new asyncDisplayLevel2List();
            // The selected level-1 code becomes params[0] and then the LIKE prefix in
            // listLevel2Details.
            DisplayLevel2List.execute(_selLevel1Code);
        }catch(Exception e)	{
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }


    }

    public void onClick(View v) {
        Intent MainmenuIntent;
        switch (v.getId()) {
            case R.id.btnMainMenu:
                MainmenuIntent = new Intent("android.intent.action.mainscreen");
                // NEW_TASK with CLEAR_TASK discards this task's activities, so the main screen
                // starts fresh and Back does not return here.
                MainmenuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(MainmenuIntent);
                break;
            case R.id.btnCatMenu:
                // Finishing returns to the previous activity, which is the level-1 list when this
                // screen was opened from there.
                finish();
                break;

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
                // The raw coordinates and the global rectangle are both in screen space, so the
                // comparison holds.
                if (!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // Always delegated, so the touch still reaches its target view.
        return super.dispatchTouchEvent( event );
    }

    private String loadSavedDBPath() {
        return PreferenceManager.getDefaultSharedPreferences(this).getString("DB_PATH", "NOT DEFINED");
    }

    private Level2Class parseLevel2Class(Cursor cursor) {
        Level2Class classItem = new Level2Class();
        // Column 0 holds SECOND_LEVEL and column 1 SECOND_LEVEL_DETAILS, in the SELECT order.
        classItem.setCode(cursor.getString(0));
        classItem.setDetails(cursor.getString(1));
        return classItem;
    }

    private class asyncDisplayLevel2List extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            listLevel2Details(params[0]);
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


        private void listLevel2Details(String _level1Code) {
            SQLiteDatabase myDB = null;
            try{
                myDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
                // Prefix match: a level-1 code of "12" binds "12%" and selects codes such as "12",
                // "120" or "12B"; a % or _ inside the code would also act as a wildcard.
                Cursor c = myDB.rawQuery("SELECT SECOND_LEVEL, SECOND_LEVEL_DETAILS  FROM LEVEL2 WHERE SECOND_LEVEL LIKE ?  order by SECOND_LEVEL asc " ,
                                new String[]{_level1Code + "%"});
                c.moveToFirst();
                // Cleared before filling so each load replaces the previous rows.
                Level2List.clear();

                // With no matching rows isAfterLast is already true, so the loop never runs and an
                // empty list is shown.
                if (!c.isAfterLast()) {
                    c.moveToFirst();
                }
                while ( !c.isAfterLast() ) {
                    Level2Class l2Class = parseLevel2Class(c);
                    Level2List.add(l2Class);
                    c.moveToNext();
                }
                c.close();

            }catch(Exception e)	{
                // Routed to onProgressUpdate so the Toast is shown on the main thread.
                publishProgress(e.toString());
            }finally{ if (myDB!=null) myDB.close(); }
        }


    }


    private class asyncsearchLevel2 extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            searchLevel2(params[0]);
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


        private void searchLevel2(String _searchTerm) {
            SQLiteDatabase myDB = null;
            try{
                myDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
                // Same prefix query as listLevel2Details, driven by the term passed to execute.
                Cursor c = myDB.rawQuery("SELECT SECOND_LEVEL, SECOND_LEVEL_DETAILS  FROM LEVEL2 WHERE SECOND_LEVEL LIKE ?  order by SECOND_LEVEL asc " ,
                        new String[]{_searchTerm + "%"});
                Level2List.clear();
                if (!c.isAfterLast()) {
                    c.moveToFirst();
                }
                while ( !c.isAfterLast() ) {
                    Level2Class l2Class = parseLevel2Class(c);
                    Level2List.add(l2Class);
                    c.moveToNext();
                }
                c.close();

            }catch(Exception e)	{
                publishProgress(e.toString());
            }finally{ if (myDB!=null) myDB.close(); }
        }

    }

    private void populateListView() {
        ListView listView = (ListView) findViewById(R.id.lvLevel2);

        listView.setAdapter(new Level2ListAdapter(this, Level2List));
        // The dialog is dismissed only after the adapter holds the loaded rows.
        alertDialog.dismiss();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                Level2Class sel_Level2 = (Level2Class) listView.getItemAtPosition(position);
                Bundle Level2bundle = new Bundle();
                // The next screen receives the selected level-2 code and the database path under
                // the level2code and dbpath keys.
                Level2bundle.putString("level2code", sel_Level2.getCode());
                Level2bundle.putString("dbpath", dbPath);

                Intent newIntent = new Intent(Level2ListViewActivity.this, tradeNameFromPharmacologyListViewActivity.class);

                newIntent.putExtras(Level2bundle);
                startActivity(newIntent);
            }

        });


    }


}
