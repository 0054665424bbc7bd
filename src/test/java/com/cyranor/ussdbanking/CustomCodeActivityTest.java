/*
 * Exercises the custom codes screen end to end on an empty custom_code table. Codes are added only
 * through the toolbar's add item and its dialog, and every check of the list waits for the
 * LiveData to deliver again, since inserts and deletes reach the screen only through the observer.
 * The helpers build on each other: add fills one dialog, addTwo makes a known two-row state, and
 * row and text read bound holders by adapter position. The last test builds an adapter by hand
 * with a null listener, without the activity.
 */
package com.cyranor.ussdbanking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CustomCodeActivityTest {
    private CustomCodeActivity activity;
    private RecyclerView list;

    @Before
    public void start() {
        // setup() runs create through resume, so the observer is registered before any add.
        activity = Robolectric.buildActivity(CustomCodeActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerview);
    }

    @After
    public void reset() throws Exception {
        Host.reset();
    }

    /** Adds a code through the toolbar's add item and its dialog; returns the dialog. */
    private Dialog add(String title, String code) {
        // Goes through onOptionsItemSelected as a real tap would, so each call opens a new dialog.
        shadowOf(activity).clickMenuItem(R.id.add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.title)).setText(title);
        ((EditText) dialog.findViewById(R.id.code)).setText(code);
        // Submit runs the trim-and-check; the returned dialog shows whether it closed.
        dialog.findViewById(R.id.btnSnd).performClick();
        return dialog;
    }

    private void addTwo() {
        // Each insert is awaited before the next, so Balance is saved first and takes position 0.
        assertFalse(add("Balance", "*894*00#").isShowing());
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        add("Airtime", "*555#");
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    private View row(int position) {
        // A holder may not be bound until the looper has laid out the list, hence the wait.
        Host.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void addedCodesAreListedOldestFirst() {
        addTwo();
        assertEquals("Balance", text(0, R.id.name));
        assertEquals("*894*00#", text(0, R.id.code));
        assertEquals("Airtime", text(1, R.id.name));
        assertEquals("*555#", text(1, R.id.code));
    }

    @Test
    public void anEmptyFieldSavesNothingAndKeepsTheDialogOpen() {
        Dialog dialog = add("Balance", "");
        assertTrue(dialog.isShowing());
        assertEquals("Please enter title and code", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        // A blank title is refused just as a blank code is.
        assertTrue(add("", "*555#").isShowing());
        // Saves run in order: a save of either try would be listed before this one.
        add("Airtime", "*555#");
        Host.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Airtime at position 0 shows neither refused try saved a row.
        assertEquals("Airtime", text(0, R.id.name));
    }

    @Test
    public void searchNarrowsByTitleAndByCode() {
        addTwo();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        // Not submitted, so the list narrows on the typed query alone.
        searchView.setQuery("air", false);
        // Filter results are published on the main looper, so the count is waited for.
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Airtime", text(0, R.id.name));
        // "894" matches only Balance's code *894*00#, so the filter checks codes as well as
        // titles.
        searchView.setQuery("894", false);
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 1 && text(0, R.id.name).equals("Balance"));
    }

    @Test
    public void aRowTapDialsItsCode() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        addTwo();
        // Row 1 is Airtime, so the call is *555#, with # encoded as %23.
        row(1).performClick();
        assertEquals("tel:*555%23", Host.dialled(activity));
    }

    @Test
    public void copyShareAndDeleteDoWhatTheySay() {
        addTwo();
        row(1).findViewById(R.id.copy).performClick();
        assertEquals("*555#", Host.clipboard(activity));
        assertEquals("Copied ", ShadowToast.getTextOfLatestToast());

        row(1).findViewById(R.id.share).performClick();
        String text = Host.sharedText(activity);
        assertTrue(text, text.startsWith("Airtime *555# "));

        // Deleting row 0 leaves Airtime, which moves up to position 0.
        row(0).findViewById(R.id.delete).performClick();
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Airtime", text(0, R.id.name));
    }

    @Test
    public void aSearchBeforeTheCodesArriveLeavesTheListWorking() {
        // A null listener is enough, as only filtering and setCodes happen here.
        CustomCodeRCAdapter adapter = new CustomCodeRCAdapter(activity, null);
        boolean[] filtered = {false};
        // The filter runs before any list was set; the callback flag marks that it finished.
        adapter.getFilter().filter("air", count -> filtered[0] = true);
        Host.waitUntil(() -> filtered[0]);
        // Set after the filter finished; a count of 1 shows setCodes displays the new list rather
        // than keeping the earlier empty result.
        adapter.setCodes(new ArrayList<>(Collections.singletonList(new CustomEntity(1, "*555#", "Airtime", "ussd", "2026-12-14"))));
        assertEquals(1, adapter.getItemCount());
    }
}
