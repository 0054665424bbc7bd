package com.cyranor.ussdbanking;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Leaves without sending. The dialog is dismissed and nothing else happens.
 */
class BankDetails$1$8 implements View.OnClickListener {
    final BankDetails$1 parent;

    final AlertDialog dialog;

    BankDetails$1$8(BankDetails$1 parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();


    }
}
