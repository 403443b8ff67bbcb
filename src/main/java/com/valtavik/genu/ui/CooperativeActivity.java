/*
 * Builds the coop list from the JSON array saved in the session under cooperatives, shows it, and
 * on a tap stores the chosen coop as the current one before returning. The tap handler indexes the
 * same list that was built in onCreate and handed to the adapter, and it uses the tapped position
 * as the index.
 */
package com.valtavik.genu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valtavik.genu.R;
import com.valtavik.genu.adapters.CooperativesAdapter;
import com.valtavik.genu.models.Coop;
import com.valtavik.genu.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the session's cooperatives; a tap makes that one the current coop and returns its name
 * as extra COOP.
 */
public class CooperativeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperative);

        final List<Coop> coops = new ArrayList<>();
        // Each entry must carry id, name and code. getString throws on a missing key, which ends
        // the loop, so only the entries before the bad one are listed.
        try {
            JSONArray cooperatives = new JSONArray(new SessionManager(this).getStringItem("cooperatives"));
            for (int i = 0; i < cooperatives.length(); i++) {
                JSONObject item = cooperatives.getJSONObject(i);
                Coop coop = new Coop(item.getString("id"), item.getString("name"));
                coop.setmCoopCode(item.getString("code"));
                coops.add(coop);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ListView list = (ListView) findViewById(R.id.lvCooperatives);
        list.setAdapter(new CooperativesAdapter(this, coops));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Coop coop = coops.get(position);
                // A fresh SessionManager built around the tapped coop writes it as the current
                // coop; only the coop's name goes back in the result.
                new SessionManager(CooperativeActivity.this, coop).createCoopData();
                setResult(RESULT_OK, new Intent().putExtra("COOP", coop.getmCoopName()));
                finish();
            }
        });
    }
}
