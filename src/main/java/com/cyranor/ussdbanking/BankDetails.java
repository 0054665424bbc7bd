/*
 * Shows one bank's main USSD code and, below it, that bank's other codes from the database. The
 * bank id, name and main code come from the launching Intent's extras and are kept in fields. The
 * main-code actions (dial, copy, share, help) and the dialog listeners read those fields. The code
 * list comes from a LiveData query keyed by the bank id, and each emission rebuilds the adapter.
 * The nested listener classes fill placeholders in a code template from dialog input, then pass
 * the finished code to sendCode, which dials it through ActionHelper.
 */
package com.cyranor.ussdbanking;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyranor.ussdbanking.adapter.CodeAdapter;
import com.cyranor.ussdbanking.database.CodeDao;

public class BankDetails extends AppCompatActivity {
    Intent i;
    /**
     * Set once in onCreate from the "b_id", "b_name" and "b_main" extras; getStringExtra gives
     * null for an absent extra, so these can be null if the caller omits one.
     */
    String b_id;
    String b_name;
    String b_main;
    private Toolbar mToolbar;
    TextView m_titleTV;
    TextView m_codeTV;
    TextView m_hintTV;
    TextView emptyTV;
    ImageView b_logoIV;
    private CodeAdapter roomAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_details);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // Safe to dereference here only because setSupportActionBar has just installed mToolbar as
        // the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        m_titleTV = findViewById(R.id.m_title);
        m_codeTV = findViewById(R.id.m_code);
        m_hintTV = findViewById(R.id.hint_tv);
        emptyTV = findViewById(R.id.emptyElementTV);
        b_logoIV = findViewById(R.id.bank_ico);

        i = getIntent();
        b_id = i.getStringExtra("b_id");
        b_name = i.getStringExtra("b_name");
        b_main = i.getStringExtra("b_main");

        // The bank name is concatenated into HTML markup, so a null name shows up as the text
        // "null" inside the italic hint.
        String mHint = "<i>Simply tap <b>Main</b> and follow the onscreen prompt to access all mobile banking services (recharge, transfer, balance etc) offered by " + b_name + "</i>";


        setTitle(b_name);
        // Html.fromHtml turns the entity into a bullet character; passing the string straight to
        // setText would show the raw entity.
        m_hintTV.setText(Html.fromHtml("&bull;"));
        emptyTV.setText(Html.fromHtml(mHint));
        m_titleTV.setText("Main");
        m_codeTV.setText(b_main);
        // ActionHelper.setBankIco maps the bank id string to a drawable resource id; the same
        // mapping supplies the logos in the bank list.
        b_logoIV.setImageResource(ActionHelper.setBankIco(b_id));

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The list's own size does not depend on its adapter contents, so RecyclerView can skip
        // re-measuring it when the data changes.
        recyclerView.setHasFixedSize(true);

        CodeDao codeDao =AppDatabase.getDatabase(this).codeDao();
        // Observing with the activity as lifecycle owner delivers the current list, then every
        // later change, only while the activity is started, and stops at destroy.
        codeDao.getAllCodes(b_id).observe(this, (codes) ->
        {
            // A new adapter is built for every emission instead of updating the old one, so scroll
            // position resets when the code table changes.
            roomAdapter = new CodeAdapter(this, codes);
            recyclerView.setAdapter(roomAdapter);

            final LinearLayout emptyView = findViewById(R.id.emptyElement);
            // With zero codes for this bank, the list is hidden and the emptyElement layout is
            // shown in its place; otherwise the reverse.
            if (roomAdapter.getItemCount() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Takes a View so it matches the click-handler signature; the terms page opens through
     * openWebPage, which handles the case where no browser is installed.
     */
    public void showDisclaimer(View v) {

        openWebPage("http://publisher.example/ussdbanking/terms.html");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, the info item included, still falls through to super, so the home/up button
        // keeps its default handling.
        if (item.getItemId() == R.id.info) {
            showInfo();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces whatever primary clip is present with a plain-text clip labelled "Copied Text".
     */
    private void setClipboard(Context context, String text) {

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);

    }

    public void showInfo() {

        final AlertDialog.Builder ImBuilder = new AlertDialog.Builder(this);
        // Inflated with a null parent, so the layout's root layout params are not applied until
        // the dialog hosts the view.
        View ImView = getLayoutInflater().inflate(R.layout.info_dialog, null);
        Button iDismiss = ImView.findViewById(R.id.btnCancel);
        ImBuilder.setView(ImView);
        final AlertDialog iDialog = ImBuilder.create();
        iDialog.show();
        // The listener is attached after show(), which is fine because it only needs the final
        // iDialog reference it captures.
        iDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                iDialog.dismiss();

            }
        });
    }


    public void mainSend(View v){

        // Dials the unmodified main code read from the Intent.
        ActionHelper.sendCall(b_main, this);

    }

    /**
     * Dials a code that a dialog has filled in.
     */
    void sendCode(String code) {
        // Package-private entry point for the confirm listeners below, called only after their
        // placeholders have been replaced.
        ActionHelper.sendCall(code, this);
    }

    public void mainCopy(View v) {
        // Copies the main code itself, not the bank name or share text.
        setClipboard(this, b_main);
        Toast.makeText(this, "Copied ", Toast.LENGTH_LONG).show();
    }


    public void mainShare(View v) {
         Intent sharingIntent = new Intent(Intent.ACTION_SEND);
         sharingIntent.setType("text/plain");
         // For a bank named "Bank A" with main code "*123#", the body begins "Bank A *123# (shared
         // via…".
         String shareBody = b_name + " "+b_main+" (shared via USSD Banking app! - get the app for free on Google Play)";
         sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "USSD Banking");
         sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
         // Wrapping in a chooser shows the app picker every time instead of reusing a default
         // share target.
         startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }

    public void mainHelp(View v) {
        showInfo();

    }



    public void openWebPage(String url) {
        try{

        // Uri.parse does not validate the string; a bad URL surfaces as the
        // ActivityNotFoundException caught below.
        Uri webpage = Uri.parse(url);
        Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(myIntent);
        }catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No application can handle this request."
                    + " Please install a web browser or check your URL.",  Toast.LENGTH_LONG).show();
           e.printStackTrace();
        }

    }

    /**
     * Confirm handler for a recharge dialog that has both an amount field and a phone field; the
     * template's placeholders are replaced with the trimmed input.
     */
    static class RechargeConfirm implements View.OnClickListener {
        final BankDetails activity;

        final EditText amount;

        final AlertDialog dialog;

        final String rawCode;

        final EditText phoneNumber;

        RechargeConfirm(BankDetails activity, EditText amount, EditText phoneNumber, String rawCode, AlertDialog dialog) {
            this.activity = activity;
            this.amount = amount;
            this.phoneNumber = phoneNumber;
            this.rawCode = rawCode;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            String readyCode;

            // Both fields are checked after trimming, so whitespace-only input counts as empty; on
            // failure the dialog stays open for correction.
            if (amount.getText().toString().trim().isEmpty() || phoneNumber.getText().toString().trim().isEmpty()) {

                Toast.makeText(activity, "Please enter amount and Phone number", Toast.LENGTH_SHORT).show();
            } else {
                // String.replace substitutes every occurrence; with template
                // "*9*{Amount}*{Number}#", amount " 500 " and number "0801" it becomes
                // "*9*500*0801#".
                readyCode = rawCode.replace("{Amount}", amount.getText().toString().trim());
                readyCode = readyCode.replace("{Number}", phoneNumber.getText().toString().trim());
                activity.sendCode(readyCode);
                dialog.dismiss();
            }
        }
    }

    /**
     * Closes the recharge dialog without dialing anything.
     */
    static class RechargeCancel implements View.OnClickListener {
        final BankDetails activity;

        final AlertDialog dialog;

        RechargeCancel(BankDetails activity, AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {

            dialog.dismiss();


        }
    }

    /**
     * Self-recharge variant with only an amount field; a "{Number}" placeholder, if present, is
     * left in the code as literal text.
     */
    static class RechargeSelfConfirm implements View.OnClickListener {
        final BankDetails activity;

        final EditText amount;

        final AlertDialog dialog;

        final String rawCode;

        RechargeSelfConfirm(BankDetails activity, EditText amount, String rawCode, AlertDialog dialog) {
            this.activity = activity;
            this.amount = amount;
            this.rawCode = rawCode;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            String readyCode;

            if (amount.getText().toString().trim().isEmpty()) {

                Toast.makeText(activity, "Please enter amount", Toast.LENGTH_SHORT).show();
            } else {
                readyCode = rawCode.replace("{Amount}", amount.getText().toString().trim());
                activity.sendCode(readyCode);
                dialog.dismiss();
            }
        }
    }

    /**
     * Closes the self-recharge dialog without dialing.
     */
    static class RechargeSelfCancel implements View.OnClickListener {
        final BankDetails activity;

        final AlertDialog dialog;

        RechargeSelfCancel(BankDetails activity, AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {

            dialog.dismiss();


        }
    }

    /**
     * Transfer variant; note the constructor takes the amount field before the account field, the
     * reverse of the field declarations.
     */
    static class TransferConfirm implements View.OnClickListener {
        final BankDetails activity;

        final EditText accountNumber;

        final EditText amount;

        final AlertDialog dialog;

        final String rawCode;

        TransferConfirm(BankDetails activity, EditText amount, EditText accountNumber, String rawCode, AlertDialog dialog) {
            this.activity = activity;
            this.amount = amount;
            this.accountNumber = accountNumber;
            this.rawCode = rawCode;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            String readyCode;

            if (amount.getText().toString().trim().isEmpty() || accountNumber.getText().toString().trim().isEmpty()) {

                Toast.makeText(activity, "Please enter amount and account number", Toast.LENGTH_SHORT).show();
            } else {
                readyCode = rawCode.replace("{Amount}", amount.getText().toString().trim());
                // Uses the "{AccountNumber}" placeholder, not "{Number}", so transfer templates
                // must be written with that name.
                readyCode = readyCode.replace("{AccountNumber}", accountNumber.getText().toString().trim());
                activity.sendCode(readyCode);
                dialog.dismiss();
            }
        }
    }

    static class TransferCancel implements View.OnClickListener {
        final BankDetails activity;

        final AlertDialog dialog;

        TransferCancel(BankDetails activity, AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {

            dialog.dismiss();


        }
    }

    /**
     * Withdraw variant with the same single-amount validation and substitution as
     * RechargeSelfConfirm.
     */
    static class WithdrawConfirm implements View.OnClickListener {
        final BankDetails activity;

        final EditText amount;

        final AlertDialog dialog;

        final String rawCode;

        WithdrawConfirm(BankDetails activity, EditText amount, String rawCode, AlertDialog dialog) {
            this.activity = activity;
            this.amount = amount;
            this.rawCode = rawCode;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            String readyCode;

            if (amount.getText().toString().trim().isEmpty()) {

                Toast.makeText(activity, "Please enter amount", Toast.LENGTH_SHORT).show();
            } else {
                readyCode = rawCode.replace("{Amount}", amount.getText().toString().trim());
                activity.sendCode(readyCode);
                dialog.dismiss();
            }
        }
    }

    /**
     * Closes the withdraw dialog without dialing.
     */
    static class WithdrawCancel implements View.OnClickListener {
        final BankDetails activity;

        final AlertDialog dialog;

        WithdrawCancel(BankDetails activity, AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {

            dialog.dismiss();


        }
    }

    /**
     * Generic close handler; like the cancel handlers it only dismisses the dialog it was given.
     */
    static class CloseListener implements View.OnClickListener {
        final BankDetails activity;

        final AlertDialog dialog;

        CloseListener(BankDetails activity, AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {

            dialog.dismiss();

        }
    }

    /**
     * Dismisses its dialog and does nothing else.
     */
    static class DismissOnlyListener implements View.OnClickListener {
        final BankDetails activity;

        final AlertDialog dialog;

        DismissOnlyListener(BankDetails activity, AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {

            dialog.dismiss();

        }
    }
}
