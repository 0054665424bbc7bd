/*
 * Room DAO for the custom_code table: single and bulk inserts, deleting one row or every row, and
 * an observable list of all rows ordered by _id.
 */
package com.cyranor.ussdbanking;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface CustomCodeDao {

    /**
     * A row whose primary key already exists is skipped silently instead of replacing it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(CustomEntity customCodeEntity);

    /**
     * No strategy is given, so Room's default abort applies and any key conflict makes this call
     * throw.
     */
    @Insert
    void insertAll(CustomEntity... customCodeEntity);

    @Query("DELETE FROM custom_code")
    void deleteAll();

    /**
     * Observers get a fresh list each time the custom_code table is written.
     */
    @Query("SELECT * from custom_code ORDER BY _id ASC")
    LiveData<List<CustomEntity>> getAllCodes();


    /**
     * Room matches the row to delete by the entity's primary key only.
     */
    @Delete
    void delete(CustomEntity customCodeEntity);

}
