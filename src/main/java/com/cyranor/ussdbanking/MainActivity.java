package com.cyranor.ussdbanking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

/**
 * The launcher screen: every bank, sorted by name, from BankRepository. A row opens BankDetails;
 * its icons dial, copy or share the bank's main code.
 */
public class MainActivity extends AppCompatActivity implements RecyclerViewClickListener {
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

        new BankRepository(getApplication()).getAllBanks().observe(this, (banks) -> adapter.setBanks(banks));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return true;
            }
        });
        return true;
    }

    @Override
    public void onRowClicked(int position) {
        BankEntity bank = adapter.getBanks().get(position);
        Intent intent = new Intent(this, BankDetails.class);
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
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = bank.getBank_name() + " " + bank.getMain_code() + " (shared via USSD Banking app! - get the app for free on Google Play)";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "USSD Banking");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;
        }
    }
}
