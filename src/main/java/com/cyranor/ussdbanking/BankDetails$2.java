package com.cyranor.ussdbanking;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Closes the dialog it was built with and does nothing else on click.
 */
class BankDetails$2 implements View.OnClickListener {
    final BankDetails activity;

    final AlertDialog dialog;

    BankDetails$2(BankDetails activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();

    }
}
