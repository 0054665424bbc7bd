/*
 * Holds the four views of a code row, looked up by id once when the row is created, so CodeAdapter
 * can set their text and click listeners on each bind.
 */
package com.cyranor.ussdbanking.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyranor.ussdbanking.R;

/**
 * Looks the row views up once so binding does not repeat it.
 */
public class CodeViewHolder extends RecyclerView.ViewHolder {
    public TextView titleTV, codeTV;
    public ImageView optionIV, phoneIV;

    public CodeViewHolder(View view) {
        super(view);
        titleTV = view.findViewById(R.id.name);
        codeTV = view.findViewById(R.id.code);
        phoneIV = view.findViewById(R.id.send);
        optionIV = view.findViewById(R.id.options);
    }
}
