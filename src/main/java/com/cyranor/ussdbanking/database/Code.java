/*
 * Room entity for the codes table: values are fixed at construction and only read back through
 * getters. The tests fill it from the seeded default data.
 */
package com.cyranor.ussdbanking.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A row of the "codes" table: one USSD code of the bank named by bank_id. form_type tells which
 * values, if any, are asked for before the code is dialled.
 */
@Entity(tableName = "codes")
public class Code {
    /**
     * Not autoGenerate: every row brings its own _id, and the tests show insertNewCode with an
     * existing _id replacing that row.
     */
    @PrimaryKey
    private int _id;

    private String code;

    private String bank_id;

    private String code_name;

    /**
     * The tests show "noform" dialling at once, while other types first open a dialog asking for
     * values such as amount or number.
     */
    private String form_type;

    public Code(int id, String code, String bank_id, String code_name, String form_type) {
        this._id = id;
        this.code = code;
        this.bank_id = bank_id;
        this.code_name = code_name;
        this.form_type = form_type;
    }

    public int getId() {
        return this._id;
    }

    public String getCode() {
        return this.code;
    }

    public String getBank_id() {
        return this.bank_id;
    }

    public String getCode_name() {
        return this.code_name;
    }

    public String getForm_type() {
        return this.form_type;
    }
}
