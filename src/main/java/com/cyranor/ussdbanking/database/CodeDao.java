/*
 * Declares the Room operations on the codes table: bulk and single inserts, deleting one entity or
 * all rows, and a live query of one bank's codes.
 */
package com.cyranor.ussdbanking.database;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface CodeDao {
    /**
     * With no conflict strategy given, a duplicate key aborts the insert.
     */
    @Insert
    void insertCAll(Code... codes);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertNewCode(Code code);


    @Delete
    void deleteCode(Code code);

    @Query("DELETE FROM codes")
    void deleteAll();

    @Query("Select * from codes WHERE bank_id = :bank_id")
    LiveData<List<Code>> getAllCodes(String bank_id);
}
