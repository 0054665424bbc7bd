/*
 * Feeds a searchable bank list to a RecyclerView. mBanks holds the full list and
 * mFilteredBankEntities holds what is currently shown. setBanks replaces both and drops any active
 * search. The filter narrows the shown list to banks whose name contains the query, ignoring case.
 * Row taps and taps on the dial, copy and share icons go to the listener with the adapter
 * position, which indexes the shown list returned by getBanks.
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

public class BankRecyclerAdapter extends RecyclerView.Adapter<BankRecyclerAdapter.BankViewHolder> implements Filterable {

    private final LayoutInflater mInflater;
    private Context mContext;
    private RecyclerViewClickListener listener;
    /**
     * Source for filtering; replaced by reference in setBanks, not copied.
     */
    private List<BankEntity> mBanks = new ArrayList<>(); // Cached copy of entities
    /**
     * The list actually bound and counted; after a filter it is the list that filter produced.
     */
    private List<BankEntity> mFilteredBankEntities = new ArrayList<>();

    BankRecyclerAdapter(Context context, RecyclerViewClickListener listener) {

        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.listener = listener;


    }


    class BankViewHolder extends RecyclerView.ViewHolder  {
        private final TextView bankItemView;
        private final ImageView logoIV;
        private final TextView codeTV;
        private final ImageView phoneIV;
        private final ImageView copyIV;
        private final ImageView shareIV;


        /**
         * A row tap reports only the position. Icon taps also pass the tapped view, so the
         * listener can tell dial, copy and share apart by view id.
         */
        private BankViewHolder(final View itemView, final RecyclerViewClickListener listener) {
            super(itemView);
            bankItemView = itemView.findViewById(R.id.name);
            logoIV = itemView.findViewById(R.id.logo);
            codeTV = itemView.findViewById(R.id.code);
            phoneIV = itemView.findViewById(R.id.send);
            copyIV = itemView.findViewById(R.id.copy);
            shareIV = itemView.findViewById(R.id.share);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {

                        listener.onRowClicked(getAdapterPosition());

                    }

                }
            });

            phoneIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onViewClicked(v, getAdapterPosition());

                    }
                }
            });

            copyIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onViewClicked(v, getAdapterPosition());

                    }
                }
            });

            shareIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onViewClicked(v, getAdapterPosition());

                    }
                }
            });

        }

    }



    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {

        // attachToRoot is false because RecyclerView attaches the holder's view itself; parent is
        // still passed so the item layout params resolve.
        View itemView = mInflater.inflate(R.layout.item_recycler_bank, parent, false);
        return new BankViewHolder(itemView, listener);
    }



    @Override
    public void onBindViewHolder(BankViewHolder holder, int position) {
        if (mFilteredBankEntities != null) {
            // Positions index the filtered list, so position 0 under the query "fi" is the first
            // matching bank, not the first bank overall.
            BankEntity current = mFilteredBankEntities.get(position);
            holder.bankItemView.setText(current.getBank_name());
            holder.codeTV.setText(current.getMain_code());
            // The logo comes from bank_id through the same mapping BankDetails uses.
            int drawable = ActionHelper.setBankIco(current.getBank_id());
            holder.logoIV.setImageResource(drawable);
        } else {
            // Covers the case of data not being ready yet.
            holder.bankItemView.setText("No Bank");
        }
    }


    void setBanks(List<BankEntity> bankEntities){

        // mBanks is kept by reference as the filter's source, and the filtered list is reset to
        // all of its entries, which drops any active filter.
        mBanks = bankEntities;

        // Refills the existing list object in place rather than sharing bankEntities, so the shown
        // list starts as a separate copy of all entries.
        mFilteredBankEntities.clear();
        mFilteredBankEntities.addAll(mBanks);

        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // Zero while there is no list, matching the "No Bank" fallback in onBindViewHolder.
        if (mFilteredBankEntities != null)
            return mFilteredBankEntities.size();
        else return 0;
    }

    /**
     * Returns the displayed list, so positions reported to the listener can be used as indexes
     * into it.
     */
    public  List<BankEntity> getBanks() {
        return  mFilteredBankEntities;
    }


    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();

                List<BankEntity> filteredList = new ArrayList<>();
                if (charString.isEmpty()) {
                    // An empty query publishes mBanks itself, so after it the shown list and the
                    // source are the same object.
                    filteredList = mBanks;
                } else {

                    for (BankEntity row : mBanks) {
                        // Both sides are lowercased with the default locale; the query "fi"
                        // matches "First Bank" and "Fidelity" but never a bank code.
                        if (row.getBank_name().toLowerCase().contains(charString.toLowerCase())) {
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
                // Runs on the main thread, so swapping the shown list and notifying the
                // RecyclerView here cannot race the binding.
                mFilteredBankEntities = (ArrayList<BankEntity>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
