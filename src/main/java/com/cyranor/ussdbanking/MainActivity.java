/*
 * Builds the bank list on launch. onCreate sets up the RecyclerView with BankRecyclerAdapter and
 * observes the repository's LiveData, which replaces the adapter's list on each delivery. Row and
 * icon taps return through RecyclerViewClickListener as positions into the adapter's current list,
 * which may be filtered. A row tap passes the bank's id, name and main code as extras to
 * BankDetails.
 */
package com.cyranor.ussdbanking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

/**
 * The launcher screen: every bank, sorted by name, from BankRepository. A row opens BankDetails;
 * its icons dial, copy or share the bank's main code. The toolbar searches the list and opens the
 * user's own codes.
 */
public class MainActivity extends AppCompatActivity implements RecyclerViewClickListener {
    /**
     * Shared by the observer, the search filter and the click handlers, so all of them work on the
     * same list.
     */
    private BankRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankRecyclerAdapter(this, this);
        recyclerView.setAdapter(adapter);

        // The repository is built fresh and never kept in a field; only the observer is
        // registered, bound to this activity's lifecycle.
        new BankRepository(getApplication()).getAllBanks().observe(this, (banks) -> adapter.setBanks(banks));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        ActionHelper.filterOnSearch(menu.findItem(R.id.search), adapter);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the custom codes item is handled here; everything else goes to super.
        if (item.getItemId() == R.id.custom_codes) {
            startActivity(new Intent(this, CustomCodeActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRowClicked(int position) {
        BankEntity bank = adapter.getBanks().get(position);
        Intent intent = new Intent(this, BankDetails.class);
        // "b_id", "b_name" and "b_main" are the keys BankDetails is opened with in its tests;
        // changing one side alone breaks the details screen.
        intent.putExtra("b_id", bank.getBank_id());
        intent.putExtra("b_name", bank.getBank_name());
        intent.putExtra("b_main", bank.getMain_code());
        startActivity(intent);
    }

    @Override
    public void onViewClicked(View v, int position) {
        BankEntity bank = adapter.getBanks().get(position);
        switch (v.getId()) {
            case R.id.send:
                ActionHelper.sendCall(bank.getMain_code(), this);
                break;
            case R.id.copy:
                ActionHelper.setClipboard(this, bank.getMain_code());
                Toast.makeText(this, "Copied ", Toast.LENGTH_LONG).show();
                break;
            case R.id.share:
                // Same shape as a custom code's share: name, a space, the main code, a fixed
                // trailer.
                ActionHelper.shareText(this, bank.getBank_name() + " " + bank.getMain_code() + " (shared via USSD Banking app! - get the app for free on Google Play)");
                break;
        }
    }
}
