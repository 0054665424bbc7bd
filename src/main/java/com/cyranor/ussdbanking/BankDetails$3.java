package com.cyranor.ussdbanking;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Dismiss-only listener for the dialog passed in at construction.
 */
class BankDetails$3 implements View.OnClickListener {
    final BankDetails activity;

    final AlertDialog dialog;

    BankDetails$3(BankDetails activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();

    }
}
