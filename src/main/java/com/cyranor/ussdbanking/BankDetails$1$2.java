package com.cyranor.ussdbanking;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Cancel handler. It closes the dialog without building or sending any code.
 */
class BankDetails$1$2 implements View.OnClickListener {
    final BankDetails$1 parent;

    final AlertDialog dialog;

    BankDetails$1$2(BankDetails$1 parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();


    }
}
