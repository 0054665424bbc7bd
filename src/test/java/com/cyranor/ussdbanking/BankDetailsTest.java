/*
 * Drives BankDetails through Robolectric the way a user would. Each test opens a bank with the
 * three extras MainActivity sends, waits for the codes loaded in the background, then clicks views
 * and menu items. Dialled numbers, clipboard text and shared text are read back through Host from
 * the intents the activity starts. The expected names, codes and counts are those of the seeded
 * default data. @After clears the statics, so each test starts on a fresh database.
 */
package com.cyranor.ussdbanking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BankDetailsTest {
    /**
     * Reassigned by every open, so a test can switch banks partway and later lookups use the new
     * screen.
     */
    private BankDetails activity;
    private RecyclerView list;

    @After
    public void reset() throws Exception {
        Host.reset();
    }

    /** Opens a bank as MainActivity does, and waits for its codes (codes of them at least). */
    private void open(String id, String name, String main, int codes) {
        // The same keys MainActivity puts on a row tap.
        Intent intent = new Intent().putExtra("b_id", id).putExtra("b_name", name).putExtra("b_main", main);
        // setup() drives create through resume, so observers are registered before the wait below.
        activity = Robolectric.buildActivity(BankDetails.class, intent).setup().get();
        // Granted once per open, before any tap that dials.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        list = activity.findViewById(R.id.recyclerview);
        // Adapter and items arrive asynchronously; >= lets a bank with more codes pass, and 0
        // returns as soon as an adapter is set.
        Host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= codes);
    }

    private void openGtb() {
        open("GTB", "Guarantee Trust Bank (GTB)", "*737#", 4);
    }

    /** The row of the code called name, as the screen shows it. */
    private View code(String name) {
        // Each position is scrolled into view, because the RecyclerView binds holders only for
        // rows on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // An effectively final copy, as the lambda requires.
            int position = i;
            Host.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(name)) {
                return row;
            }
        }
        // Reached only after every row was checked.
        throw new AssertionError(name + " is not listed");
    }

    /** Taps send on the code's row and fills the dialog that opens; returns the dialog. */
    private Dialog fill(String name, int[] fields, String... values) {
        code(name).findViewById(R.id.send).performClick();
        // The send tap is expected to open the dialog at once, so the latest dialog is the one it
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // fields and values pair by index; listing fewer ids leaves the other inputs empty, which
        // is how the empty-field case is built.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(values[i]);
        }
        // The dialog is returned, not assumed closed, so callers can check whether the submit was
        // accepted.
        dialog.findViewById(R.id.btnSnd).performClick();
        return dialog;
    }

    @Test
    public void showsTheBanksNameMainCodeAndCodesOrTheHintWhenItHasNone() {
        openGtb();
        assertEquals("Guarantee Trust Bank (GTB)", activity.getSupportActionBar().getTitle());
        assertEquals("Main", ((TextView) activity.findViewById(R.id.m_title)).getText().toString());
        assertEquals("*737#", ((TextView) activity.findViewById(R.id.m_code)).getText().toString());
        assertEquals(4, list.getAdapter().getItemCount());
        // A row's code view shows the display form, with placeholder words where the dialog will
        // put values.
        assertEquals("*737*1*Amount*Number#", ((TextView) code("Recharge").findViewById(R.id.code)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyElement).getVisibility());

        // A bank with no codes: count 0 lets open return as soon as the adapter exists, so the
        // next wait covers the hint showing.
        open("sterling", "Sterling Bank", "*822#", 0);
        Host.waitUntil(() -> activity.findViewById(R.id.emptyElement).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        String hint = ((TextView) activity.findViewById(R.id.emptyElementTV)).getText().toString();
        assertTrue(hint, hint.endsWith("offered by Sterling Bank"));
    }

    @Test
    public void mainButtonsDialCopyAndShareTheMainCode() {
        openGtb();
        activity.findViewById(R.id.main_send).performClick();
        // The # of a USSD code appears as %23 in the tel: URI.
        assertEquals("tel:*737%23", Host.dialled(activity));

        activity.findViewById(R.id.main_copy).performClick();
        assertEquals("*737#", Host.clipboard(activity));
        assertEquals("Copied ", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.main_share).performClick();
        assertTrue(Host.sharedText(activity).startsWith("Guarantee Trust Bank (GTB) *737# "));
    }

    @Test
    public void helpAndTheInfoItemOpenTheInfoDialogThatCancelCloses() {
        openGtb();
        activity.findViewById(R.id.main_help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.btnCancel).performClick();
        assertFalse(help.isShowing());

        shadowOf(activity).clickMenuItem(R.id.info);
        Dialog info = ShadowDialog.getLatestDialog();
        // A new dialog object each time; info != help shows the closed one was not reused.
        assertTrue(info != help && info.isShowing());
    }

    @Test
    public void upReturnsToTheBankList() {
        openGtb();
        // The host does not carry out navigateUpTo: what Up is handed is the manifest's parent.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), activity.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void disclaimerOpensTheTermsPageOrToastsWhenNoAppCan() {
        openGtb();
        activity.findViewById(R.id.disclaimer).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://publisher.example/ussdbanking/terms.html", view.getDataString());

        // checkActivities(true) makes startActivity fail when no activity resolves the intent,
        // which drives the toast branch.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.disclaimer).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No application can handle this request."));
    }

    @Test
    public void rechargeFillsAmountAndNumberByNameAndAnEmptyFieldKeepsTheDialogOpen() {
        openGtb();
        // Only amount is filled and number stays empty, so the submit is refused and the dialog
        // stays up.
        Dialog empty = fill("Recharge", new int[] {R.id.amount}, "500");
        assertTrue(empty.isShowing());
        assertEquals("Please enter amount and Phone number", ShadowToast.getTextOfLatestToast());
        empty.findViewById(R.id.btnCancel).performClick();
        assertFalse(empty.isShowing());

        Dialog filled = fill("Recharge", new int[] {R.id.amount, R.id.number}, "500", "08012345678");
        // Placeholders are replaced in order: *737*1*Amount*Number# becomes
        // *737*1*500*08012345678#, then # is encoded as %23.
        assertEquals("tel:*737*1*500*08012345678%23", Host.dialled(activity));
        assertFalse(filled.isShowing());
    }

    @Test
    public void rechargeSelfAndWithdrawFillTheAmount() {
        openGtb();
        // isShowing false after submit means the value was accepted.
        assertFalse(fill("Recharge self", new int[] {R.id.amount}, "1000").isShowing());
        assertEquals("tel:*737*1000%23", Host.dialled(activity));

        open("fidelity", "Fidelity Bank", "*770#", 6);
        assertFalse(fill("ATM cardless withdrawal", new int[] {R.id.amount}, "2000").isShowing());
        assertEquals("tel:*770*8*2000%23", Host.dialled(activity));
    }

    @Test
    public void transferFillsAmountAndAccountNumber() {
        openGtb();
        // This form uses ac_number rather than number, so the form type decides which field ids
        // exist.
        Dialog dialog = fill("Fund transfer (to same bank)", new int[] {R.id.amount, R.id.ac_number}, "500", "0123456789");
        assertEquals("tel:*737*2*500*0123456789%23", Host.dialled(activity));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aNoformCodeDialsAtOnce() {
        open("firstbank", "FirstBank", "*894#", 5);
        code("Check balance").findViewById(R.id.send).performClick();
        // Nothing to fill, so the tap dials with no dialog.
        assertEquals("tel:*894*00%23", Host.dialled(activity));
    }

    @Test
    public void optionsPopupCopiesTheDisplayFormAndShares() {
        openGtb();
        choose("Recharge", 0);
        // Item 0 copies the display form with its placeholders, not a filled code.
        assertEquals("*737*1*Amount*Number#", Host.clipboard(activity));
        choose("Recharge", 1);
        // Item 1 shares the code's name, " -" and the bank id, then the display code and a fixed
        // trailer.
        assertEquals("Recharge -GTB *737*1*Amount*Number# (shared via USSD Banking app! - get the app for free on Playstore)", Host.sharedText(activity));
    }

    /** Opens the options popup of a code's row and taps its item at position. */
    private void choose(String name, int position) {
        code(name).findViewById(R.id.options).performClick();
        // The popup shows through the main looper, so it is waited for before reading.
        Host.waitUntil(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null);
        ListView items = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // The child view, position and id are all given the same index.
        items.performItemClick(items.getChildAt(position), position, position);
    }
}
