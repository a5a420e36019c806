/*
 * Tests the medicine profile opened through the trade-name list. It checks the values on the basic
 * page, the text shaping and hiding on the pharmacology page, and the two navigation buttons.
 * page() looks up a fragment among those the fragment manager currently holds, so it can reach
 * only pages the ViewPager has already created.
 */
package com.norverix.rx.omandrugindex_freeedition;

import static com.norverix.rx.omandrugindex_freeedition.AppDriver.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MedicineProfilerTest {

    /** Opens the profile of "Febranol 500mg tablets" from a tap on its trade-name row. */
    private static MedicineProfiler openProfile() {
        MainScreenActivity main = AppDriver.mainScreen();
        AppDriver.click(main, R.id.btnTradeNames);
        tradeNameListViewActivity list = follow(main, tradeNameListViewActivity.class);
        // Index 3 of the sorted trade-name list is Febranol 500mg tablets.
        AppDriver.tapRow(list, R.id.lvTradeNames, 3);
        return follow(list, MedicineProfiler.class);
    }

    private static View page(MedicineProfiler profiler, Class<? extends Fragment> type) {
        for (Fragment f : profiler.getSupportFragmentManager().getFragments()) {
            // Returns the root view of the first held fragment of the requested type.
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void basicPageShowsTheChosenMedicine() {
        View basic = page(openProfile(), BasicDetailsFragment.class);
        // The basic page is expected to show its values in upper case.
        assertEquals("FEBRANOL 500MG TABLETS", text(basic, R.id.tvProductName));
        assertEquals("PARACETAMOL", text(basic, R.id.txtGenericName));
        assertEquals("20 TABLETS", text(basic, R.id.txtPackSize));
        assertEquals("OMR 0.600", text(basic, R.id.txtPublicPrice));
        assertEquals("SAMPLE PHARMA", text(basic, R.id.txtManufacturer));
    }

    @Test
    public void pharmacologyPageSentenceCasesTextsAndHidesBlankFields() {
        View pharmacology = page(openProfile(), PharmacologyDetailsFragment.class);
        // The expected strings show sentence case applied per sentence: the first letter of each
        // sentence is upper case and the rest lower case.
        assertEquals("Analgesic and antipyretic. Used for mild pain", text(pharmacology, R.id.txtDescription));
        assertEquals("Fever. Headache", text(pharmacology, R.id.txtIndication));
        assertEquals(View.VISIBLE, pharmacology.findViewById(R.id.lblHalfLife).getVisibility());
        // The sample row's protein binding is blank, so both its label and its text are GONE. Half
        // life has a value, so its label stays VISIBLE.
        assertEquals(View.GONE, pharmacology.findViewById(R.id.txtProteinBinding).getVisibility());
        assertEquals(View.GONE, pharmacology.findViewById(R.id.lblProteinBinding).getVisibility());
    }

    @Test
    public void drugListFinishesTheProfileAndMainMenuStartsTheMainScreen() {
        MedicineProfiler profiler = openProfile();
        View basic = page(profiler, BasicDetailsFragment.class);
        basic.findViewById(R.id.btnMainMenu).performClick();
        // Main menu starts the main screen in a fresh task, clearing the profile and the lists
        // beneath it.
        AppDriver.assertStartedMainScreen(profiler, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        basic.findViewById(R.id.btnDrugList).performClick();
        // Drug list only finishes the profile.
        assertTrue(profiler.isFinishing());
    }
}
