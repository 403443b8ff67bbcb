/*
 * Shows one row per Collection from the list given to the constructor. onCreateViewHolder inflates
 * collection_list_row, and the holder looks up its six TextViews once. onBindViewHolder then
 * copies the member name, member id, date, quantity, unit price and total of the item at that
 * position into those views. The list is kept by reference, so the adapter shows whatever that
 * list holds when it next binds or counts.
 */
package com.valtavik.genu.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.valtavik.genu.R;
import com.valtavik.genu.models.Collection;

import java.util.List;

public class CollectionListAdapter extends RecyclerView.Adapter<CollectionListAdapter.WebAdapterViewHolder> {

    private static final String TAG = CollectionListAdapter.class.getSimpleName();

    Context mContext;
    List<Collection> mCollectionList;
    ColorGenerator mGenerator = ColorGenerator.MATERIAL;

    public CollectionListAdapter(Context context, List<Collection> data) {
        mContext = context;
        // Stored as given. getItemCount and onBindViewHolder read this list directly, so it must
        // not be null.
        mCollectionList = data;
    }

    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_list_row, parent, false);
        WebAdapterViewHolder holder = new WebAdapterViewHolder(view);
        return holder;

    }

    /**
     * Each getter's result goes straight to setText with no formatting.
     */
    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {

        Collection collection = mCollectionList.get(position);
        holder.mMemberName.setText(collection.getMember_name());
        holder.mMemberId.setText(collection.getMember_id());
        holder.mCollectionDate.setText(collection.getCollection_date());
        holder.mQuantity.setText(collection.getQuantity());
        holder.mUnitPrice.setText(collection.getUnit_price());
        holder.mTotalAmount.setText(collection.getTotal_price());
    }

    @Override
    public int getItemCount() {
        return mCollectionList.size();
    }

    /**
     * The views are found once, when the holder is created, so binding a recycled row does no view
     * lookups.
     */
    public class WebAdapterViewHolder extends RecyclerView.ViewHolder{

        TextView mMemberName, mMemberId, mCollectionDate, mUnitPrice, mQuantity, mTotalAmount;

        public WebAdapterViewHolder(View itemView) {
            super(itemView);
            mMemberName = (TextView) itemView.findViewById(R.id.txtFarmer);
            mMemberId = (TextView) itemView.findViewById(R.id.txtID);
            mCollectionDate = (TextView) itemView.findViewById(R.id.txtCollectionDate);
            mUnitPrice = (TextView) itemView.findViewById(R.id.txtUnitPrice);
            mQuantity = (TextView) itemView.findViewById(R.id.txtQuantity);
            mTotalAmount = (TextView) itemView.findViewById(R.id.txtTotalAmount);

        }


    }
}
