/*
 * Shows a list of stored codes as RecyclerView rows and turns each row into actions.
 * onCreateViewHolder inflates a row, and CodeViewHolder finds its views. onBindViewHolder fills in
 * the name and a display form of the code, then attaches two click handlers. The send icon opens a
 * dialog chosen by the code's form type, fills the brace placeholders of the stored code with the
 * typed values, and passes the result to ActionHelper.sendCall; form types with no dialog send the
 * code at once. The options icon opens a popup that copies or shares the display form.
 */
package com.cyranor.ussdbanking.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cyranor.ussdbanking.ActionHelper;
import com.cyranor.ussdbanking.R;
import com.cyranor.ussdbanking.database.Code;

import java.util.List;

public class CodeAdapter extends RecyclerView.Adapter<CodeViewHolder> {

    /**
     * This is the very list the caller passed, held by reference; getItemCount and
     * onBindViewHolder both read it, so positions are valid only for its current size.
     */
    private List<Code> codeList;
    /**
     * Used for every dialog, toast, clipboard call and startActivity made from the row handlers.
     */
    private Context context;

    public CodeAdapter(Context context, List<Code> codeList) {
        this.codeList = codeList;
        this.context = context;
    }

    @Override
    public CodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the row gets its layout params, but with attachToRoot
        // false, as RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_code, parent, false);

