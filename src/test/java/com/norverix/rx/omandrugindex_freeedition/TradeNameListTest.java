/*
 * Tests the main trade-name list. It checks all six sample medicines in order, along with one
 * row's texts and icon, and search by a contained term. It also covers a scroll while a search
 * result is pending, error toasts without a database, and the main-menu button. Finally, it tests
 * the adapter's icon choice for known and unknown dosage forms, using items built without any
 * database.
 */
package com.norverix.rx.omandrugindex_freeedition;

import static com.norverix.rx.omandrugindex_freeedition.AppDriver.follow;
import static com.norverix.rx.omandrugindex_freeedition.AppDriver.rows;
import static com.norverix.rx.omandrugindex_freeedition.AppDriver.search;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TradeNameListTest {

    private static tradeNameListViewActivity openTradeNames() {
        MainScreenActivity main = AppDriver.mainScreen();
        AppDriver.click(main, R.id.btnTradeNames);
        return follow(main, tradeNameListViewActivity.class);
    }

    private static ArrayList<String> names(android.app.Activity list) {
        // Each row's trade name is read from its tradeNameClass item.
        return new ArrayList<>(rows(list, R.id.lvTradeNames, tradeNameClass::getTradeName));
    }

    @Test
    public void listsEveryMedicineByNameWithFormStrengthAndIcon() {
        tradeNameListViewActivity list = openTradeNames();
        // The names are expected in alphabetical order.
        assertEquals(asList("Amoxal 500mg capsules", "Bronchovent inhaler", "Calmazep 5mg tablets",
                "Febranol 500mg tablets", "Febranol syrup 120mg/5ml", "Gastrolex 40mg injection"), names(list));

        ListView lv = (ListView) list.findViewById(R.id.lvTradeNames);
        // getView with a null convertView builds the row that would show item 0, so its views can
        // be read directly.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Amoxal 500mg capsules", ((TextView) row.findViewById(R.id.id_tradename)).getText().toString());
        // Row 0's form field is expected to read 21 capsules, and its strength field to hold the
        // generic name in brackets. The strength text is trimmed before comparing, so surrounding
        // spaces are not checked.
        assertEquals("21 capsules", ((TextView) row.findViewById(R.id.id_form)).getText().toString());
        assertEquals("(Amoxicillin)", ((TextView) row.findViewById(R.id.id_strength)).getText().toString().trim());
        ImageView icon = (ImageView) row.findViewById(R.id.ivDrug_type);
        // A capsule item gets the caps_50 drawable.
        assertEquals(R.drawable.caps_50, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void searchListsNamesContainingTheTerm() {
        tradeNameListViewActivity list = openTradeNames();
        // Surrounding spaces and mixed case still match both Febranol names, so the term is
        // expected to be trimmed and compared without regard to case.
        search(list, R.id.txtSearchTradeName, R.id.btnsearch_tradename, "  feBRAnol ");
        assertEquals(asList("Febranol 500mg tablets", "Febranol syrup 120mg/5ml"), names(list));
        search(list, R.id.txtSearchTradeName, R.id.btnsearch_tradename, "xyz");
        assertEquals(emptyList(), names(list));
        search(list, R.id.txtSearchTradeName, R.id.btnsearch_tradename, "");
        // An empty term lists all six names again.
        assertEquals(6, names(list).size());
    }

    @Test
    public void searchKeepsTheShownRowsUntilItsResultArrives() {
        tradeNameListViewActivity list = openTradeNames();
        ListView lv = (ListView) list.findViewById(R.id.lvTradeNames);
        // The scroll happens after the search task has finished but before its result is posted.
        // It must not disturb the rows that the result then brings.
        AppDriver.searchMeanwhile(list, R.id.txtSearchTradeName, R.id.btnsearch_tradename, "febranol",
                () -> lv.scrollListBy(lv.getHeight()));
        assertEquals(asList("Febranol 500mg tablets", "Febranol syrup 120mg/5ml"), names(list));
    }

    @Test
    public void withoutADatabaseLoadAndSearchShowTheErrorAndNoRows() {
        tradeNameListViewActivity list = AppDriver.withoutDatabase(tradeNameListViewActivity.class, new Intent());
        AppDriver.assertErrorsShown(1);
        // The failed load leaves the list empty. The failed search adds a second toast and still
        // shows no rows.
        assertEquals(emptyList(), names(list));
        search(list, R.id.txtSearchTradeName, R.id.btnsearch_tradename, "febranol");
        AppDriver.assertErrorsShown(2);
        assertEquals(emptyList(), names(list));
    }

    @Test
    public void mainMenuStartsTheMainScreen() {
        tradeNameListViewActivity list = openTradeNames();
        AppDriver.click(list, R.id.btnMainMenuT);
        // This screen's main menu uses CLEAR_TOP only, not the new-task flags that the profile
        // uses.
        AppDriver.assertStartedMainScreen(list, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void adapterShowsAnIconOnlyForAKnownDosageForm() {
        // The items are built by hand with only the dosage icon set. TABLET is a form the adapter
        // knows; GEL is not.
        ArrayList<tradeNameClass> items = new ArrayList<>();
        for (String form : new String[]{"TABLET", "GEL"}) {
            tradeNameClass item = new tradeNameClass();
            item.setDosageIcon(form);
            items.add(item);
        }
        tradeNameListAdapter adapter = new tradeNameListAdapter(RuntimeEnvironment.getApplication(), items);
        ImageView known = (ImageView) adapter.getView(0, null, null).findViewById(R.id.ivDrug_type);
        ImageView unknown = (ImageView) adapter.getView(1, null, null).findViewById(R.id.ivDrug_type);
        assertEquals(R.drawable.tab_50, shadowOf(known.getDrawable()).getCreatedFromResId());
        // An unknown form leaves the image view without a drawable.
        assertNull(unknown.getDrawable());
    }
}
