/*
 * Plain Room entity for the custom_code table: every field is set once in the constructor and only
 * read back through getters, as there are no setters. CustomCodeActivity builds one per saved
 * code.
 */
package com.cyranor.ussdbanking;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A row of the "custom_code" table: a code the user saved. An _id of 0 lets the database choose
 * the key.
 */
@Entity(tableName = "custom_code")
public class CustomEntity {
    /**
     * autoGenerate makes this an SQLite autoincrement key; the tests show a later insert with a
     * taken _id is ignored.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;

    private String code;

    private String title;

    private String code_type;

    /**
     * Stored as text; the add dialog writes yyyy-MM-dd.
     */
    private String date_added;

    public CustomEntity(int id, String code, String title, String code_type, String date_added) {
        this._id = id;
        this.code = code;
        this.title = title;
        this.code_type = code_type;
        this.date_added = date_added;
    }

    public int getId() {
        return this._id;
    }

    public String getCode() {
        return this.code;
    }

    public String getTitle() {
        return this.title;
    }

    public String getCode_type() {
        return this.code_type;
    }

    public String getDate_added() {
        return this.date_added;
    }
}
