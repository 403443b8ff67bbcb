/*
 * Inherits the farmer list from OSelectFarmerActivity and overrides only launchIntent and the
 * menu, leaving the rest of the parent's behaviour unchanged.
 */
package com.valtavik.genu.ui.collection;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.valtavik.genu.R;
import com.valtavik.genu.models.CoopMember;
import com.valtavik.genu.ui.order.OSelectFarmerActivity;

/**
 * Picks the farmer for a collection: the member list of OSelectFarmerActivity, whose tap opens
 * CollectionCreateActivity, plus a menu action for a collection from a non-member.
 */
public class SelectFarmerActivity extends OSelectFarmerActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The parent's menu is built first and this screen's items are added to it, so both sets
        // show.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.collection_farmer_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_non_member) {
            // Only is_member is sent, as false; no id, member_id or name extras go along for a
            // non-member.
            startActivity(new Intent(this, CollectionCreateActivity.class).putExtra("is_member", false));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void launchIntent(CoopMember member) {
        Intent intent = new Intent(this, CollectionCreateActivity.class);
        intent.putExtra("id", member.getID());
        intent.putExtra("member_id", member.getMemberId());
        intent.putExtra("is_member", true);
        // The display name is the surname, a space, then the first name; for example, surname A
        // and first name B give "A B".
        intent.putExtra("name", member.getSurname() + " " + member.getFirstName());
        startActivity(intent);
    }
}
