package com.cyranor.ussdbanking;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface BankDao {

    // Get list of banks
    @Query("SELECT * FROM banks ORDER BY bank_name ASC")
    LiveData<List<BankEntity>> loadAllBanks();

    // Get bank details
    @Query("SELECT * FROM banks where bank_id = :bank_id")
    List<BankEntity> loadBank(String bank_id);

    // insert a bunch of banks
    @Insert
    void insertAll(BankEntity... banks);

    // insert a bank or ignore
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(BankEntity bank);

    // delete all banks
    @Query("DELETE FROM banks")
    void deleteAll();
}
