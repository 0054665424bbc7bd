package com.cyranor.ussdbanking;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

/**
 * The launcher screen: every bank, sorted by name, from BankRepository.
 */
public class MainActivity extends AppCompatActivity {
    private BankRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankRecyclerAdapter(this, null);
        recyclerView.setAdapter(adapter);

        new BankRepository(getApplication()).getAllBanks().observe(this, (banks) -> adapter.setBanks(banks));
    }
}
