package com.cyranor.ussdbanking;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Amount-only confirm handler. The dialog closes only after the code has been passed to sendCode.
 */
class BankDetails$1$7 implements View.OnClickListener {
    final BankDetails$1 parent;

    final EditText amount;

    final AlertDialog dialog;

    final String rawCode;

    BankDetails$1$7(BankDetails$1 parent, EditText amount, String rawCode, AlertDialog dialog) {
        this.parent = parent;
        this.amount = amount;
        this.rawCode = rawCode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String readyCode;
        String rawCode2 = rawCode;

        if (amount.getText().toString().trim().isEmpty()) {

            Toast.makeText(parent.this$0, "Please enter amount", Toast.LENGTH_SHORT).show();
        } else {
            // The trimmed input fills every "{Amount}", so " 200 " goes into the code as "200".
            readyCode = rawCode2.replace("{Amount}", amount.getText().toString().trim());
            parent.this$0.sendCode(readyCode);
            dialog.dismiss();
        }
    }
}
