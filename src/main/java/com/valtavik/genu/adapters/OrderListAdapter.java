/*
 * Shows orders in a RecyclerView. Each row gives the member name, order reference, amount in UGX
 * and status. A search matches the member name or the order reference regardless of case. Tapping
 * a row's view-detail text passes that row's order to the ClickListener. Filtering swaps the shown
 * list, while the list given to the constructor stays as the source for every search.
 */
package com.valtavik.genu.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.valtavik.genu.R;
import com.valtavik.genu.models.Order;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.WebAdapterViewHolder> implements Filterable{
    private static final String TAG = "OrderListAdapter";
    Context mContext;
   private List<Integer> myList;
    /**
     * The list being shown; getItemCount and binding read it, and filter results replace it.
     */
    List<Order> orderList;

    /**
     * Holds the constructor's list and is never reassigned, so each search covers all orders and
     * an empty query restores them.
     */
    private List<Order> orderListFiltered;
    CustomItemClickListener listener;
    private ClickListener clickListener;
    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    private TextDrawable.IBuilder mTextDrawable = TextDrawable.builder()
            .beginConfig()
            .withBorder(2)
            .endConfig()
            .round();

    /**
     * Created on the first getFilter call and reused after that.
     */
    CustomFilter filter;

    public OrderListAdapter(Context mContext, List<Order> orders, ClickListener clickListener) {
        this.mContext = mContext;
        this.orderList = orders;
        this.clickListener = clickListener;
        // Both references share one list until a filter result is published.
        orderListFiltered = orderList;
        myList = new ArrayList<>();
    }


    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
            // Every row uses order_row, whatever its view type.
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.order_row, parent, false);
        return new WebAdapterViewHolder(v);
    }


    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {
        final Order order = orderList.get(position);

        holder.mMemberName.setText(order.getMember_name());
        holder.mOrderNumber.setText(order.getOrder_reference());
        // The amount is shown as the price followed by a space and UGX.
        holder.mAmount.setText(order.getOrder_price()+" UGX");
        holder.mStatus.setText(order.getStatus());

    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so after filtering only the matches appear.
        return orderList.size();
    }

    @Override
    public Filter getFilter() {
        if (filter==null){
            filter = new CustomFilter();

        }
        return filter;
    }

    class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            //CHECK TO SEE IF WE HAVE CONSTRAINT
            if (constraint != null && constraint.length() > 0){
                // Upper-casing the query and each field makes the test case-insensitive. For
                // example, query "r7" becomes "R7" and matches reference "ord-r77", because
                // "ORD-R77" contains it.
                constraint = constraint.toString().toUpperCase();

                //WE USE THIS LIST IN ORDER TO BRING FILTERED RESULTS
                ArrayList<Order> filteredOrders = new ArrayList<>();

                //WE ITERATE OVER ALL OUR DATA AND WE LOOK FOR MATCHES
                for (int i = 0; i < orderListFiltered.size(); i++){
                    Order order = orderListFiltered.get(i);

                    // WE CHECK TO SEE IF THE MEMBER NAME OR ORDER REFERENCE CONTAINS THE CONSTRAINT THAT OUR USER ENTERED
                    if (order.getMember_name().toUpperCase().contains(constraint)
                            || order.getOrder_reference().toUpperCase().contains(constraint)){
                        //THIS MEANS WE FOUND A MATCH
                        filteredOrders.add(order);
                    }
                }
                //THIS IS THE TOTAL NUMBER OF MATCHES
                results.count = filteredOrders.size();
                //SAVE AL THE MATCHES
                results.values = filteredOrders;

            }else{
                // A null or empty query returns the full list object itself.
                results.count = orderListFiltered.size();
                results.values = orderListFiltered;
                //NO CONSTRAINT
            }
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread. After this swap, positions, counts and taps all refer to
            // the filtered list.
            orderList = (List<Order>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Receives the Order object from the shown list at the tapped position.
     */
    public interface ClickListener{
            public void launchIntent(Order order);
        }

    public class WebAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView mMemberName;
        TextView mOrderNumber;
        TextView mAmount;
        TextView mStatus;
        TextView mViewDetail;
        LinearLayout wrap;


        public WebAdapterViewHolder(View itemView) {
            super(itemView);

                mMemberName = (TextView) itemView.findViewById(R.id.txtMember);
                mOrderNumber = (TextView) itemView.findViewById(R.id.txtOrderNumber);
                mAmount = (TextView) itemView.findViewById(R.id.txtAmount);
                mStatus = (TextView) itemView.findViewById(R.id.txtStatus);
                mViewDetail= (TextView) itemView.findViewById(R.id.txtViewDetail);

            // Only the view-detail text is clickable; the rest of the row has no listener here.
            mViewDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the order at the holder's current adapter position in the shown
                        // list. After filtering, this is the filtered order, not the one at that
                        // index in the full list.
                        clickListener.launchIntent(orderList.get(getAdapterPosition()));
                    }
                });

        }
    }
    }
