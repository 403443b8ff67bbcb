/*
 * Binds training sessions into rows of the training_session_row layout and narrows them with a
 * text filter. trainingSessionList is the list that rows are bound, counted and clicked from.
 * trainingSessionListFiltered keeps the full set that each filter pass searches. CustomFilter
 * builds the narrowed list, swaps it into trainingSessionList and refreshes the view. A row tap
 * hands the id of the session at that position to the ClickListener given at construction.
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

import com.valtavik.genu.R;
import com.valtavik.genu.models.TrainingSession;
import com.valtavik.genu.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TrainingSessionAdapter extends RecyclerView.Adapter<TrainingSessionAdapter.WebAdapterViewHolder> implements Filterable {
    Context mContext;
    CustomFilter filter;
    private List<Integer> myList;

    List<TrainingSession> trainingSessionList;
    private List<TrainingSession> trainingSessionListFiltered;
    private ClickListener clickListener;
    Utils utils;

    CustomItemClickListener listener;

    public interface ClickListener {
        void launchIntent(int sessionId);
    }


    /**
     * Both list fields start as the same object, so the displayed list and the searched list do
     * not differ until a filter result is published.
     */
    public TrainingSessionAdapter(Context context, List<TrainingSession> listValue, ClickListener intentClickListener) {
        this.mContext = context;
        this.trainingSessionList = listValue;
        this.trainingSessionListFiltered = listValue;
        this.clickListener = intentClickListener;
        utils = new Utils(context);

    }


    @Override
    public WebAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.training_session_row, parent, false);
        return new WebAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WebAdapterViewHolder holder, int position) {

        // Indexes the displayed list, which may be shorter after filtering; getItemCount reads the
        // same list, so positions stay in range.
        final TrainingSession session = trainingSessionList.get(position);
        holder.mMembers.setText("Members: " + String.valueOf(session.getMember()));
        holder.mTrainer.setText(session.getTrainer_name());
        holder.mThematicArea.setText(session.getThematic_area_text());
        holder.mTopic.setText(session.getTopic());


        holder.mStartDate.setText(utils.stringToDate(session.getStart()));
        holder.mEndDate.setText(utils.stringToDate(session.getEnd()));
    }

    @Override
    public int getItemCount() {
        return trainingSessionList.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is built on the first request and reused for later calls.
        if (filter == null) {
            filter = new CustomFilter();
        }

        return filter;
    }

    class CustomFilter extends Filter{

        /**
         * Filter runs this on a worker thread. The query and the fields are both upper-cased, so
         * "dairy" becomes "DAIRY" and matches a thematic area of "Dairy Farming". A session stays
         * if its thematic area text or its member name contains the query. Both values must be
         * non-null, because toUpperCase is called on them directly.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                constraint = constraint.toString().toUpperCase();
                List<TrainingSession> filterList = new ArrayList<>();
                // Searches the full list rather than the last result, so a new query can widen the
                // list as well as narrow it.
                for(int i =0; i < trainingSessionListFiltered.size(); i++) {
                    TrainingSession session = trainingSessionListFiltered.get(i);
                    if (session.getThematic_area_text().toUpperCase().contains(constraint) ||
                    session.getMemberName().toUpperCase().contains(constraint)) {
                        filterList.add(session);
                    }
                }

                results.count = filterList.size();
                results.values = filterList;

            } else {
                // A null or empty query brings back the full list.
                results.count = trainingSessionListFiltered.size();
                results.values = trainingSessionListFiltered;

            }
            return results;
        }

        /**
         * Runs on the UI thread; it replaces the displayed list and redraws all rows from it.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            trainingSessionList = (List<TrainingSession>) results.values;
            notifyDataSetChanged();
        }
    }

    public class WebAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView mTrainer, mMembers, mThematicArea, mTopic, mStartDate, mEndDate;
        LinearLayout wrap;

        public WebAdapterViewHolder(View view) {
            super(view);
            mTrainer = (TextView) view.findViewById(R.id.txtTrainer);
            mMembers = (TextView) view.findViewById(R.id.txtMembers);
            mThematicArea = (TextView) view.findViewById(R.id.txtThematic);
            mTopic = (TextView) view.findViewById(R.id.txtTopic);

            mStartDate = (TextView) view.findViewById(R.id.txtStartDate);
            mEndDate = (TextView) view.findViewById(R.id.txtEndDate);
            wrap = (LinearLayout) view.findViewById(R.id.llTrainingSession);


            wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read against the current displayed list, so after filtering
                    // the id comes from the filtered row.
                    clickListener.launchIntent(trainingSessionList.get(getAdapterPosition()).getId());

                }
            });

        }
    }
}
