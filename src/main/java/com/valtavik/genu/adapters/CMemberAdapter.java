package com.valtavik.genu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.genu.R;
import com.valtavik.genu.models.CooperativeMemberThin;

import java.util.ArrayList;

/**
 * List adapter for the member_row2 layout showing name, phone number and member id.
 */
public class CMemberAdapter extends ArrayAdapter<CooperativeMemberThin> {

    public CMemberAdapter(Context context, ArrayList<CooperativeMemberThin> users) {
        super(context, 0, users);
    }

    /**
     * The row views are looked up again on every call because no holder is stored in the recycled
     * view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        CooperativeMemberThin member = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.member_row2, parent, false);
        }
        // Lookup view for data population
        TextView txtFirstName = (TextView)convertView.findViewById(R.id.txtMemberName);
        TextView txtPhoneNumber = (TextView)convertView.findViewById(R.id.txtPhoneNumber);
        TextView txtMemberId = (TextView)convertView.findViewById(R.id.txtMemberid);
        // The remove icon is found but given no listener here.
        ImageView imgvDelete = (ImageView)convertView.findViewById(R.id.imgvRemove);

        // Populate the data into the template view using the data object
        txtFirstName.setText(member.getFirstName());
        txtPhoneNumber.setText(member.getPhoneNumber());
        // getMemberId is passed straight to setText, so it shows as text only if it returns a
        // CharSequence.
        txtMemberId.setText(member.getMemberId());
        // Return the completed view to render on screen
        return convertView;
    }
}
