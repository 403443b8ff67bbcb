/*
 * Shows CoopMember rows in a RecyclerView, each with a photo or letter avatar, name, phone number
 * and member id. Rows can be narrowed by a text filter, and taps are reported through
 * ClickListener. mMemberData holds the rows currently shown, and mMemberDataFiltered keeps the
 * full list from the constructor. CustomFilter searches that full list and replaces mMemberData
 * with its result, so binding, counting and taps all follow the latest filter.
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
import com.valtavik.genu.models.CoopMember;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.WebAdapterViewHolder> implements Filterable {

    private static final String TAG = MemberListAdapter.class.getSimpleName();

    Context mContext;
    /**
     * The rows currently shown, replaced on each filter pass.
     */
    List<CoopMember> mMemberData;
    /**
     * The full constructor list. Every filter pass searches it, so widening a query brings back
     * members that a narrower query hid.
     */
    private List<CoopMember> mMemberDataFiltered;
    private List<Integer> myList;
    ColorGenerator mGenerator = ColorGenerator.MATERIAL;
    private ClickListener clickListener;
    /**
     * Builds round letter avatars with a border width of 2.
     */
    private TextDrawable.IBuilder mTextDrawable = TextDrawable.builder().beginConfig()
            .withBorder(2)
            .endConfig()
            .round();
    /**
     * Created on the first getFilter call and reused after that.
     */
    CustomFilter filter;
    CustomItemClickListener listener;


    public MemberListAdapter(Context context, List<CoopMember> data, ClickListener clickListener) {
        mContext = context;
        this.mMemberData = data;
        this.clickListener = clickListener;
        // Both fields start as the same list object. Filtering later points mMemberData at new
        // lists and leaves this one unchanged.
        mMemberDataFiltered = mMemberData;
        myList = new ArrayList<>();
    }

    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_row, parent, false);
        WebAdapterViewHolder holder = new WebAdapterViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(WebAdapterViewHolder holder, int position) {
        CoopMember member = mMemberData.get(position);
        if (holder.mImageView != null) {
            // The image URL is a path appended to the host. An empty value or the literal text
            // "null" means there is no photo, and a letter avatar is used instead.
            if (!member.getImageUrl().isEmpty() && !member.getImageUrl().equals("null")) {
                Picasso.get().load("http://app.example" + member.getImageUrl()).into(holder.mImageView);
            } else {
                // With an empty first name, no avatar is set.
                if (member.getFirstName().length() > 0) {
                    Log.v(TAG, "Image " + member.getImageUrl());
                    // The color comes from the first name, so the same name always gets the same
                    // color. For example, "Amina" gets the letter "A".
                    TextDrawable drawable = mTextDrawable.build(String.valueOf(member.getFirstName().charAt(0)), mGenerator.getColor(member.getFirstName()));
                    holder.mImageView.setImageDrawable(drawable);
                }
            }
        }

        // Surname comes first, so "Otieno" and "Amina" show as "Otieno Amina".
        holder.mMemberName.setText(member.getSurname() + " " + member.getFirstName());
        holder.mPhoneNumber.setText(member.getPhoneNumber());
        holder.mMemberId.setText(member.getMemberId());
    }

    @Override
    public int getItemCount() {
        // Counts the current filter result, not the full list.
        return mMemberData.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    public interface ClickListener {
        void launchIntent(CoopMember coopMember);
    }

    public class WebAdapterViewHolder extends RecyclerView.ViewHolder  {

        ImageView mImageView;
        TextView mMemberName, mPhoneNumber, mShares, mMemberId;
        CheckBox checkBoxFarmer;
        LinearLayout wrap;


        public WebAdapterViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.circleViewCo);
            checkBoxFarmer = (CheckBox) itemView.findViewById(R.id.checkBoxFarmer);
            mMemberName = (TextView) itemView.findViewById(R.id.txtMemberName);
            mPhoneNumber = (TextView) itemView.findViewById(R.id.txtPhoneNumber);
            mMemberId = (TextView) itemView.findViewById(R.id.txtAnimalcount);
            wrap = (LinearLayout) itemView.findViewById(R.id.memberWrap);
            // The position is read when the tap happens, not when the row is bound, so a row that
            // has moved still reports the right member.
            wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be NO_POSITION (-1) while the layout updates, and
                    // such a tap is ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        clickListener.launchIntent(mMemberData.get(getAdapterPosition()));
                }
            });
        }
    }

    class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // The query is uppercased and matched as a substring against the uppercased first
            // name, surname and member id. For example, "am" becomes "AM" and matches "Amina" or
            // id "CAM01". A null or empty query returns the full list.
            if (constraint != null && constraint.length() > 0) {
                constraint = constraint.toString().toUpperCase();
                List<CoopMember> filters = new ArrayList<CoopMember>();
                for (int i = 0; i < mMemberDataFiltered.size(); i++) {
                    CoopMember filter = mMemberDataFiltered.get(i);
                    if (filter.getFirstName().toUpperCase().contains(constraint) || filter.getSurname().toUpperCase().contains(constraint) || filter.getMemberId().toUpperCase().contains(constraint)) {
                        filters.add(filter);
                    }
                }
                results.count = filters.size();
                results.values = filters;
            } else {
                results.count = mMemberDataFiltered.size();
                results.values = mMemberDataFiltered;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // performFiltering always sets values to a List of CoopMember, so this cast holds.
            // Every row is then redrawn.
            mMemberData = (List<CoopMember>) results.values;
            notifyDataSetChanged();
        }
    }


}