        return new CodeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CodeViewHolder holder, int position) {
        // Final because the click handlers below run later and read this same Code.
        final Code code = codeList.get(position);
        // Display form: the character class removes every '{', '}' and space, so "*100*{Amount} #"
        // shows as "*100*Amount#". Copy and share use this form, while sending always starts from
        // the raw code.
        final String codeForUI = code.getCode().replaceAll("[{ }]","");

        holder.titleTV.setText(code.getCode_name());
        holder.codeTV.setText(codeForUI);
        holder.phoneIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Placeholders are filled in the raw code, since the display form has lost its
                // braces.
                final String rawCode = code.getCode();
                AlertDialog.Builder mBuilder ;
                LayoutInflater mInflater;
                View mView ;
                final AlertDialog dialog;
                // A fresh builder and dialog are made on each tap, so each tap shows its own
                // dialog.
                mBuilder = new AlertDialog.Builder(context);
                mInflater = LayoutInflater.from(context);
                // The recharge layout is inflated before the switch; the other dialog cases
                // inflate their own layout in its place, and the default case never uses it.
                mView = mInflater.inflate(R.layout.recharge_dialog, null);

                // Picks the dialog by form type. A switch on a String dereferences it, so a null
                // form type throws NullPointerException here; any unmatched value goes to default.
                switch (code.getForm_type()) {
                    case "recharge":

                        final EditText amount = mView.findViewById(R.id.amount);
                        final EditText pNumber = mView.findViewById(R.id.number);
                        Button submit = mView.findViewById(R.id.btnSnd);
                        Button dismiss = mView.findViewById(R.id.btnCancel);

                        // The view is set before create(), because the dialog is built from the
                        // builder's state at that point.
                        mBuilder.setView(mView);
                        dialog = mBuilder.create();

                        dialog.show();
                        submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Both fields must be non-empty after trimming, as the values put
                                // into the code are trimmed.
                                if (!amount.getText().toString().trim().isEmpty() && !pNumber.getText().toString().trim().isEmpty()) {
                                    // Example: raw "*100*{Amount}*{Number}#" with amount " 50 "
                                    // and number "0712" gives "*100*50*0712#". String.replace
                                    // swaps every occurrence, so a placeholder repeated in the
                                    // code is filled each time.
                                    String readyCode = rawCode;
                                    readyCode = readyCode.replace("{Amount}", amount.getText().toString().trim());
                                    readyCode = readyCode.replace("{Number}", pNumber.getText().toString().trim());

                                    ActionHelper.sendCall(readyCode, context);

                                    // Dismissed only after the code is sent; on empty input the
                                    // dialog stays open and a toast is shown.
                                    dialog.dismiss();
                                } else {
                                    Toast.makeText(context, "Please enter amount and Phone number", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        dismiss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        break;
                    case "rechargeself":
                        // Only {Amount} is filled in this case; any other placeholder in the code
                        // is sent as it stands.
                        mView = mInflater.inflate(R.layout.recharge_self_dialog, null);

                        final EditText RSAmount = mView.findViewById(R.id.amount);
                        Button RSSubmit = mView.findViewById(R.id.btnSnd);
                        Button RSDismiss = mView.findViewById(R.id.btnCancel);

                        mBuilder.setView(mView);
                        final AlertDialog RSDialog = mBuilder.create();

                        RSDialog.show();
                        RSSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!RSAmount.getText().toString().trim().isEmpty()) {
                                    String readyCode = rawCode;
                                    readyCode = readyCode.replace("{Amount}", RSAmount.getText().toString().trim());

                                    ActionHelper.sendCall(readyCode, context);

                                    RSDialog.dismiss();
                                } else {
                                    Toast.makeText(context, "Please enter amount", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        RSDismiss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RSDialog.dismiss();
                            }
                        });
                        break;
                    case "transfer":
                        // Transfer codes use {AccountNumber} rather than {Number}, read from the
                        // ac_number field.
                        mView = mInflater.inflate(R.layout.transfer_dialog, null);
                        final EditText tAmount = mView.findViewById(R.id.amount);
                        final EditText aNumber = mView.findViewById(R.id.ac_number);
                        Button tSubmit = mView.findViewById(R.id.btnSnd);
                        Button tDismiss = mView.findViewById(R.id.btnCancel);
                        mBuilder.setView(mView);
                        final AlertDialog tDialog = mBuilder.create();
                        tDialog.show();
                        tSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!tAmount.getText().toString().trim().isEmpty() && !aNumber.getText().toString().trim().isEmpty()) {
                                    String readyCode = rawCode;
                                    readyCode = readyCode.replace("{Amount}", tAmount.getText().toString().trim());
                                    readyCode = readyCode.replace("{AccountNumber}", aNumber.getText().toString().trim());

                                    ActionHelper.sendCall(readyCode, context);

                                    tDialog.dismiss();
                                } else {
                                    Toast.makeText(context, "Please enter amount and account number", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        tDismiss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                tDialog.dismiss();
                            }
                        });
                        break;
                    case "withdraw":
                        // Same flow as rechargeself: one amount field that fills {Amount}.
                        mView = mInflater.inflate(R.layout.withdrawal_dialog, null);
                        final EditText WAmount = mView.findViewById(R.id.amount);
                        Button WSubmit = mView.findViewById(R.id.btnSnd);
                        Button WDismiss = mView.findViewById(R.id.btnCancel);
                        mBuilder.setView(mView);
                        final AlertDialog WDialog = mBuilder.create();
                        WDialog.show();
                        WSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!WAmount.getText().toString().trim().isEmpty()) {
                                    String readyCode = rawCode;
                                    readyCode = readyCode.replace("{Amount}", WAmount.getText().toString().trim());

                                    ActionHelper.sendCall(readyCode, context);

                                    WDialog.dismiss();
                                } else {
                                    Toast.makeText(context, "Please enter amount", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        WDismiss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WDialog.dismiss();
                            }
                        });
                        break;
                    default:
                        // Form types without a dialog send the stored code unchanged, braces
                        // included, without asking for input.
                        ActionHelper.sendCall(code.getCode(), context);
                        break;
                }
            }
        });
        // Opens a popup with copy and share entries for this row.
        holder.optionIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Creating the instance of PopupMenu
                PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
                //Inflating the Popup using xml file
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.details_code_popup, popupMenu.getMenu());
                //registering popup with OnMenuItemClickListener
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Every item, matched or not, returns true, so the click counts as
                        // handled.
                        switch (item.getItemId()) {
                            case R.id.copy:
                                // Copies the display form, not the raw code.
                                ActionHelper.setClipboard(context, codeForUI);
                                Toast.makeText(context, "Copied ", Toast.LENGTH_LONG).show();
                                break;
                            case R.id.share:
                                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                // The text is the code name, the bank id and the display form,
                                // followed by a fixed suffix.
                                String shareBody = code.getCode_name() + " -" + code.getBank_id() + " " +codeForUI+ " (shared via USSD Banking app! - get the app for free on Playstore)";

                                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "USSD Banking");

                                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

                                // createChooser makes the system list the apps each time instead
                                // of reusing a default app.
                                context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                                break;
                        }
                        return true;
                    }
                });

                popupMenu.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list size; an empty list shows no rows.
        return codeList.size();
    }

    private String getCurrentDateTime() {
        return "2018-06-11";
    }
}
