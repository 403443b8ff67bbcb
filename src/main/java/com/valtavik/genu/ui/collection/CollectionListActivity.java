/*
 * Lists the collections of the session's cooperative and opens farmer selection to start a new
 * one. onCreate reads the cooperative id, shows a non-cancelable progress dialog and, when online,
 * runs loadCollections. That AsyncTask POSTs the id with the session token over HttpURLConnection.
 * onPostExecute then dismisses the dialog and either reports failure or passes the raw body to
 * loadAdapter, which parses a JSON array into Collection objects bound to the RecyclerView.
 */
package com.valtavik.genu.ui.collection;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.valtavik.genu.R;
import com.valtavik.genu.adapters.CollectionListAdapter;
import com.valtavik.genu.models.Collection;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionListActivity extends AppCompatActivity {

    private static final String TAG = CollectionListActivity.class.getSimpleName();
    CollectionListAdapter recyclerViewAdapter;
    ProgressDialog progressDialog;
    private List<Collection> collectionList;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private Utils utils;
    private NetworkHelper nh;
    private Boolean isInternetPresent = false;
    private SessionManager mSession;
    private String mCoop;
    private CollectionListAdapter collectionListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // back button
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Collection List");

        utils = new Utils(this, this); // Access Utils Class
        nh = new NetworkHelper();
        isInternetPresent = nh.hasNetworkAccess(CollectionListActivity.this);
        mSession = new SessionManager(this);
        // Read once and posted as "cooperative" by the background request.
        mCoop = mSession.getStringItem("coop_id");

        recyclerView = (RecyclerView) findViewById(R.id.rvCollection);
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Loading, please wait..");
        // Not cancelable, so the user cannot dismiss it while the load is running; each path in
        // onCreate and onPostExecute dismisses it.
        progressDialog.setCancelable(false);


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CollectionListActivity.this, SelectFarmerActivity.class);
                startActivity(intent);
            }
        });

        progressDialog.show();

        // Without a connection, no request is made and the finishing dialog is shown instead.
        if (!isInternetPresent) {
            progressDialog.dismiss();
            utils.mDialogFinish("Info", "You do not have internet access!");
        } else {
            loadCollections();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private void loadCollections() {
        // doInBackground runs off the main thread and returns the body; onPostExecute receives it
        // on the main thread, where touching the views is allowed.
        new AsyncTask<String, String, String>() {
            // Set when the request fails or the server answers with an error status.
            boolean failed;

            protected String doInBackground(String... args) {
                JSONObject mData = new JSONObject();
                try {
                    mData.put("cooperative", mCoop);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpURLConnection urlConnection=null;
                BufferedReader reader=null;
                try {
                    URL url = new URL("https://api.collect.example/endpoint/collection/list/");
                    urlConnection = (HttpURLConnection) url.openConnection();
                    // setDoOutput lets the JSON body be written on this POST, and the body is sent
                    // when the output stream is used.
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Accept", "application/json");
                    urlConnection.setRequestProperty("Authorization", "Token " + mSession.getStringItem("token"));


                    // The body is the UTF-8 text of {"cooperative": id}.
                    Writer writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                    writer.write(mData.toString());
                    writer.flush();

                    // HttpURLConnection throws IOException here for error statuses such as 401 or
                    // 500, which sends control to the catch and sets failed.
                    InputStream inputStream = urlConnection.getInputStream();
                    StringBuffer buffer = new StringBuffer();
                    if (inputStream == null) {
                        // Nothing to do.
                        return null;
                    }
                    reader = new BufferedReader(new InputStreamReader(inputStream));

                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                        // But it does make debugging a *lot* easier if you print out the completed
                        // buffer for debugging.
                        buffer.append(line + "\n");
                    }
                    // An empty body returns null, which loadAdapter treats as an empty list.
                    if (buffer.length()==0){
                        // Empty response.
                        return null;
                    }
                    String result = buffer.toString();
                    Log.i(TAG, result);
                    return result;
                } catch (IOException e) {
                    e.printStackTrace();
                    failed = true;
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (final IOException e) {
                            Log.e(TAG, "Error closing stream", e);

                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                progressDialog.dismiss();
                // failed is set only by an IOException; a null result with no failure shows an
                // empty list.
                if (failed) {
                    utils.mDialogFinish("Error", "Collections not Loaded. Try again later");
                } else {
                    loadAdapter(result);
                }
            }
        }.execute();

    }

    private void loadAdapter(String response) {
        List<Collection> customListValues = new ArrayList<>();
        try {
            // No response means nothing to list
            JSONArray jsonArray = new JSONArray(response == null ? "[]" : response);
            Log.v(TAG, "Loading Collections...");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject collectionData = jsonArray.getJSONObject(i);
                Collection c = new Collection();

                c.setCollection_date(utils.stringToDate(collectionData.getString("collection_date")));
                c.setIs_member(collectionData.getBoolean("is_member"));
                c.setName(collectionData.getString("name"));
                c.setPhone_number(collectionData.getString("phone_number"));
                c.setCollection_reference(collectionData.getString("collection_reference"));
                c.setQuantity(collectionData.getString("quantity"));
                c.setUnit_price(collectionData.getString("unit_price"));
                c.setTotal_price(collectionData.getString("total_price"));
                c.setCooperative(collectionData.getString("cooperative"));

                // Accessing details of member
                JSONObject memberData = new JSONObject(collectionData.getString("member"));

                c.setMember(memberData.getString("id"));
                c.setMember_id(memberData.getString("member_id"));
                // The display name is the surname, then a space, then the first name.
                c.setMember_name(memberData.getString("surname") + " " + memberData.getString("first_name"));

                // Accessing details of product
                JSONObject productData = new JSONObject(collectionData.getString("product"));

                c.setProduct(productData.getString("id"));
                c.setProduct_name(productData.getString("name"));
                c.setCreated_by(collectionData.getString("created_by"));

                customListValues.add(c);
            }

        } catch (JSONException e) {
            // Parsing stops at the first bad entry, but the entries read before it are kept and
            // still shown by the adapter below.
            e.printStackTrace();
            utils.mDialog("Error", "Some collections could not be read.");
        }

        // A fresh adapter, decoration and layout manager are set on each call; loadAdapter runs
        // once per load from onPostExecute.
        recyclerViewAdapter = new CollectionListAdapter(this,  customListValues);
        recyclerView.setHasFixedSize(true);
        //Add Divider
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        recyclerView.setAdapter(recyclerViewAdapter);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
    }

}
