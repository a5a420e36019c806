package com.norverix.rx.omandrugindex_freeedition;

import static com.norverix.rx.omandrugindex_freeedition.AppDriver.follow;
import static com.norverix.rx.omandrugindex_freeedition.AppDriver.rows;
import static com.norverix.rx.omandrugindex_freeedition.AppDriver.search;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GenericListTest {

    private static final List<String> ALL =
            asList("Amoxicillin", "Diazepam", "Omeprazole", "Paracetamol", "Salbutamol");

    private static genericListViewActivity openGenerics() {
        MainScreenActivity main = AppDriver.mainScreen();
        AppDriver.click(main, R.id.btnGenericNames);
        return follow(main, genericListViewActivity.class);
    }

    private static List<String> generics(genericListViewActivity list) {
        return rows(list, R.id.lvGenericNames, genericItemsClass::getGenericName);
    }

    @Test
    public void listsDistinctGenericsSortedAndSearchNarrowsThem() {
        genericListViewActivity list = openGenerics();
        assertEquals(ALL, generics(list));
        search(list, R.id.txtSearchGenericName, R.id.btnsearch_genericname, " para");
        assertEquals(asList("Paracetamol"), generics(list));
        search(list, R.id.txtSearchGenericName, R.id.btnsearch_genericname, "xyz");
        assertEquals(emptyList(), generics(list));
        search(list, R.id.txtSearchGenericName, R.id.btnsearch_genericname, "");
        assertEquals(ALL, generics(list));
    }

    @Test
    public void tappingAGenericListsItsTradeNamesAndSearchesWithinThem() {
        genericListViewActivity list = openGenerics();
        AppDriver.tapRow(list, R.id.lvGenericNames, 3);
        genericContainingTradeNameListViewActivity tradeNames =
                follow(list, genericContainingTradeNameListViewActivity.class);
        assertEquals(asList("Febranol 500mg tablets", "Febranol syrup 120mg/5ml"),
                rows(tradeNames, R.id.lvTradeNamesG, tradeNameClass::getTradeName));
        search(tradeNames, R.id.txtSearchTradeNameG, R.id.btnsearch_tradenameG, "syrup");
        assertEquals(asList("Febranol syrup 120mg/5ml"),
                rows(tradeNames, R.id.lvTradeNamesG, tradeNameClass::getTradeName));
        // A name of another generic is not found here.
        search(tradeNames, R.id.txtSearchTradeNameG, R.id.btnsearch_tradenameG, "amoxal");
        assertEquals(emptyList(), rows(tradeNames, R.id.lvTradeNamesG, tradeNameClass::getTradeName));
    }
}
