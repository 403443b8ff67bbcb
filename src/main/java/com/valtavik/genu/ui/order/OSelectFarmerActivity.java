/*
 * Lists the cooperative's members so that one can be picked for a new order. onCreate shows a
 * non-cancellable progress dialog and, when the network is reachable, starts loadServerData. That
 * task posts the session's coop id on a background thread, and its main-thread onPostExecute
 * parses the returned array with getRegisteredFarmers and binds it with updateFarmerAdapter. Text
 * typed in the toolbar search view is passed to the adapter's filter. Tapping a row calls
 * launchIntent, which opens OrderCreateActivity with that member's identifiers and name.
 */
package com.valtavik.genu.ui.order;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valtavik.genu.R;
import com.valtavik.genu.adapters.MemberListAdapter;
import com.valtavik.genu.models.CoopMember;
import com.valtavik.genu.utils.NetworkHelper;
import com.valtavik.genu.utils.SessionManager;
import com.valtavik.genu.utils.SimpleDividerItemDecoration;
import com.valtavik.genu.utils.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's ClickListener, so a tapped row reaches launchIntent on this activity.
 */
public class OSelectFarmerActivity extends AppCompatActivity implements MemberListAdapter.ClickListener, AdapterView.OnItemSelectedListener {

    private static final String TAG = OSelectFarmerActivity.class.getSimpleName();

    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Replaced by a freshly parsed list on each successful load.
     */
    private List<CoopMember> mCoopMember;
    private RecyclerView mRecyclerView;

    private SessionManager mSession;
    /**
     * Coop id read from the session in onCreate and sent as "cooperative" in the member-list
     * requests.
     */
    private String mCoop;
    private MemberListAdapter mMemberAdapter;
    private RequestQueue requestQueue;

    /**
     * variables to check the network availability*
     */
    private Boolean isInternetPresent = false;
    private NetworkHelper nh;

    ProgressDialog progressDialog;

    Utils utils;
    CoordinatorLayout coordinatorLayout;
    /**
     * Assigned in onCreateOptionsMenu; onBackPressed reads its iconified state.
     */
    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_select_farmer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        this.setTitle("Select Farmer");

        requestQueue = Volley.newRequestQueue(this);
        mCoopMember = new ArrayList<>();
        mSession = new SessionManager(this);
        mCoop = mSession.getStringItem("coop_id");

        nh = new NetworkHelper();

        utils = new Utils(this, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rvFarmer);

