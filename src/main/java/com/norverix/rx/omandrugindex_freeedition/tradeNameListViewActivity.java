/*
 * Shows a full-screen list of medicine records read from a SQLite file whose path is kept in
 * default shared preferences, filters it by a typed word, and opens a chosen record in
 * MedicineProfiler. onCreate shows a wait dialog and starts a background load. The background task
 * fills the shared TradeNameList field, and then its onPostExecute, on the UI thread, calls
 * populateListView to bind the list and dismiss the dialog. The search button runs the same flow
 * with a LIKE query. Touch handling across the view tree hides the soft keyboard when the user
 * touches away from the text field.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class tradeNameListViewActivity extends Activity implements OnClickListener {
	
    TextView btnMainMenuT1;
    EditText etSearchTradeName;
    ImageButton btnsearchTradeNames;
    AlertDialog alertDialog;
    
    /**
     * Set from preferences in onCreate before any task starts, and passed on to MedicineProfiler;
     * it is "NOT DEFINED" when no path was saved, which makes the database open fail.
     */
    String dbPath ="";
    /**
     * Written by the background tasks in doInBackground and read by populateListView after
     * onPostExecute. The full load clears it in place, while a search swaps in a new list.
     */
    ArrayList TradeNameList = new ArrayList();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Hide the status bar...
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.tradename_container);
	
	    //////// Reference main menu controls..

	    btnMainMenuT1 = (TextView) findViewById(R.id.btnMainMenuT);
	    btnMainMenuT1.setOnClickListener(this);


	    ////// Reference TradeNames search controls..

	    btnsearchTradeNames = (ImageButton) findViewById(R.id.btnsearch_tradename);
	    etSearchTradeName = (EditText)  findViewById(R.id.txtSearchTradeName);
	    btnsearchTradeNames.setOnClickListener(this);
	    // Runs once on the root view, so views added to the tree later get no keyboard-hiding
	    // listener.
	    setupUI(findViewById(R.id.parentt));
	    

	    // Must run before the task below starts, because the task opens dbPath.
	    dbPath= loadSavedDBPath();   
	    

	    // Preparing alert box
		
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setMessage("Loading database..\nPlease wait..");
        alertDialog.setIcon(R.drawable.wait_icon);
        // The dialog stays up until populateListView dismisses it, which happens after success and
        // after a caught error alike.
        alertDialog.show();
        
	    try{
	    	 asyncDisplayTradeList DisplayTradeList = new asyncDisplayTradeList();
	    	 // The "" argument arrives as _selectedAlphabet, which the query does not use, so all
	    	 // rows are loaded.
	    	 DisplayTradeList.execute("");
	      
		    }catch(Exception ex)
		    {
		    	Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_LONG).show();
		    }
}

	@Override
	  public void onClick(View v) {
	    
	    Intent MainmenuIntent;
	      
	    	switch (v.getId()) {
		    
		    case R.id.btnsearch_tradename:
		    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		    	alertDialog.setMessage("Searching..\nPlease wait..");
		    	alertDialog.setIcon(R.drawable.wait_icon);
		    	alertDialog.show();
		    	asyncsearchTradeNames searchTradeName = new asyncsearchTradeNames();
		    	// Trimmed and upper-cased before binding; for example "  panadol " becomes
		    	// "PANADOL" and is matched as "%PANADOL%".
		    	String search = etSearchTradeName.getText().toString().toUpperCase().trim();
		    	searchTradeName.execute(search);
		    	break; 
		    case R.id.btnMainMenuT:
		    	 MainmenuIntent = new Intent("android.intent.action.mainscreen");
			     // If the main screen is already in the task's back stack, the activities above it
			     // are finished instead of a second copy being stacked.
			     MainmenuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			     startActivity(MainmenuIntent);
			     
			     break;
		}
	    }

	public static void hideSoftKeyboard(Activity activity) {
	    InputMethodManager inputMethodManager = 
	        (InputMethodManager) activity.getSystemService(
	            Activity.INPUT_METHOD_SERVICE);
	    View focus = activity.getCurrentFocus();
	    // Nothing focused means no keyboard to hide
	    if (focus != null) {
	        inputMethodManager.hideSoftInputFromWindow(
	            focus.getWindowToken(), 0);
	    }
	}
	
	/**
	 * Walks the view tree recursively, and each view that is not an EditText gets a listener that
	 * hides the keyboard. The listener returns false, so the touch is not consumed and clicks and
	 * scrolling still reach the view.
	 */
	public void setupUI(View view) {

	    // Set up touch listener for non-text box views to hide keyboard.
	    if(!(view instanceof EditText)) {

	        view.setOnTouchListener(new OnTouchListener() {

	            public boolean onTouch(View v, MotionEvent event) {
	                hideSoftKeyboard(tradeNameListViewActivity.this);
	                return false;
	            }

	        });
	    }

	    //If a layout container, iterate over children and seed recursion.
	    if (view instanceof ViewGroup) {

	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

	            View innerView = ((ViewGroup) view).getChildAt(i);

	            setupUI(innerView);
	        }
	    }
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

	    // Only the first touch of a gesture is checked. The event is always passed to super
	    // afterwards, so normal dispatch is unchanged.
	    if (ev.getAction() == MotionEvent.ACTION_DOWN) {

	        View v = getCurrentFocus();

	        if ( v instanceof EditText) {

	            Rect outRect = new Rect();
	            v.getGlobalVisibleRect(outRect);
	            
	            // The raw touch point is tested against the field's visible rectangle; a touch
	            // outside it drops focus and hides the keyboard.
	            if (!outRect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
	                v.clearFocus();
	                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	            }
	            
	        }
	        
	    }
	    
	    return super.dispatchTouchEvent( ev );
	}
	
    private String loadSavedDBPath(){
        SharedPreferences dbPref = PreferenceManager.getDefaultSharedPreferences(this);
        return dbPref.getString("DB_PATH", "NOT DEFINED");
    }

    /**
     * Columns are read by position in the SELECT order: 0 SlNo, 1 PackageName, 2 PackageSize, 3
     * DosageFormIcon, 4 GenericName. A reordered query would therefore fill the wrong fields. The
     * cursor must already be on a row.
     */
    private tradeNameClass parseTradeNameClass(Cursor c)
    {
    tradeNameClass tClass = new tradeNameClass();
   
    tClass.setID(c.getInt(0));
    tClass.setTradeName(c.getString(1));
    tClass.setForm(c.getString(2));
    tClass.setStrength(c.getString(4));
    tClass.setDosageIcon(c.getString(3));
    return tClass;
    }

    
    private void populateListView() {
    	// A new adapter is built from whatever TradeNameList holds right now, so an empty or
    	// failed result shows an empty list.
    	ListAdapter adapter = new tradeNameListAdapter(this,TradeNameList);

    	ListView lvTradeNames = (ListView)findViewById(R.id.lvTradeNames);

    	lvTradeNames.setAdapter(adapter);
    	alertDialog.dismiss();
    	lvTradeNames.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    		@Override
    		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
    			// pass medicine's GRC value to the MedicineProfiler through a bundle and switch to it
    			tradeNameClass sel_tradeName = (tradeNameClass) parent.getItemAtPosition(position);
    			
    			Bundle medbundle = new Bundle();
    			// The record's ID, taken from SlNo, goes under "grc" together with the database
    			// path, so the profile screen can open the same file.
    			medbundle.putInt("grc", sel_tradeName.getID() );
    			medbundle.putString("dbpath", dbPath);
    			Intent newIntent = new Intent(tradeNameListViewActivity.this, MedicineProfiler.class);
    			newIntent.putExtras(medbundle);
    			startActivity(newIntent);
    		}
    	});
    }

	private class asyncDisplayTradeList extends AsyncTask<String,String, String> {
		@Override
		protected String doInBackground(String... params) {
			listTradeNames(params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(String temp) {
			populateListView();
		}

		@Override
		protected void onProgressUpdate(String... errors) {
			// Runs on the UI thread, which is why background errors reach the Toast through
			// publishProgress.
			Toast.makeText(getBaseContext(), errors[0], Toast.LENGTH_LONG).show();
		}

        private void listTradeNames(String _selectedAlphabet ){
            SQLiteDatabase myDB = null;
            try
            {

                // Closed in the finally block, whether the query succeeds or throws.
                myDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

                //current query includes drug dosage Icons also..

                String strsql = "SELECT SlNo, PackageName, PackageSize,  DosageFormIcon,GenericName "
                        + " FROM Medicines order by PackageName asc";

                Cursor c = myDB.rawQuery(strsql,null);

                // On an empty result the cursor is already after the last row, so the loop never
                // runs and the list stays empty.
                c.moveToFirst();

                TradeNameList.clear();

                // Check if the cursor has any remaining rows
                if (!c.isAfterLast())
                    c.moveToFirst();

                // Loop through all the results returned
                while (!c.isAfterLast()) {
                    // Parse the data into a new object
                    tradeNameClass pClass = parseTradeNameClass(c);

                    // Add the object to the ArrayList
                    TradeNameList.add(pClass);
                    // Without this advance the loop would never reach isAfterLast and would add
                    // the same row forever.
                    c.moveToNext();
                }

                // Close the Cursor
                c.close();

            }
            catch(Exception ex)
            {
                // A failed open or query is caught here, and onPostExecute still runs, so the wait
                // dialog is dismissed and the list shows whatever TradeNameList holds.
                publishProgress(ex.toString());
            }

            finally{if(myDB!=null)myDB.close();}
        }
    }

    private class asyncsearchTradeNames extends AsyncTask<String,String, String> {
		@Override
		protected String doInBackground(String... params) {
			searchTradeNames(params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(String temp) {
			populateListView();
		}

		@Override
		protected void onProgressUpdate(String... errors) {
			Toast.makeText(getBaseContext(), errors[0], Toast.LENGTH_LONG).show();
		}

		private void searchTradeNames (String _searchTerm)
		{
			SQLiteDatabase myDB = null;
			try {

				// A failure here leaves TradeNameList as it was, so the earlier results are shown
				// again once the error toast appears.
				myDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
								{
                    // matches the search word anywhere in the package name
					String strsql = "SELECT SlNo, PackageName, PackageSize,  DosageFormIcon,GenericName "
							+ " FROM Medicines WHERE PackageName LIKE ?"
							+ "  order by PackageName asc " ;


					// The term is passed as a bound argument and wrapped in % on both sides. An
					// empty search gives "%%", which matches every row with a non-null
					// PackageName.
					Cursor c = myDB.rawQuery(strsql, new String[]{"%" + _searchTerm + "%"});

					// A fresh list is made rather than clearing the old one, so the adapter still
					// bound on screen keeps its own list until populateListView rebinds.
					TradeNameList = new ArrayList();

					// Check if the cursor has any remaining rows
					if (!c.isAfterLast())
						c.moveToFirst();

					// Loop through all the results returned
					while (!c.isAfterLast()) {
						// Parse the data into a new object
						tradeNameClass pClass = parseTradeNameClass(c);

						// Add the object to the ArrayList
						TradeNameList.add(pClass);
						c.moveToNext();
					}

					c.close();
				}
			}
			catch(Exception ex)
			{
				publishProgress(ex.toString());
			}

			finally {

				// The database is closed after the cursor, and also when the open or the query
				// throws.
				if(myDB!=null)myDB.close();
			}
		}
	}
}
