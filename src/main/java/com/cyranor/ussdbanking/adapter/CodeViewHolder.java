package com.cyranor.ussdbanking.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyranor.ussdbanking.R;

/**
 * Looks the row views up once so binding does not repeat it; optionTV and phoneTV hold images, not
 * text.
 */
public class CodeViewHolder extends RecyclerView.ViewHolder {
    public TextView titleTV, codeTV;
    public ImageView optionTV, phoneTV;

    public CodeViewHolder(View view) {
        super(view);
        titleTV = (TextView) view.findViewById(R.id.name);
        codeTV = (TextView) view.findViewById(R.id.code);
        phoneTV = (ImageView) view.findViewById(R.id.send);
        optionTV = (ImageView) view.findViewById(R.id.options);
    }
}
