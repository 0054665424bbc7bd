/*
 * Room entity for the "banks" table: an int primary key plus name, main code, bank id and logo
 * strings, each exposed through a getter and setter so Room can read and write the columns.
 */
package com.cyranor.ussdbanking;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "banks")
public class BankEntity {
    @PrimaryKey
    @NonNull
    private int _id;

    @NonNull
    public int getId() {
        return this._id;
    }

    public void setId(@NonNull int id) {
        this._id = id;
    }

    private String bank_name;

    public String getBank_name() {
        return this.bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    private String main_code;

    public String getMain_code() {
        return this.main_code;
    }

    public void setMain_code(String code) {
        this.main_code = code;
    }

    /**
     * String key that ActionHelper.setBankIco turns into the logo drawable, separate from the
     * numeric primary key.
     */
    private String bank_id;

    public String getBank_id() {
        return this.bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }
    
    private String logo;

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Sets all five columns at once; the id parameter fills the _id primary key.
     */
    public BankEntity(int id, String bank_name, String main_code, String bank_id, String logo) {

        this._id = id;
        this.bank_name = bank_name;
        this.main_code = main_code;
        this.bank_id = bank_id;
        this.logo = logo;
   
    }
}
