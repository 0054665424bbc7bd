package com.cyranor.ussdbanking;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Closes its dialog and does nothing else. No placeholder is filled and no code is sent.
 */
class BankDetails$1$4 implements View.OnClickListener {
    final BankDetails$1 parent;

    final AlertDialog dialog;

    BankDetails$1$4(BankDetails$1 parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();


    }
}
