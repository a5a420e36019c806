/*
 * Tests the start of the app. It covers the splash screen's progress bar and hand-off to the main
 * screen, the one-time install of the sample database under DB_PATH, and the three main-screen
 * buttons.
 */
package com.norverix.rx.omandrugindex_freeedition;

import static com.norverix.rx.omandrugindex_freeedition.AppDriver.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashFillsItsBarThenStartsTheMainScreen() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent started = null;
        // Polls up to 100 times, 100 ms apart (about ten seconds), because the splash starts the
        // main screen on its own timing. peek leaves the intent in place for
        // assertStartedMainScreen to take.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(100);
            started = shadowOf(welcome).peekNextStartedActivity();
        }
        // The bar is expected to stop at 99.
        assertEquals(99, ((android.widget.ProgressBar) welcome.findViewById(R.id.pBarWelcome)).getProgress());
        AppDriver.assertStartedMainScreen(welcome, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void mainScreenInstallsTheSampleDatabaseUnderDbPath() {
        MainScreenActivity main = AppDriver.mainScreen();
        // The default is the empty string if the key is missing.
        String path = PreferenceManager.getDefaultSharedPreferences(main).getString("DB_PATH", "");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try {
            // The sample script yields six medicines, four level-1 rows and five level-2 rows.
            assertEquals(6, count(db, "Medicines"));
            assertEquals(4, count(db, "LEVEL1"));
            assertEquals(5, count(db, "LEVEL2"));
        } finally {
            db.close();
        }
        // A second start opens the same file and does not run the script again.
        AppDriver.mainScreen();
        db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        // The count stays at 6, which shows the second start added no rows.
        assertEquals(6, count(db, "Medicines"));
        db.close();
    }

    @Test
    public void mainScreenButtonsOpenTheirLists() {
        MainScreenActivity main = AppDriver.mainScreen();
        // Each follow takes the next started intent, so clicks and follows must alternate for
        // every button to be checked.
        AppDriver.click(main, R.id.btnTradeNames);
        follow(main, tradeNameListViewActivity.class);
        AppDriver.click(main, R.id.btnGenericNames);
        follow(main, genericListViewActivity.class);
        AppDriver.click(main, R.id.btnPharmacology);
        follow(main, Level1ListViewActivity.class);
    }

    private static int count(SQLiteDatabase db, String table) {
        // COUNT(*) always returns exactly one row, so moveToFirst is not checked.
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }
}
