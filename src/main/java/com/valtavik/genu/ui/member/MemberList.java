/*
 * Loads the current coop's members from the local database once, in onCreate, and shows them in a
 * list whose adapter filters as the search text changes. The coop comes from the session's
 * coop_id, so the list follows whichever coop was chosen last. The register button opens
 * XBusinessProfile, the first registration step.
 */
package com.valtavik.genu.ui.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.valtavik.genu.R;
import com.valtavik.genu.adapters.OLMemberListAdapter;
import com.valtavik.genu.models.database.AppDatabase;
import com.valtavik.genu.models.database.CoopMember;
import com.valtavik.genu.utils.SessionManager;
import com.valtavik.genu.utils.SimpleDividerItemDecoration;
import com.valtavik.genu.utils.Utils;

/**
 * The current coop's members from the local database, with a search field and a button that
 * starts a registration.
 */
public class MemberList extends AppCompatActivity implements OLMemberListAdapter.ClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);

        // If no coop has been chosen, this is whatever the session returns for a missing coop_id,
        // and the query receives that value as it is.
        String coop = new SessionManager(this).getStringItem("coop_id");
        OLMemberListAdapter adapter = new OLMemberListAdapter(this,
                AppDatabase.getAppDatabase(this).coopMemberDAO().getCoopMembersByCoop(coop), this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvMembers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        recyclerView.setAdapter(adapter);
        Utils.filterAsTyped((EditText) findViewById(R.id.edtSearch), adapter);


        findViewById(R.id.btnRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MemberList.this, XBusinessProfile.class));
            }
        });
    }

    @Override
    public void launchIntent(CoopMember member) {
    }
}
