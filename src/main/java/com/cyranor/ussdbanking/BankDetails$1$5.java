package com.cyranor.ussdbanking;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Confirm handler for a code that needs an amount and an account number. Nothing is sent until
 * both fields are non-empty.
 */
class BankDetails$1$5 implements View.OnClickListener {
    final BankDetails$1 parent;

    final EditText accountNumber;

    final EditText amount;

    final AlertDialog dialog;

    final String rawCode;

    BankDetails$1$5(BankDetails$1 parent, EditText amount, EditText accountNumber, String rawCode, AlertDialog dialog) {
        this.parent = parent;
        this.amount = amount;
        this.accountNumber = accountNumber;
        this.rawCode = rawCode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String readyCode;
        String rawCode2 = rawCode;

        if (amount.getText().toString().trim().isEmpty() || accountNumber.getText().toString().trim().isEmpty()) {

            Toast.makeText(parent.this$0, "Please enter amount and account number", Toast.LENGTH_SHORT).show();
        } else {
            // The amount is filled in first, then the account number. For example,
            // "*2*{Amount}*{AccountNumber}#" with 50 and 987 gives "*2*50*987#".
            readyCode = rawCode2.replace("{Amount}", amount.getText().toString().trim());
            readyCode = readyCode.replace("{AccountNumber}", accountNumber.getText().toString().trim());
            parent.this$0.sendCode(readyCode);
            dialog.dismiss();
        }
    }
}
