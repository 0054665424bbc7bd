/*
 * Shows CustomEntity titles and codes in a RecyclerView and lets the user search them. The adapter
 * keeps two lists: mCodes holds the full set given to setCodes, and mFilteredCustomEntities is
 * what is shown, counted and returned by getCustoms. setCodes refills the shown list from the full
 * one. The Filter replaces the shown list with the rows whose title or code contain the query. Row
 * and icon clicks reach the listener with the holder's adapter position, which indexes the shown
 * list.
 */
package com.cyranor.ussdbanking;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CustomCodeRCAdapter extends RecyclerView.Adapter<CustomCodeRCAdapter.CustomCodeViewHolder> implements Filterable {

    private RecyclerViewClickListener listener;


    class CustomCodeViewHolder extends RecyclerView.ViewHolder  {
        private final TextView titleItemView;
        private final TextView codeItemView;
        private final ImageView copyIv, shareIv, deleteIv;

        /**
         * Click handlers are attached once per holder, not on every bind, so each reads the
         * position through getAdapterPosition at click time. That value can be
         * RecyclerView.NO_POSITION (-1) while the item is being removed.
         */
        private CustomCodeViewHolder(View itemView, final RecyclerViewClickListener listener) {
            super(itemView);
            titleItemView = itemView.findViewById(R.id.name);
            codeItemView = itemView.findViewById(R.id.code);
            copyIv = itemView.findViewById(R.id.copy);
            shareIv = itemView.findViewById(R.id.share);
            deleteIv = itemView.findViewById(R.id.delete);

            // handle view click
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRowClicked(getAdapterPosition());
                    }
                }
            });

            // copy view click
            copyIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The copy, share and delete icons all call onViewClicked, so the listener
                        // tells them apart by the view it receives, for example by its id.
                        listener.onViewClicked(v, getAdapterPosition());
                    }
                }
            });

            // share view click
            shareIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onViewClicked(v, getAdapterPosition());
                    }
                }
            });

            // delete view click
            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onViewClicked(v, getAdapterPosition());
                    }
                }
            });


        }


    }

    private final LayoutInflater mInflater;
    private List<CustomEntity> mCodes = new ArrayList<>(); // Cached copy of codes
    private List<CustomEntity> mFilteredCustomEntities = new ArrayList<>();

    CustomCodeRCAdapter(Context context, RecyclerViewClickListener listener) {
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public CustomCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself. Passing parent still
        // lets the item layout's root layout params be applied.
        View itemView = mInflater.inflate(R.layout.item_recycler_custom, parent, false);
        return new CustomCodeViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(CustomCodeViewHolder holder, int position) {
        // Positions index the filtered list, so position 0 is the first match of the current
        // search, not the first stored code.
        if (mFilteredCustomEntities != null) {
            CustomEntity current = mFilteredCustomEntities.get(position);
            holder.titleItemView.setText(current.getTitle());
            holder.codeItemView.setText(current.getCode());
        } else {
            // Covers the case of data not being ready yet.
            holder.titleItemView.setText("No Word");
        }
    }

    void setCodes(List<CustomEntity> codes){
        mCodes = codes;
        // The shown list is cleared and refilled rather than replaced, so any active search is
        // dropped. Every code appears until filtering runs again.
        mFilteredCustomEntities.clear();
        mFilteredCustomEntities.addAll(mCodes);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mFilteredCustomEntities != null)
            return mFilteredCustomEntities.size();
        else return 0;
    }

    public List<CustomEntity> getCustoms(){
        return mFilteredCustomEntities;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // performFiltering runs on the Filter's worker thread and only reads mCodes into a
                // new list. The shown list is swapped in publishResults on the main thread. An
                // empty query returns mCodes itself, so the shown and full lists become one
                // object.
                String charString = charSequence.toString();
                List<CustomEntity> filteredList = new ArrayList<>();

                if (charString.isEmpty()) {

                    filteredList = mCodes;
                } else {
                    for (CustomEntity row : mCodes) {

                        // case-insensitive match on title or code

                        String SearchableString = row.getTitle()+" "+ row.getCode();

                        if (SearchableString.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                mFilteredCustomEntities = (ArrayList<CustomEntity>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
