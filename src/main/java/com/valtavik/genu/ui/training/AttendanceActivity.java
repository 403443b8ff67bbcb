/*
 * Loads the coop's members from the server, shows them with ticks, and collects the ticked member
 * ids that the adapter reports through launchIntent. On submit it reads the session JSON passed in
 * as training_session and merges the ids from coop_members, if given, with the ticked ones. It
 * then adds the current coop and posts the session with the stored token. An OK reply returns to
 * MainTrainingActivity, and other outcomes show a dialog or toast and leave the user here to try
 * again.
 */
package com.valtavik.genu.ui.training;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valtavik.genu.R;
import com.valtavik.genu.adapters.MultipleMemberListAdapter;
import com.valtavik.genu.models.CoopMember;
import com.valtavik.genu.utils.SessionManager;
import com.valtavik.genu.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last step of a training session: the coop's members with ticks and a select-all; submit sends
 * the session from TrainingSessionActivity with the ticked member ids, added to those it already
 * had when it is being edited.
 */
public class AttendanceActivity extends AppCompatActivity implements MultipleMemberListAdapter.ClickListener {

    private SessionManager mSession;
    private Utils helper;
    private RecyclerView recyclerView;
    /**
     * Filled once from the member list reply and reused on every redraw, so toggling select-all
     * does not fetch the members again.
     */
    private List<CoopMember> members = new ArrayList<>();
    /**
     * Replaced whole by each launchIntent call, so it holds the adapter's latest report rather
     * than an accumulation.
     */
    private ArrayList<String> farmerIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);

        mSession = new SessionManager(this);
        helper = new Utils(this);
        recyclerView = (RecyclerView) findViewById(R.id.rvMembers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        final CheckBox selectAll = (CheckBox) findViewById(R.id.checkSelectAll);
        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMembers(selectAll.isChecked());
            }
        });
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        Volley.newRequestQueue(this).add(helper.coopListRequest(
                "https://api.farmcoop.example/endpoint/member/list/", new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // getString throws on any missing key and ends the loop. showMembers
                            // still runs after the catch, so the members parsed before the bad row
                            // are shown.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject row = response.getJSONObject(i);
                                members.add(new CoopMember(row.getString("id"), row.getString("surname"),
                                        row.getString("first_name"), row.getString("other_name"), row.getString("gender"),
                                        row.getString("date_of_birth"), row.getString("phone_number"), "",
                                        row.getString("shares"), row.getString("coop_role"), row.getString("image"),
                                        row.getString("member_id")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showMembers(false);
                    }
                }));
    }

    private void showMembers(boolean selectAll) {
        // Each call builds a new adapter with fresh ticks, so ids reported under the old adapter
        // are dropped here until the new one reports again.
        farmerIds = new ArrayList<>();
        recyclerView.setAdapter(new MultipleMemberListAdapter(this, members, this, selectAll));
    }

    @Override
    public void launchIntent(ArrayList<String> farmerIds) {
        this.farmerIds = farmerIds;
    }

    private void submit() {
        try {
            JSONObject session = new JSONObject(getIntent().getStringExtra("training_session"));
            // A LinkedHashSet drops duplicates but keeps first-seen order, with earlier attendees
            // first. For example, earlier ids 4 and 7 plus ticked ids 7 and 9 are sent as 4, 7, 9.
            Set<String> attended = new LinkedHashSet<>();
            String coopMembers = getIntent().getStringExtra("coop_members");
            // When coop_members is absent, only the ticked ids are sent. When it is present, its
            // ids are kept even if they are not ticked now.
            if (coopMembers != null) {
                JSONArray earlier = new JSONArray(coopMembers);
                for (int i = 0; i < earlier.length(); i++) {
                    attended.add(earlier.getString(i));
                }
            }
            attended.addAll(farmerIds);
            // These two puts overwrite any coop_member and cooperative keys already in the passed
            // session, so both values always come from this screen.
            session.put("coop_member", new JSONArray(attended));
            session.put("cooperative", mSession.getStringItem("coop_id"));
            // A JSONException from a malformed training_session or coop_members string is only
            // logged, and nothing is sent.
            Volley.newRequestQueue(this).add(saveSession(session));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private JsonObjectRequest saveSession(JSONObject session) {
        return new JsonObjectRequest(Request.Method.POST, "https://training-api.example/endpoint/training/create/", session,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String status = response.optString("status");
                        if (status.equals("OK")) {
                            Toast.makeText(AttendanceActivity.this, response.optString("response"), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(AttendanceActivity.this, MainTrainingActivity.class);
                            // CLEAR_TOP returns to an existing MainTrainingActivity and closes the
                            // session screens above it, so pressing back does not reopen the form.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else if (status.equals("ERROR")) {
                            helper.mDialog("Error", response.optString("response"));
                        } else {
                            helper.mDialog("Error", helper.fieldErrors(response));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AttendanceActivity.this, "Sorry, there seem to be a problem. Try again later", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Read when Volley asks for the headers, so the request uses the token the session
                // holds at that moment.
                headers.put("Authorization", "Token " + mSession.getStringItem("token"));
                return headers;
            }
        };
    }
}
