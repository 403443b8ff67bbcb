/*
 * Lists the cooperative's training sessions and opens them for editing. onCreate sets up the list
 * with a vertical layout and row dividers and points the fab at TrainingSessionActivity with no
 * extra. It then queues a Volley POST built by Utils.coopListRequest. When the reply arrives,
 * sessions() turns each JSON row into a TrainingSession, the adapter is attached, and only then is
 * the search field wired to it. A row tap comes back through the adapter's ClickListener into
 * launchIntent.
 */
package com.valtavik.genu.ui.training;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.valtavik.genu.R;
import com.valtavik.genu.adapters.TrainingSessionAdapter;
import com.valtavik.genu.models.TrainingSession;
import com.valtavik.genu.utils.SimpleDividerItemDecoration;
import com.valtavik.genu.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The coop's training sessions from training/list, with a search field; a tap opens the session
 * for editing and the fab starts a new one.
 */
public class MainTrainingActivity extends AppCompatActivity implements TrainingSessionAdapter.ClickListener {

    /**
     * Kept as a field because the response callback runs after onCreate returns and still has to
     * attach the adapter.
     */
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_training);

        recyclerView = (RecyclerView) findViewById(R.id.rvTraining);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));

        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainTrainingActivity.this, TrainingSessionActivity.class));
            }
        });

        // The request carries the session's coop_id and token. If it fails, Utils shows a toast
        // and no adapter is ever set.
        Volley.newRequestQueue(this).add(new Utils(this).coopListRequest(
                "https://training-api.example/endpoint/training/list/", new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // A row missing any of the expected keys makes sessions() throw, so
                            // the whole list is dropped, not just that row.
                            TrainingSessionAdapter adapter = new TrainingSessionAdapter(MainTrainingActivity.this, sessions(response), MainTrainingActivity.this);
                            recyclerView.setAdapter(adapter);
                            // The search field is wired only once the adapter exists, so text
                            // typed before the reply filters nothing.
                            Utils.filterAsTyped((EditText) findViewById(R.id.edtSearch), adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Keeps the server's row order. Example: a row with "coop_member": [4, 9] gets a member count
     * of 2, while the names come ready-made from "member_names".
     */
    private List<TrainingSession> sessions(JSONArray rows) throws JSONException {
        List<TrainingSession> sessions = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            TrainingSession session = new TrainingSession();
            session.setId(row.getInt("id"));
            session.setTopic(row.getString("topic"));
            session.setThematic_area_text(row.getString("thematic_area_text"));
            session.setTrainer_name(row.getString("trainer_name"));
            session.setStart(row.getString("training_start"));
            session.setEnd(row.getString("training_end"));
            session.setMember(row.getJSONArray("coop_member").length());
            session.setMemberName(row.getString("member_names"));
            sessions.add(session);
        }
        return sessions;
    }

    @Override
    public void launchIntent(int sessionId) {
        // The fab opens the same activity without the "session_id" extra.
        startActivity(new Intent(this, TrainingSessionActivity.class).putExtra("session_id", sessionId));
    }
}
