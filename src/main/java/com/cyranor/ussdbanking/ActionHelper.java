package com.cyranor.ussdbanking;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.widget.Filterable;

/**
 * Static helpers shared by screens: dialling a USSD code, picking a bank logo and copying text to
 * the clipboard, sharing text and searching a list.
 */
public class ActionHelper {

    /**
     * Make a call
     *
     * @param ussd    - the ussd code to call
     * @param activty - instance of the activty
     */
    public static void sendCall(String ussd, Context activty) {
        // The intent is built first, but it is only started when CALL_PHONE is already granted.
        // Otherwise nothing happens, no permission is requested and the caller gets no signal.
        Intent callIntent = new Intent(Intent.ACTION_CALL, ussdToCallableUri(ussd));

        // check for permission
        if (ActivityCompat.checkSelfPermission(activty,
                android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            // start the call
            activty.startActivity(callIntent);
        }
    }

    /**
     * convert regular ussd to it ussd format
     *
     * @param ussd - the regular string ussd code
     * @return callable ussd code for use
     */
    private static Uri ussdToCallableUri(String ussd) {

        // A null ussd throws at startsWith. An empty one yields a bare "tel:" URI.
        String uriString = "";

        // The prefix is added only when it is absent, so an input that already starts with "tel:"
        // is not doubled.
        if (!ussd.startsWith("tel:"))
            uriString += "tel:";

        for (char c : ussd.toCharArray()) {

            // '#' must be percent-encoded because Uri.parse treats it as the start of a fragment
            // and would cut it off the number. For example, "*737*1#" becomes "tel:*737*1%23".
            if (c == '#')
                uriString += Uri.encode("#");
            else
                uriString += c;
        }
        return Uri.parse(uriString);
    }

    // matching bank id to logo image
    public static int setBankIco(String b_id) {

        // Ids not listed below fall back to the stanbic logo. Matching is case-sensitive, so "gtb"
        // falls back while "GTB" does not. A null id throws NullPointerException.
        int bank_logo = R.drawable.stanbic;

        switch (b_id) {
            case "access":
                bank_logo = R.drawable.access;
                break;
            case "zenith":
                bank_logo = R.drawable.zenith;
                break;
            case "GTB":
                bank_logo = R.drawable.gtb_final;
                break;
            case "wemabank":
                bank_logo = R.drawable.wema;
                break;
            case "sterling":
                bank_logo = R.drawable.sterling;
                break;
            case "ecobank":
                // This id maps to the launcher icon, not to a bank drawable.
                bank_logo = R.mipmap.ic_launcher;
                break;
            case "diamond":
                bank_logo = R.drawable.diamond;
                break;
            case "heritage":
                bank_logo = R.drawable.heritage;
                break;
            case "fidelity":
                bank_logo = R.drawable.fidelity;
                break;
            case "stanbic":
                bank_logo = R.drawable.stanbic;
                break;
            case "firstbank":
                bank_logo = R.drawable.firstbank_final;
                break;
            case "unitybank":
                bank_logo = R.drawable.unity;
                break;
            case "UBA":
                bank_logo = R.drawable.uba;
                break;
            case "FCMB":
                bank_logo = R.drawable.fcmb;
                break;
            case "skyebank":
                bank_logo = R.drawable.skye;
                break;
            case "unionbank":
                bank_logo = R.drawable.union;
                break;
            case "keystone":
                bank_logo = R.drawable.keystone;
                break;
        }
        return bank_logo;
    }

    /**
     * Copy a string to the clipboard
     * @param ctx  - the activity to copy from
     * @param text - the text to copy
     */
    public static void setClipboard(Context ctx, String text) {
        // This replaces whatever was on the primary clip. "Copied Text" is only the clip's label;
        // the copied content is text.
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Share a text through a "Share via" chooser
     * @param ctx  - the activity to share from
     * @param text - the text to share
     */
    public static void shareText(Context ctx, String text) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "USSD Banking");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        ctx.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Hand every query of a search item's SearchView to a list's filter; an empty query shows the
     * whole list again
     * @param searchItem - the menu item whose action view is a SearchView
     * @param list       - the adapter to filter
     */
    public static void filterOnSearch(MenuItem searchItem, final Filterable list) {
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                list.getFilter().filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                list.getFilter().filter(newText);
                return true;
            }
        });
    }
}
