/*
 * Shows co-op members in a RecyclerView with a case-insensitive search and selection of several
 * members by id. The row layout and the holder's views depend on whether the context is a
 * MemberList screen. That layout gets an avatar image and no checkbox, and every other context
 * gets a checkbox and no image. Selection lives in one list of ids, which is read when a row is
 * bound and changed when a row is tapped, and after either the whole list is handed to the
 * ClickListener. Filtering replaces the shown list, while the constructor's list is kept as the
 * source for later searches.
 */
package com.valtavik.genu.adapters;

import android.content.Context;
import android.graphics.Color;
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
import com.valtavik.genu.models.CoopMember;
import com.valtavik.genu.ui.member.MemberList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MultipleMemberListAdapter extends RecyclerView.Adapter<MultipleMemberListAdapter.WebAdapterViewHolder> implements Filterable{
    private static final String TAG = MultipleMemberListAdapter.class.getSimpleName();
    Context mContext;
    /**
     * The list currently shown. getItemCount and onBindViewHolder read it, and publishResults
     * replaces it with each filter result.
     */
    List<CoopMember> mMemberData;
    /**
     * Holds the list given to the constructor and is never reassigned, so every filter pass
     * searches all members and an empty query restores the full list.
     */
    private List<CoopMember> mMemberDataFiltered;
    CustomItemClickListener listener;
    boolean selectAll;
    private ClickListener clickListener;
    /**
     * The MATERIAL palette picks the avatar colour from the first name, so the same name gets the
     * same colour.
     */
    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    /**
     * Builds round letter avatars with a border of thickness 2, shared by every row.
     */
    private TextDrawable.IBuilder mTextDrawable = TextDrawable.builder()
            .beginConfig()
            .withBorder(2)
            .endConfig()
            .round();

    /**
     * Created lazily by getFilter and then reused, so all filter calls share one instance.
     */
    CustomFilter filter;

    // ids of the selected members
    private ArrayList<String> myList;

    /**
     * With selectAll, every member's id is in the list from the start. A row is shown ticked
     * while its id is in the list.
     */
    public MultipleMemberListAdapter(Context mContext, List<CoopMember> mMemberData, ClickListener clickListener, boolean selectAll) {
        this.mContext = mContext;
        this.mMemberData = mMemberData;
        this.clickListener = clickListener;
        // The shown list and the search source are the same object until the first filter result
        // is published.
        mMemberDataFiltered = mMemberData;
        myList = new ArrayList<>();
        this.selectAll = selectAll;
        if (selectAll) {
            for (CoopMember member : mMemberData) {
                myList.add(member.getMemberId());
            }
        }

    }


    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // The layout choice compares simple class names, so a context whose class is named
        // MemberList gets member_row. The holder constructor repeats this check to decide which
        // views to look up.
        if(mContext.getClass().getSimpleName().equals(MemberList.class.getSimpleName())){
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.member_row, parent, false);
        }else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.member_row_other, parent, false);

        }
        return new WebAdapterViewHolder(v);
    }


    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {
        final CoopMember member = mMemberData.get(position);
        if (holder.mImageView!=null) {
            // An empty URL or the literal text "null" counts as no image and falls back to the
            // letter avatar.
            if (!member.getImageUrl().isEmpty() && !member.getImageUrl().equals("null")) {
                // The stored path is appended to a fixed base address, and Picasso loads it into
                // the view asynchronously.
                Picasso.get()
                        .load("http://app.example/"+member.getImageUrl())
                        .into(holder.mImageView);
            } else {
                Log.v(TAG, "Image " + member.getImageUrl());
                // The avatar letter is the first character of the first name, and its colour also
                // comes from the first name.
                TextDrawable drawable = mTextDrawable.build(String.valueOf(member.getFirstName().charAt(0)), mGenerator.getColor(member.getFirstName()));
                holder.mImageView.setImageDrawable(drawable);
            }
        }

        // The name is shown surname first, then a space and the first name.
        holder.mMemberName.setText(member.getSurname() + " " + member.getFirstName());
        holder.mPhoneNumber.setText(member.getPhoneNumber());
        holder.mMemberId.setText(member.getMemberId());
        holder.mShares.setText(member.getShares());




        // Binding shows whether the id is in myList and leaves the list as it is, so a row that
        // is scrolled out and back in keeps what was ticked or unticked. The MemberList layout
        // has no checkbox.
        if (myList.contains(member.getMemberId())) {
            holder.wrap.setBackgroundColor(Color.parseColor("#cdf3b7"));
            if (holder.checkBoxFarmer != null)
                holder.checkBoxFarmer.setChecked(true);
            Log.v("SFRA", "Farmer ids Add" + myList.toString());
        }else {
            holder.wrap.setBackgroundColor(Color.parseColor("#ffffff"));
            if (holder.checkBoxFarmer != null)
                holder.checkBoxFarmer.setChecked(false);
            Log.v("SFRA", "Farmer ids Remove" + myList.toString());
        }
        // Reports the selection on every bind, not only on taps, so the listener sees the list as
        // soon as rows appear. It receives the same list object the adapter keeps changing.
        clickListener.launchIntent(myList);
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so after filtering only the matches are laid out.
        return mMemberData.size();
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
                // Upper-casing both the query and the fields makes the match case-insensitive. For
                // example, query "m01" becomes "M01" and matches member id "m012", because "M012"
                // contains it.
                constraint = constraint.toString().toUpperCase();

                //WE USE THIS LIST IN ORDER TO BRING FILTERED RESULTS
                ArrayList<CoopMember> filteredMembers = new ArrayList<>();

                //WE ITERATE OVER ALL OUR DATA AND WE LOOK FOR MATCHES
                for (int i = 0; i < mMemberDataFiltered.size(); i++){
                    // Scans the constructor's list rather than the shown one, so a longer query is
                    // never matched only within the previous result.
                    CoopMember member = mMemberDataFiltered.get(i);

                    // WE CHECK TO SEE IF THE NAMES OR MEMBER ID CONTAIN THE CONSTRAINT THAT OUR USER ENTERED
                    if (member.getFirstName().toUpperCase().contains(constraint)
                            || member.getSurname().toUpperCase().contains(constraint) || member.getMemberId().toUpperCase().contains(constraint)){
                        //THIS MEANS WE FOUND A MATCH
                        filteredMembers.add(member);
                    }
                }
                //THIS IS THE TOTAL NUMBER OF MATCHES
                results.count = filteredMembers.size();
                //SAVE AL THE MATCHES
                results.values = filteredMembers;

            }else{
                // A null or empty query returns the unfiltered list object itself, not a copy.
                results.count = mMemberDataFiltered.size();
                results.values = mMemberDataFiltered;
                //NO CONSTRAINT
            }
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread. Swapping the shown list and then notifying rebinds every
            // row, and selection carries over because it is keyed by id, not by position.
            mMemberData = (List<CoopMember>) results.values;
            notifyDataSetChanged();
        }
    }

    public class WebAdapterViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mMemberName;
        TextView mPhoneNumber;
        TextView mMemberId;
        TextView mShares;
        CheckBox checkBoxFarmer;
        LinearLayout wrap;


        public WebAdapterViewHolder(View itemView) {
            super(itemView);
            // Same class-name check as onCreateViewHolder, so each view looked up here exists in
            // the inflated layout. MemberList rows leave checkBoxFarmer null, and all others leave
            // mImageView null.
            if(mContext.getClass().getSimpleName().equals(MemberList.class.getSimpleName())) {
                mImageView = (ImageView) itemView.findViewById(R.id.circleViewCo);

            } else {
                checkBoxFarmer = (CheckBox) itemView.findViewById(R.id.checkBoxFarmer);
                // Starts unticked; onBindViewHolder sets the real state before the row is shown.
                checkBoxFarmer.setChecked(false);
            }

                mMemberName = (TextView) itemView.findViewById(R.id.txtMemberName);
                mPhoneNumber = (TextView) itemView.findViewById(R.id.txtPhoneNumber);
                mMemberId = (TextView) itemView.findViewById(R.id.txtAnimalcount);
                mShares = (TextView) itemView.findViewById(R.id.txtShares);
                wrap = (LinearLayout) itemView.findViewById(R.id.memberWrap);
                // The whole row is the tap target. A tap toggles the member's id in myList and
                // changes the row colour and checkbox to match.
                wrap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap while the list is laid out again has no row yet.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        // In the MemberList layout checkBoxFarmer is never assigned, so the row's
                        // state is read from myList.
                        if (!myList.contains(mMemberData.get(getAdapterPosition()).getMemberId())) {
                            wrap.setBackgroundColor(Color.parseColor("#cdf3b7"));
                            if (checkBoxFarmer != null)
                                checkBoxFarmer.setChecked(true);
                            // The id is added only when absent, so a tap never adds a second copy
                            // of it.
                            myList.add(mMemberData.get(getAdapterPosition()).getMemberId());
                            Log.v("SFRA", "Farmer ids Add" + getAdapterPosition());
                        } else {
                            wrap.setBackgroundColor(Color.parseColor("#ffffff"));
                            if (checkBoxFarmer != null)
                                checkBoxFarmer.setChecked(false);
                            // Removal is by value, so the id's place in the list does not matter.
                            myList.remove(mMemberData.get(getAdapterPosition()).getMemberId());
                            Log.v("SFRA", "Farmer ids Remove" + myList.toString());
                        }
                        // Fires after every tap with the updated selection.
                        clickListener.launchIntent(myList);
                        Log.v("SFRA", "Farmer ids Selected" + myList.toString());
                    }
                });

        }
    }
    /**
     * Receives the selected member ids. The adapter calls it from both binding and tapping, so it
     * can run several times for one visible change.
     */
    public interface ClickListener{
            public void launchIntent(ArrayList<String> farmerIds);
        }
    }
