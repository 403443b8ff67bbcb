/*
 * Fills a ListView with one cooperative_row per Coop, each showing the cooperative's name. Rows
 * are recycled through convertView, and each row keeps its TextView in a ViewHolder stored as the
 * view's tag.
 */
package com.valtavik.genu.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valtavik.genu.R;
import com.valtavik.genu.models.Coop;

import java.util.List;

public class CooperativesAdapter extends ArrayAdapter<Coop> {

    Activity context;
    List<Coop> coopList;

    public CooperativesAdapter(Activity context, List<Coop> data) {
        super(context, R.layout.cooperative_row, data);
        this.coopList = data;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // Only a newly inflated row gets a ViewHolder. A recycled row already carries one as its
        // tag, so the getTag cast that follows works in both cases.
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.cooperative_row, null);

            ViewHolder holder = new ViewHolder();
            holder.mCoopName = (TextView)rowView.findViewById(R.id.txtCoopName);

            rowView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder)rowView.getTag();
        // Reads from the same list that was passed to the superclass, indexed by the position
        // being drawn.
        Coop coop = coopList.get(position);
        holder.mCoopName.setText(coop.getmCoopName());
        return rowView;
    }

    static class ViewHolder {
        protected TextView mCoopName;
    }
}
