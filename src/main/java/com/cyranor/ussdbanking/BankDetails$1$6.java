package com.cyranor.ussdbanking;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Only dismisses the dialog, so sendCode is never reached from this button.
 */
class BankDetails$1$6 implements View.OnClickListener {
    final BankDetails$1 parent;

    final AlertDialog dialog;

    BankDetails$1$6(BankDetails$1 parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();


    }
}
