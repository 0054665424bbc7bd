/*
 * Implemented by both list activities and handed to their adapters, which call it with the tapped
 * position.
 */
package com.cyranor.ussdbanking;

import android.view.View;

/**
 * Gets the taps of a list's rows: onRowClicked for the row itself, onViewClicked for one of its
 * icons, told apart by v. position indexes the adapter's shown (filtered) list.
 */
public interface RecyclerViewClickListener {

    void onRowClicked(int position);

    void onViewClicked(View v, int position);
}
