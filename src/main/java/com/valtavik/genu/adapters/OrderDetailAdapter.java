/*
 * Lists the items of one order, each row showing the item name with its supplier, the unit price,
 * quantity and total. A cancel icon on each row removes that item from the adapter's list and
 * updates the view. The icon is made visible only when the context's class is named
 * OrderCreateActivity; otherwise it keeps the visibility set in the layout.
 */
package com.valtavik.genu.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.valtavik.genu.R;
import com.valtavik.genu.models.OrderItem;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.WebAdapterViewHolder> {
    private static final String TAG = OrderDetailAdapter.class.getSimpleName();
    Context mContext;
    /**
     * The caller's list is kept and edited in place, so removals made here also show up in that
     * same list object.
     */
    List<OrderItem> orderItemList;

    ColorGenerator mGenerator = ColorGenerator.MATERIAL;

    public OrderDetailAdapter(Context mContext, List<OrderItem> orderItems) {
        this.mContext = mContext;
        this.orderItemList = orderItems;
    }


    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.order_item_row, parent, false);


        return new WebAdapterViewHolder(v);
    }


    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {
        final OrderItem orderItem = orderItemList.get(position);

        // The item text reads as the name followed by the supplier in parentheses.
        holder.mItem.setText(orderItem.getItem_name() + " (" + orderItem.getItem_supplier() + ")");
        holder.mUnitPrice.setText(orderItem.getUnit_price());
        holder.mTotalPrice.setText(orderItem.getTotal_price());
        holder.mQuantity.setText(orderItem.getQuantity());
    }

    @Override
    public int getItemCount() {
        return orderItemList.size();
    }


    public class WebAdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mItem;
        TextView mUnitPrice;
        TextView mQuantity;
        TextView mTotalPrice;
        ImageView mCancel;


        public WebAdapterViewHolder(View itemView) {
            super(itemView);
            mItem = (TextView) itemView.findViewById(R.id.txtItem);
            mUnitPrice = (TextView) itemView.findViewById(R.id.txtUnitPrice);
            mQuantity = (TextView) itemView.findViewById(R.id.txtQuantity);
            mTotalPrice = (TextView) itemView.findViewById(R.id.txtTotalPrice);
            mCancel = (ImageView) itemView.findViewById(R.id.imgCancel);
            // Compares the context's simple class name with a fixed string, so only a screen of
            // that name shows the cancel icons.
            if(mContext.getClass().getSimpleName().equals("OrderCreateActivity")) {
                mCancel.setVisibility(View.VISIBLE);
            }
            mCancel.setOnClickListener(this);
            // Taps on the row itself also reach onClick, which acts only when the tapped view is
            // mCancel.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.equals(mCancel)) {
                // getPosition gives the holder's current position in the list, which is the item
                // to remove.
                removeAt(getPosition());
            }
        }

        public void removeAt(int position) {
            orderItemList.remove(position);
            // Rows after the removed one are then rebound. With 5 items, removing position 1
            // leaves 4 items and calls notifyItemRangeChanged(1, 4), asking 4 positions from 1
            // onward to rebind.
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, orderItemList.size());
        }
    }
}
