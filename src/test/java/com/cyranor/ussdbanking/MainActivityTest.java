/*
 * Drives MainActivity under Robolectric and checks the bank list the way a user meets it:
 * searching, tapping rows, each row's send, copy and share buttons, and the overflow menu. Each
 * test starts from a fresh activity whose list has filled to the 17 seeded banks, and Host.reset
 * is called after each. Rows are read through laid-out views rather than the adapter's data, so
 * the helpers scroll to a position before reading it.
 */
package com.cyranor.ussdbanking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so the toolbar menu and the
        // list exist before any helper looks them up.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerview);
        // The banks reach the adapter after setup returns, so every test waits for all 17 seeded
        // rows before asserting on positions.
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 17);
    }

    @After
    public void reset() throws Exception {
        Host.reset();
    }

    private void search(String query) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        // Passing false changes the query text without submitting it, so the narrowing tested here
        // comes from the text-change path.
        searchView.setQuery(query, false);
    }

    /** The row at position, laid out as the screen shows it. */
    private View row(int position) {
        // A RecyclerView binds holders only for rows it has laid out, so an off-screen position
        // gives null until the scroll has been processed; the wait covers that.
        list.scrollToPosition(position);
        Host.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.name)).getText().toString();
    }

    /** GTB's row, found by its name as a user would. */
    private View gtb() {
        // Matching the displayed name instead of a fixed index keeps these tests free of sort
        // order and screen size; each name(i) scrolls, so every row gets visited.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (name(i).equals("Guarantee Trust Bank (GTB)")) {
                return row(i);
            }
        }
        // Fails the calling test instead of returning null when no row shows that name.
        throw new AssertionError("GTB is not listed");
    }

    @Test
    public void searchNarrowsTheListByNameAndClearingShowsEveryBank() {
        search("zen");
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Zenith Bank", name(0));

        // An empty query must bring back all 17 banks, not leave the last filtered result.
        search("");
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 17);
    }

    @Test
    public void tappingARowOpensBankDetailsWithItsExtrasAlsoAfterASearch() {
        assertEquals("Access bank PLC", name(0));
        row(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BankDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals("access", intent.getStringExtra("b_id"));
        assertEquals("Access bank PLC", intent.getStringExtra("b_name"));
        assertEquals("*901#", intent.getStringExtra("b_main"));

        // After filtering, position 0 is Wema's row, so the click must map to the filtered item
        // and not to Access, the unfiltered first entry.
        search("wema");
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(0).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("wemabank", intent.getStringExtra("b_id"));
        assertEquals("*945#", intent.getStringExtra("b_main"));
    }

    @Test
    public void sendDialsTheMainCodeOnlyWhenCallPhoneIsGranted() {
        // While CALL_PHONE is denied the click starts no intent at all; granting it and clicking
        // again dials GTB's code.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        gtb().findViewById(R.id.send).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        gtb().findViewById(R.id.send).performClick();
        // The # of *737# appears percent-encoded as %23 in the tel URI.
        assertEquals("tel:*737%23", Host.dialled(activity));
    }

    @Test
    public void copyPutsTheMainCodeOnTheClipboard() {
        gtb().findViewById(R.id.copy).performClick();
        assertEquals("*737#", Host.clipboard(activity));
        assertEquals("Copied ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareStartsAChooserWithTheNameAndMainCode() {
        gtb().findViewById(R.id.share).performClick();
        String text = Host.sharedText(activity);
        assertTrue(text, text.startsWith("Guarantee Trust Bank (GTB) *737# "));
    }

    @Test
    public void anInsertedBankIsListedOnceAndNoBankTwice() {
        // Id 18 follows the 17 seeded rows; the count reaching exactly 18 together with the
        // unique-name check shows the insert is listed once and no existing bank is added again.
        new BankRepository(activity.getApplication()).insert(new BankEntity(18, "Abia Bank", "*100#", "abia", "abia.png"));
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 18);
        Set<String> names = new HashSet<>();
        for (BankEntity bank : ((BankRecyclerAdapter) list.getAdapter()).getBanks()) {
            assertTrue(bank.getBank_name(), names.add(bank.getBank_name()));
        }
        // Abia Bank sorts ahead of Access bank PLC, which is first among the seeded banks.
        assertEquals("Abia Bank", name(0));
    }

    @Test
    public void aSearchBeforeTheBanksArriveLeavesTheListWorking() {
        // A null bank list stands for the moment before the data arrives; filtering must not fail
        // then, and banks set afterwards must still be counted.
        BankRecyclerAdapter adapter = new BankRecyclerAdapter(activity, null);
        boolean[] filtered = {false};
        // Android filters off the main thread and reports through this listener; the flag lets the
        // test wait for the filter to finish before setting banks.
        adapter.getFilter().filter("abia", count -> filtered[0] = true);
        Host.waitUntil(() -> filtered[0]);
        adapter.setBanks(new ArrayList<>(Collections.singletonList(new BankEntity(18, "Abia Bank", "*100#", "abia", "abia.png"))));
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void theCustomCodesItemOpensTheCustomCodesScreen() {
        shadowOf(activity).clickMenuItem(R.id.custom_codes);
        assertEquals(CustomCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
