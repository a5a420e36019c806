package com.norverix.rx.omandrugindex_freeedition;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.util.Scanner;

/**
 * The main menu, started by action "android.intent.action.mainscreen". It builds the database
 * from the drugindex.sql asset the first time and saves the file's path under "DB_PATH", where
 * every list screen reads it.
 */
public class MainScreenActivity extends Activity implements View.OnClickListener {

    private static final String DB_NAME = "drugindex.db";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mainscreen);

        findViewById(R.id.btnTradeNames).setOnClickListener(this);
        findViewById(R.id.btnGenericNames).setOnClickListener(this);
        findViewById(R.id.btnPharmacology).setOnClickListener(this);

        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("DB_PATH", installDatabase()).apply();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTradeNames:
                startActivity(new Intent(this, tradeNameListViewActivity.class));
                break;
            case R.id.btnGenericNames:
                startActivity(new Intent(this, genericListViewActivity.class));
                break;
            case R.id.btnPharmacology:
                startActivity(new Intent(this, Level1ListViewActivity.class));
                break;
        }
    }

    /**
     * Opens the database, running the asset's statements only when the file is new, and returns
     * its path.
     */
    private String installDatabase() {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(this, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Each statement of the script ends a line with ";".
                for (String statement : readScript().split(";\\s*\\n")) {
                    if (!statement.trim().isEmpty()) db.execSQL(statement);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        helper.getWritableDatabase();
        helper.close();
        return getDatabasePath(DB_NAME).getPath();
    }

    private String readScript() {
        try (Scanner scanner = new Scanner(getAssets().open("drugindex.sql"), "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
