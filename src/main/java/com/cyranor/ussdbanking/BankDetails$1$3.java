package com.cyranor.ussdbanking;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Confirm handler for an amount-only code. An empty amount shows a toast and keeps the dialog
 * open.
 */
class BankDetails$1$3 implements View.OnClickListener {
    final BankDetails$1 parent;

    final EditText amount;

    final AlertDialog dialog;

    final String rawCode;

    BankDetails$1$3(BankDetails$1 parent, EditText amount, String rawCode, AlertDialog dialog) {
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
            // Every "{Amount}" is replaced. A code without that placeholder is sent unchanged.
            readyCode = rawCode2.replace("{Amount}", amount.getText().toString().trim());
            parent.this$0.sendCode(readyCode);
            dialog.dismiss();
        }
    }
}