        // Checked once, when the screen is created.
        isInternetPresent = nh.hasNetworkAccess(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading, please wait..");
        // The dialog cannot be cancelled, so each path from here must dismiss it: the no-network
        // branch, onPostExecute, or onDestroy.
        progressDialog.setCancelable(false);

        progressDialog.show();

        if (!isInternetPresent) {
            progressDialog.dismiss();
            // Without network, the dialog is closed and an info dialog is shown through
            // mDialogFinish; no request is started.
            utils.mDialogFinish("Info", "You do not have internet access!");
        } else {
            loadServerData();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open search field; only a back press with the field
        // already collapsed leaves the screen.
        if (!searchView.isIconified()) { //if not iconified close searchview
            searchView.setIconified(true);
        } else
            super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.farmer_menu, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) menuItem.getActionView();
        // Takes its searchable configuration from the one declared for this activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // This changes the width of the SearchView in the ActionBar
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to SearchView's default handling; the list is
                // already filtered as each character is typed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                //search method from adpater; there is none when the list did not load
                if (mMemberAdapter != null) {
                    mMemberAdapter.getFilter().filter(query);
                }
                return false;
            }

        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Replaces the list's adapter with a new one over the given members, passing this activity as
     * the click listener so that rows call launchIntent.
     */
    private void updateFarmerAdapter(List<CoopMember> farmers) {
        mMemberAdapter = new MemberListAdapter(this, farmers, this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        mRecyclerView.setAdapter(mMemberAdapter);
        mLayoutManager = new LinearLayoutManager(OSelectFarmerActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Maps each array element to a CoopMember field by field. getString throws JSONException if
     * any listed key is missing, so one incomplete element fails the whole list and no partial
     * list is returned. For example, an element without "image" aborts the parse.
     */
    private List<CoopMember> getRegisteredFarmers(JSONArray coopMemberList) throws JSONException {
        List<CoopMember> coopMembers = new ArrayList<>();
        Log.v(TAG, "" + coopMemberList.length());
        for (int i = 0; i < coopMemberList.length(); i++) {

            CoopMember member = new CoopMember();
            JSONObject memberData = coopMemberList.getJSONObject(i);
            member.setFirstName(memberData.getString("first_name"));
            member.setSurname(memberData.getString("surname"));
            member.setMemberId(memberData.getString("member_id"));
            member.setPhoneNumber(memberData.getString("phone_number"));

            member.setID(memberData.getString("id"));
            member.setShares(memberData.getString("shares"));
            member.setRole(memberData.getString("coop_role"));
            member.setImageUrl(memberData.getString("image"));

            coopMembers.add(member);
        }
        return coopMembers;
    }

    /**
     * Posts {"cooperative": coop id} with the session token through a new Volley queue created for
     * this call; without network it shows a Snackbar instead.
     */
    public void listFarmers() {
        Log.v(TAG, "Requesting farmer list");
        //get farmers from remote server
        if (!isInternetPresent) {
            Snackbar.make(coordinatorLayout, "Network Unavailable!", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        } else {

            Map<String, String> postParam = new HashMap<String, String>();
            postParam.put("cooperative", mCoop);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, "https://api.farmcoop.example/endpoint/member/list/", new JSONObject(postParam),
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d(TAG, "Error: " + error.getMessage(), error);
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> headers = new HashMap<>();
                            headers.put("Authorization", "Token " + mSession.getStringItem("token"));
                            return headers;
                        }
                    };

            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(jsObjRequest);
        }
    }

    /**
     * Builds, but does not queue, a Volley POST with no body that expects an array. On success it
     * parses and binds the members; on failure it shows a toast. Both paths dismiss the progress
     * dialog.
     */
    private JsonArrayRequest getDataFromServer() {

        Log.v(TAG, "Requesting farmer list");
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST,
                "https://api.farmcoop.example/endpoint/member/list/", null, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                Log.v(TAG, response.toString());
                try {
                    mCoopMember = getRegisteredFarmers(response);
                    updateFarmerAdapter(mCoopMember);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();
                Toast.makeText(OSelectFarmerActivity.this, "Items not Available" + error, Toast.LENGTH_SHORT).show();

            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Token " + mSession.getStringItem("token"));

                return headers;
            }
        };

        return request;
    }

    /**
     * Runs the blocking HTTP exchange in doInBackground, off the main thread, then parses and
     * binds the result in onPostExecute on the main thread. A null result means no usable body was
     * read.
     */
    private void loadServerData() {
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... uri) {
                String responseString = null;

                JSONObject requestBody = new JSONObject();
                try {
                    // The body is the single pair "cooperative" set to the session's coop id.
                    requestBody.put("cooperative", mCoop);
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                HttpURLConnection connection = null;
                BufferedReader reader = null;

                try {
                    URL url = new URL("https://api.farmcoop.example/endpoint/member/list/");

                    connection = (HttpURLConnection) url.openConnection();
                    // Enables a request body; this must be set before getOutputStream is called.
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept", "application/json");
                    connection.setRequestProperty("Authorization", "Token " + mSession.getStringItem("token"));

                    Writer writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                    System.out.println("AAAAA " + requestBody.toString());
                    writer.write(requestBody.toString());
                    // Flushing pushes the buffered JSON to the connection before the response is
                    // read.
                    writer.flush();


                    // Read the response
                    InputStream inputStream = connection.getInputStream();
                    StringBuffer buffer = new StringBuffer();
                    if (inputStream == null) {

                        if (connection != null) {
                            connection.disconnect();
                        }
                        return null;
                    }
                    reader = new BufferedReader(new InputStreamReader(inputStream));

                    String line;
                    // Reads the body line by line and rejoins the lines with newlines.
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line + "\n");
                    }

                    if (buffer.length() == 0) {
                        // Stream was empty. No point in parsing.
                        if (connection != null) {
                            connection.disconnect();
                        }
                        return null;
                    }
                    responseString = buffer.toString();

                    Log.i(TAG, responseString);

                    // The finally block still runs after this return, disconnecting and closing
                    // the reader.
                    return responseString;

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (final IOException e) {
                            Log.e(TAG, "Error closing stream", e);
                        }
                    }
                }

                // Reached only after an IOException, which makes the result null.
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                // A screen closed or rotated while the list loaded dismisses the dialog itself.
                if (isFinishing() || isChangingConfigurations()) {
                    return;
                }
                // Dismissed before parsing, so a bad or null result still clears the dialog and
                // leaves the list empty, with an error message.
                progressDialog.dismiss();

                try {
                    // A null result makes the JSONArray constructor throw, and the general catch
                    // below shows an error.
                    JSONArray json = new JSONArray(result);

                    // Only a fully parsed list replaces mCoopMember, so a failed parse leaves the
                    // previous list in place.
                    mCoopMember = getRegisteredFarmers(json);
                    updateFarmerAdapter(mCoopMember);
                } catch (JSONException e) {
                    e.printStackTrace();
                    utils.mDialog("Error", "Members not Loaded. Try again later");
                } catch (Exception e) {
                    e.printStackTrace();
                    utils.mDialog("Error", "Members not Loaded. Try again later");
                }
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        // Covers the case where onPostExecute returned early because the screen was closing or
        // rotating, and the dialog would otherwise stay open.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void launchIntent(CoopMember member) {
        // Passes the member's record id, member number, an is_member flag of true, and a display
        // name of surname then first name; for example, surname A and first name B give "A B".
        Intent intent = new Intent(this, OrderCreateActivity.class);
        intent.putExtra("id", member.getID());
        intent.putExtra("member_id", member.getMemberId());
        intent.putExtra("is_member", true);
        intent.putExtra("name", member.getSurname()+" "+member.getFirstName());
        startActivity(intent);
    }
}
