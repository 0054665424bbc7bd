package com.cyranor.ussdbanking;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Confirm handler for a code that needs an amount and a phone number. The dialog stays open until
 * both fields are filled.
 */
class BankDetails$1$1 implements View.OnClickListener {
    final BankDetails$1 parent;

    final EditText amount;

    final AlertDialog dialog;

    final String rawCode;

    final EditText phoneNumber;

    BankDetails$1$1(BankDetails$1 parent, EditText amount, EditText phoneNumber, String rawCode, AlertDialog dialog) {
        this.parent = parent;
        this.amount = amount;
        this.phoneNumber = phoneNumber;
        this.rawCode = rawCode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String readyCode;
        String rawCode2 = rawCode;

        if (amount.getText().toString().trim().isEmpty() || phoneNumber.getText().toString().trim().isEmpty()) {

            Toast.makeText(parent.this$0, "Please enter amount and Phone number", Toast.LENGTH_SHORT).show();
        } else {
            // Every "{Amount}" and "{Number}" is replaced. For example, "*1*{Amount}*{Number}#"
            // with 500 and 12345 gives "*1*500*12345#".
            readyCode = rawCode2.replace("{Amount}", amount.getText().toString().trim());
            readyCode = readyCode.replace("{Number}", phoneNumber.getText().toString().trim());
            parent.this$0.sendCode(readyCode);
            dialog.dismiss();
        }
    }
}
