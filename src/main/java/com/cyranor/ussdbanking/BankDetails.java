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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyranor.ussdbanking.adapter.CodeAdapter;
import com.cyranor.ussdbanking.database.CodeDao;

/**
 * Shows one bank's main USSD code and its stored codes. b_id, b_name and b_main come from the
 * launching intent's extras and are read once here.
 */
public class BankDetails extends AppCompatActivity {
    Intent i;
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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        m_titleTV = findViewById(R.id.m_title);
        m_codeTV = findViewById(R.id.m_code);
        m_hintTV = findViewById(R.id.hint_tv);
        emptyTV = findViewById(R.id.emptyElementTV);
        b_logoIV = findViewById(R.id.bank_ico);

        // The extras are not checked, so a missing b_name is concatenated into the hint as "null".
        i = getIntent();
        b_id = i.getStringExtra("b_id");
        b_name = i.getStringExtra("b_name");
        b_main = i.getStringExtra("b_main");

        String mHint = "<i>Simply tap <b>Main</b> and follow the onscreen prompt to access all mobile banking services (recharge, transfer, balance etc) offered by " + b_name + "</i>";


        setTitle(b_name);
        m_hintTV.setText(Html.fromHtml("&bull;"));
        emptyTV.setText(Html.fromHtml(mHint));
        m_titleTV.setText("Main");
        m_codeTV.setText(b_main);
        b_logoIV.setImageResource(ActionHelper.setBankIco(b_id));

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A fixed size lets the list skip measuring itself again when items change.
        recyclerView.setHasFixedSize(true);

        CodeDao messageDao =AppDatabase.getDatabase(this).message();
        // This fires on every change to this bank's codes. Each emission builds a fresh adapter
        // from the full list instead of updating the old one.
        messageDao.getAllMessage(b_id).observe(this, (message) ->
        {
            roomAdapter = new CodeAdapter(this, message);
            recyclerView.setAdapter(roomAdapter);

            final LinearLayout emptyView = findViewById(R.id.emptyElement);
            // The hint view takes the list's place when the bank has no stored codes.
            if (roomAdapter.getItemCount() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

        });
    }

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
        // Every item, including info, is still passed to super, so other items keep their default
        // handling.
        if (item.getItemId() == R.id.info) {
            showInfo();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setClipboard(Context context, String text) {

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);

    }

    public void showInfo() {

        final AlertDialog.Builder ImBuilder = new AlertDialog.Builder(this);
        // The view is inflated without a parent because it has none until setView attaches it to
        // the dialog.
        View ImView = getLayoutInflater().inflate(R.layout.info_dialog, null);
        Button iDismiss = ImView.findViewById(R.id.btnCancel);
        ImBuilder.setView(ImView);
        final AlertDialog iDialog = ImBuilder.create();
        iDialog.show();
        // Attaching the listener after show works because iDismiss belongs to the view already
        // given to the dialog.
        iDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                iDialog.dismiss();

            }
        });
    }


    /**
     * Dials b_main through ActionHelper.sendCall. Nothing here checks that b_main is set.
     */
    public void mainSend(View v){

        ActionHelper.sendCall(b_main, this);

    }

    /**
     * Dials a code that a dialog has filled in.
     */
    void sendCode(String code) {
        ActionHelper.sendCall(code, this);
    }

    public void mainCopy(View v) {
        setClipboard(this, b_main);
        Toast.makeText(this, "Copied ", Toast.LENGTH_LONG).show();
    }


    public void mainShare(View v) {
         // The chooser makes the user pick a target app each time rather than using a default.
         Intent sharingIntent = new Intent(Intent.ACTION_SEND);
         sharingIntent.setType("text/plain");
         String shareBody = b_name + " "+b_main+" (shared via USSD Banking app! - get the app for free on Google Play)";
         sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "USSD Banking");
         sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
         startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }

    public void mainHelp(View v) {
        showInfo();

    }



    /**
     * Opens url in whichever app handles ACTION_VIEW. Uri.parse does not validate the string.
     */
    public void openWebPage(String url) {
        try{

        Uri webpage = Uri.parse(url);
        Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(myIntent);
        }catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No application can handle this request."
                    + " Please install a web browser or check your URL.",  Toast.LENGTH_LONG).show();
           e.printStackTrace();
        }

    }
}
