/*
 * Lists co-op members from the database model in a RecyclerView, with a case-insensitive search by
 * first name, surname or member id and a sync tick on each row. Each row shows a letter avatar,
 * the name, phone number and member id. Tapping a row hands that member to the ClickListener.
 * Filtering swaps the shown list, while the constructor's list stays as the search source. Every
 * position gets its own view type, so a row view is reused only at its own position.
 */
package com.valtavik.genu.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.valtavik.genu.R;
import com.valtavik.genu.models.database.CoopMember;

import java.util.ArrayList;
import java.util.List;

public class OLMemberListAdapter extends RecyclerView.Adapter<OLMemberListAdapter.WebAdapterViewHolder> implements Filterable{
    private static final String TAG = OLMemberListAdapter.class.getSimpleName();
    Context mContext;
   private List<Integer> myList;
    List<CoopMember> mMemberData;

    /**
     * Keeps the constructor's list for every search and is never reassigned, so clearing the query
     * shows all members again.
     */
    private List<CoopMember> mMemberDataFiltered;
    CustomItemClickListener listener;
    private ClickListener clickListener;
    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    private TextDrawable.IBuilder mTextDrawable = TextDrawable.builder()
            .beginConfig()
            .withBorder(2)
            .endConfig()
            .round();

    CustomFilter filter;

    public OLMemberListAdapter(Context mContext, List<CoopMember> mMemberData, ClickListener clickListener) {
        this.mContext = mContext;
        this.mMemberData = mMemberData;
        this.clickListener = clickListener;
        // The shown list and the search list are the same object until a filter result is
        // published.
        mMemberDataFiltered = mMemberData;
        myList = new ArrayList<>();

    }


    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
            // One layout serves every row and every view type.
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.member_row, parent, false);
        return new WebAdapterViewHolder(v);
    }


    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {
        final CoopMember member = mMemberData.get(position);
        Log.v(TAG, "Image " + member.getImage_url());
        // A member with an empty first name gets no new avatar, so the image view keeps whatever
        // drawable it already had.
        if(member.getFirst_name().length()>0) {
            // The first character becomes the avatar letter, and the first name picks its colour
            // from the palette.
            TextDrawable drawable = mTextDrawable.build(String.valueOf(member.getFirst_name().charAt(0)), mGenerator.getColor(member.getFirst_name()));
            holder.mImageView.setImageDrawable(drawable);
        }
            // The name is shown surname first, then a space and the first name.
            holder.mMemberName.setText(member.getSurname() + " " + member.getFirst_name());
            holder.mPhoneNumber.setText(member.getPhone_number());
            holder.mMemberId.setText(member.getMember_id());
         // The tick is cleared for a row that is not synced, so a recycled view keeps no tick
         // from an earlier synced row.
         if(member.getIs_sync())
            holder.mSync.setImageResource(R.drawable.green_tick);
         else
            holder.mSync.setImageDrawable(null);
    }

    @Override
    public int getItemCount() {
        // Any exception from size(), such as when mMemberData is null, is printed, and the count
        // falls back to 0 so the list draws empty.
        try {
            return mMemberData.size();
        } catch(Exception e) {
            e.printStackTrace();

        }
        return 0;
    }

    @Override
    public Filter getFilter() {
        if (filter==null){
            // Built on the first request and reused afterwards.
            filter = new CustomFilter();

        }
        return filter;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each position its own view type, so a holder is only reused
        // for the same position.
        return position;
    }


    class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            //CHECK TO SEE IF WE HAVE CONSTRAINT
            if (constraint != null && constraint.length() > 0){
                // The query and each field are upper-cased, making the test case-insensitive. For
                // example, query "b1" becomes "B1" and matches member id "ab12", because "AB12"
                // contains it.
                constraint = constraint.toString().toUpperCase();

                //WE USE THIS LIST IN ORDER TO BRING FILTERED RESULTS
                ArrayList<CoopMember> filteredMembers = new ArrayList<>();

                //WE ITERATE OVER ALL OUR DATA AND WE LOOK FOR MATCHES
                for (int i = 0; i < mMemberDataFiltered.size(); i++){
                    CoopMember member = mMemberDataFiltered.get(i);

                    // WE CHECK TO SEE IF THE NAMES OR MEMBER ID CONTAIN THE CONSTRAINT THAT OUR USER ENTERED
                    if (member.getFirst_name().toUpperCase().contains(constraint)
                            || member.getSurname().toUpperCase().contains(constraint) || member.getMember_id().toUpperCase().contains(constraint)){
                        //THIS MEANS WE FOUND A MATCH
                        filteredMembers.add(member);
                    }
                }
                //THIS IS THE TOTAL NUMBER OF MATCHES
                results.count = filteredMembers.size();
                //SAVE AL THE MATCHES
                results.values = filteredMembers;

            }else{
                // A null or empty query yields the full list object itself.
                results.count = mMemberDataFiltered.size();
                results.values = mMemberDataFiltered;
                //NO CONSTRAINT
            }
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread and replaces the shown list before notifying, so later taps
            // read from the filtered list.
            mMemberData = (List<CoopMember>) results.values;
            notifyDataSetChanged();
        }
    }

    public class WebAdapterViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mMemberName;
        TextView mPhoneNumber;
        TextView mMemberId;
        ImageView mSync;
        CheckBox checkBoxFarmer;
        LinearLayout wrap;


        public WebAdapterViewHolder(View itemView) {
            super(itemView);
                // Every row comes from member_row, so each of these lookups targets a view in that
                // layout.
                mImageView = (ImageView) itemView.findViewById(R.id.circleViewCo);
                checkBoxFarmer = (CheckBox) itemView.findViewById(R.id.checkBoxFarmer);
                mMemberName = (TextView) itemView.findViewById(R.id.txtMemberName);
                mPhoneNumber = (TextView) itemView.findViewById(R.id.txtPhoneNumber);
                mMemberId = (TextView) itemView.findViewById(R.id.txtAnimalcount);
                // The sync indicator, which binding sets to a green tick or clears.
                mSync = (ImageView) itemView.findViewById(R.id.imageViewSync);
                wrap = (LinearLayout) itemView.findViewById(R.id.memberWrap);
                wrap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The member passed on comes from the list being shown at the tapped
                        // position, which may be the filtered list; a tap while the list is laid
                        // out again has no position and is ignored.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION)
                            clickListener.launchIntent(mMemberData.get(getAdapterPosition()));
                    }
                });

        }
    }
    /**
     * Receives the tapped member object itself, taken from the shown list.
     */
    public interface ClickListener{
            public void launchIntent(CoopMember member);
        }
    }
