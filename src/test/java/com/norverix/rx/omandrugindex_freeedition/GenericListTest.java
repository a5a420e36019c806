/*
 * Tests the generic-name list against the sample database. It covers the full and filtered lists,
 * the trade names under one tapped generic, and a tap made while a search task is done but its
 * result is not yet delivered. It also covers the error toasts when no database path has been
 * saved. Every test except the no-database one starts from the main screen, so the database is
 * installed and DB_PATH is set first.
 */
package com.norverix.rx.omandrugindex_freeedition;

import static com.norverix.rx.omandrugindex_freeedition.AppDriver.follow;
import static com.norverix.rx.omandrugindex_freeedition.AppDriver.rows;
import static com.norverix.rx.omandrugindex_freeedition.AppDriver.search;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GenericListTest {

    /**
     * The five distinct generics in the sample database, in the order the list is expected to show
     * them.
     */
    private static final List<String> ALL =
            asList("Amoxicillin", "Diazepam", "Omeprazole", "Paracetamol", "Salbutamol");

    private static genericListViewActivity openGenerics() {
        MainScreenActivity main = AppDriver.mainScreen();
        AppDriver.click(main, R.id.btnGenericNames);
        return follow(main, genericListViewActivity.class);
    }

    /**
     * Row 3 of ALL is Paracetamol (0 is Amoxicillin, 1 Diazepam, 2 Omeprazole), and the tap passes
     * that name to the next screen.
     */
    private static genericContainingTradeNameListViewActivity openTradeNamesOfParacetamol() {
        genericListViewActivity list = openGenerics();
        AppDriver.tapRow(list, R.id.lvGenericNames, 3);
        return follow(list, genericContainingTradeNameListViewActivity.class);
    }

    private static List<String> generics(genericListViewActivity list) {
        return rows(list, R.id.lvGenericNames, genericItemsClass::getGenericName);
    }

    @Test
    public void listsDistinctGenericsSortedAndSearchNarrowsThem() {
        genericListViewActivity list = openGenerics();
        assertEquals(ALL, generics(list));
        // A leading space and lower case still match Paracetamol, so the test expects the term to
        // be trimmed and compared without regard to case.
        search(list, R.id.txtSearchGenericName, R.id.btnsearch_genericname, " para");
        assertEquals(asList("Paracetamol"), generics(list));
        search(list, R.id.txtSearchGenericName, R.id.btnsearch_genericname, "xyz");
        assertEquals(emptyList(), generics(list));
        // An empty term brings back the full list rather than an empty one.
        search(list, R.id.txtSearchGenericName, R.id.btnsearch_genericname, "");
        assertEquals(ALL, generics(list));
    }

    @Test
    public void tappingAGenericListsItsTradeNamesAndSearchesWithinThem() {
        // Only Paracetamol's two products are listed, which shows the screen filters by the
        // generic it was given.
        genericContainingTradeNameListViewActivity tradeNames = openTradeNamesOfParacetamol();
        assertEquals(asList("Febranol 500mg tablets", "Febranol syrup 120mg/5ml"),
                rows(tradeNames, R.id.lvTradeNamesG, tradeNameClass::getTradeName));
        search(tradeNames, R.id.txtSearchTradeNameG, R.id.btnsearch_tradenameG, "syrup");
        assertEquals(asList("Febranol syrup 120mg/5ml"),
                rows(tradeNames, R.id.lvTradeNamesG, tradeNameClass::getTradeName));
        // A name of another generic is not found here.
        search(tradeNames, R.id.txtSearchTradeNameG, R.id.btnsearch_tradenameG, "amoxal");
        assertEquals(emptyList(), rows(tradeNames, R.id.lvTradeNamesG, tradeNameClass::getTradeName));
    }

    @Test
    public void aTapWhileASearchRunsOpensTheRowThatWasShown() {
        genericContainingTradeNameListViewActivity tradeNames = openTradeNamesOfParacetamol();
        // Until the search result arrives, the list still shows both Febranol rows, so index 1 is
        // the syrup. The tap runs after the task is done but before idle delivers the result.
        AppDriver.searchMeanwhile(tradeNames, R.id.txtSearchTradeNameG, R.id.btnsearch_tradenameG, "tablets",
                () -> AppDriver.tapRow(tradeNames, R.id.lvTradeNamesG, 1));
        // The profile started by the tap must carry the grc of the syrup row that was on screen.
        // It must not take the row at index 1 of the filtered list, which has only one entry.
        assertEquals(2, shadowOf(tradeNames).getNextStartedActivity().getExtras().getInt("grc"));
        assertEquals(asList("Febranol 500mg tablets"),
                rows(tradeNames, R.id.lvTradeNamesG, tradeNameClass::getTradeName));
    }

    @Test
    public void withoutADatabaseBothListsShowTheErrorAndNoRows() {
        // No main screen runs before this, so no DB_PATH is saved and the screen's load fails.
        genericListViewActivity list = AppDriver.withoutDatabase(genericListViewActivity.class, new Intent());
        AppDriver.assertErrorsShown(1);
        search(list, R.id.txtSearchGenericName, R.id.btnsearch_genericname, "para");
        // Toast counts build up over the whole test: one for the load and one for the search on
        // each screen, giving 1 to 4.
        AppDriver.assertErrorsShown(2);
        assertEquals(emptyList(), generics(list));

        genericContainingTradeNameListViewActivity tradeNames = AppDriver.withoutDatabase(
                genericContainingTradeNameListViewActivity.class, new Intent().putExtra("genname", "Paracetamol"));
        AppDriver.assertErrorsShown(3);
        search(tradeNames, R.id.txtSearchTradeNameG, R.id.btnsearch_tradenameG, "syrup");
        AppDriver.assertErrorsShown(4);
        assertEquals(emptyList(), rows(tradeNames, R.id.lvTradeNamesG, tradeNameClass::getTradeName));
    }
}
