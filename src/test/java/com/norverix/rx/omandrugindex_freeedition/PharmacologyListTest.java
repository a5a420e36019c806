/*
 * Walks the pharmacology tree from the main screen. It checks the level-1 codes, the level-2 codes
 * under N, the medicines under N02 and a search within them. It also covers the buttons that leave
 * these screens and the error toast each level shows when no database path has been saved.
 */
package com.norverix.rx.omandrugindex_freeedition;

import static com.norverix.rx.omandrugindex_freeedition.AppDriver.follow;
import static com.norverix.rx.omandrugindex_freeedition.AppDriver.rows;
import static com.norverix.rx.omandrugindex_freeedition.AppDriver.tapRow;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PharmacologyListTest {

    private static Level2ListViewActivity openLevel2OfNervousSystem() {
        MainScreenActivity main = AppDriver.mainScreen();
        AppDriver.click(main, R.id.btnPharmacology);
        Level1ListViewActivity level1 = follow(main, Level1ListViewActivity.class);
        // The level-1 codes are expected sorted. Index 2 is N, which the tap passes on to the next
        // screen.
        assertEquals(asList("A", "J", "N", "R"), rows(level1, R.id.lvLevel1, Level1Class::getCode));
        tapRow(level1, R.id.lvLevel1, 2);
        return follow(level1, Level2ListViewActivity.class);
    }

    @Test
    public void levelsLeadToTheMedicinesOfTheirCode() {
        Level2ListViewActivity level2 = openLevel2OfNervousSystem();
        // In the sample data only N02 and N05 sit under N, and index 0 picks N02.
        assertEquals(asList("N02", "N05"), rows(level2, R.id.lvLevel2, Level2Class::getCode));
        tapRow(level2, R.id.lvLevel2, 0);
        tradeNameFromPharmacologyListViewActivity medicines = follow(level2, tradeNameFromPharmacologyListViewActivity.class);
        // The two Febranol products are the medicines filed under N02.
        assertEquals(asList("Febranol 500mg tablets", "Febranol syrup 120mg/5ml"),
                rows(medicines, R.id.lvTradeNames, tradeNameClass::getTradeName));
    }

    @Test
    public void medicineSearchMatchesTradeNames() {
        Level2ListViewActivity level2 = openLevel2OfNervousSystem();
        tapRow(level2, R.id.lvLevel2, 0);
        tradeNameFromPharmacologyListViewActivity medicines = follow(level2, tradeNameFromPharmacologyListViewActivity.class);
        // The leading space in the term still finds the syrup, so the test expects the term to be
        // trimmed.
        AppDriver.search(medicines, R.id.txtSearchTradeName, R.id.btnsearch_tradename, " syrup");
        assertEquals(asList("Febranol syrup 120mg/5ml"), rows(medicines, R.id.lvTradeNames, tradeNameClass::getTradeName));
        AppDriver.click(medicines, R.id.btnMainMenuT);
        // Unlike the plain trade-name list, this screen's main menu clears the task and starts a
        // new one.
        AppDriver.assertStartedMainScreen(medicines, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void categoriesFinishesTheLevel2List() {
        Level2ListViewActivity level2 = openLevel2OfNervousSystem();
        AppDriver.click(level2, R.id.btnCatMenu);
        // The categories button finishes the level-2 screen.
        assertTrue(level2.isFinishing());
    }

    @Test
    public void withoutADatabaseEachLevelShowsTheErrorAndNoRows() {
        Level1ListViewActivity level1 = AppDriver.withoutDatabase(Level1ListViewActivity.class, new Intent());
        AppDriver.assertErrorsShown(1);
        assertEquals(emptyList(), rows(level1, R.id.lvLevel1, Level1Class::getCode));

        Level2ListViewActivity level2 = AppDriver.withoutDatabase(Level2ListViewActivity.class,
                new Intent().putExtra("level1code", "N"));
        AppDriver.assertErrorsShown(2);
        assertEquals(emptyList(), rows(level2, R.id.lvLevel2, Level2Class::getCode));

        tradeNameFromPharmacologyListViewActivity medicines = AppDriver.withoutDatabase(
                tradeNameFromPharmacologyListViewActivity.class, new Intent().putExtra("level2code", "N02"));
        AppDriver.assertErrorsShown(3);
        AppDriver.search(medicines, R.id.txtSearchTradeName, R.id.btnsearch_tradename, "syrup");
        // Toasts build up through the test, one for each level's load plus one for the search,
        // giving 4 in all.
        AppDriver.assertErrorsShown(4);
        assertEquals(emptyList(), rows(medicines, R.id.lvTradeNames, tradeNameClass::getTradeName));
    }
}
