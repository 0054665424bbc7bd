/*
 * Keeps the saved-codes list in step with the database. onCreate connects a RecyclerView to
 * CustomCodeRCAdapter and observes the view model's LiveData, so each insert or delete comes back
 * as a whole new list handed to setCodes; the adapter is never edited by hand. The menu's search
 * item filters the same adapter through ActionHelper. Taps the adapter reports are looked up by
 * position in its current list, so they follow whatever the filter shows. The add dialog only
 * builds an entity and passes it to the view model; the new row appears when the observer fires.
 */
package com.cyranor.ussdbanking;

import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The user's own codes, oldest first, from CustomCodeViewModel. The toolbar adds and searches; a
 * row dials its code and its icons copy, share or delete it.
 */
public class CustomCodeActivity extends AppCompatActivity implements RecyclerViewClickListener {
    /**
     * Obtained in onCreate through ViewModelProvider, so it outlives configuration changes;
     * inserts from the dialog and deletes from rows all go through it.
     */
    private CustomCodeViewModel mCodeViewModel;
    /**
     * Created in onCreate, before the menu is built, so onCreateOptionsMenu can hand it to the
     * search filter; positions from taps index its list.
     */
    private CustomCodeRCAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bank list's layout: a toolbar over a list.
        setContentView(R.layout.activity_main);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // A tap on the Up arrow reaches onOptionsItemSelected as android.R.id.home and is left to
        // super.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomCodeRCAdapter(this, this);
        recyclerView.setAdapter(adapter);

        // AndroidViewModelFactory passes the Application to the view model; the factory is a
        // process-wide static, which the tests clear between runs.
        mCodeViewModel = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(CustomCodeViewModel.class);
        // Each change to the table delivers the full list again; the observer is bound to this
        // activity's lifecycle.
        mCodeViewModel.getAllCodes().observe(this, (codes) -> adapter.setCodes(codes));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.custom, menu);
        // Wired only here, because the search item exists only once the menu is inflated.
        ActionHelper.filterOnSearch(menu.findItem(R.id.search), adapter);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items, Up included, fall through to super.
        if (item.getItemId() == R.id.add) {
            showAddDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks a title and a code; the dialog stays open until both are given.
     */
    private void showAddDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.add_code_dialog, null);
        final EditText title = mView.findViewById(R.id.title);
        final EditText code = mView.findViewById(R.id.code);
        Button submit = mView.findViewById(R.id.btnSnd);
        Button dismiss = mView.findViewById(R.id.btnCancel);
        mBuilder.setView(mView);
        // The buttons belong to the custom view, not to the dialog, so a click never closes it on
        // its own; only the dismiss calls do, which lets a refused submit keep it open.
        final AlertDialog dialog = mBuilder.create();
        dialog.show();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed before the check, so spaces alone count as empty; e.g.
                // title "  " with code "*555#" gives the toast and inserts nothing.
                if (!title.getText().toString().trim().isEmpty() && !code.getText().toString().trim().isEmpty()) {
                    // Locale.US keeps the digits Western whatever the device's locale.
                    String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                    // Title and code are stored trimmed, and the type is always "ussd" from this
                    // dialog.
                    mCodeViewModel.insert(new CustomEntity(0, code.getText().toString().trim(),
                            title.getText().toString().trim(), "ussd", today));
                    // Closed at once; the row shows up only when the observer delivers the new
                    // list.
                    dialog.dismiss();
                } else {
                    Toast.makeText(CustomCodeActivity.this, "Please enter title and code", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRowClicked(int position) {
        // position comes from the adapter, so it indexes getCustoms(), the list shown after any
        // search; the stored code goes to ActionHelper unchanged.
        ActionHelper.sendCall(adapter.getCustoms().get(position).getCode(), this);
    }

    @Override
    public void onViewClicked(View v, int position) {
        CustomEntity custom = adapter.getCustoms().get(position);
        switch (v.getId()) {
            case R.id.copy:
                ActionHelper.setClipboard(this, custom.getCode());
                Toast.makeText(this, "Copied ", Toast.LENGTH_LONG).show();
                break;
            case R.id.share:
                // Title, a space, the code, then a fixed trailer; e.g. Airtime with *555# starts
                // "Airtime *555# ".
                ActionHelper.shareText(this, custom.getTitle() + " " + custom.getCode() + " (shared via USSD Banking app! - get the app for free on Google Play)");
                break;
            case R.id.delete:
                // Only the view model is told; the adapter loses the row when the shorter list
                // arrives.
                mCodeViewModel.delete(custom);
                break;
        }
    }
}
