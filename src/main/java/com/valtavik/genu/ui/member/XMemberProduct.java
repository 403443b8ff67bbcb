/*
 * Collects the breeds a new member keeps and submits the member registration to the server.
 * onCreate reads a JSON array of produce variations from the session and builds one checkbox per
 * entry. It also wires the Finish and Back buttons. Finish merges the checked labels and the
 * session's coop id into the business-profile JSON from the intent, then queues the request built
 * by registerUser. registerUser shows the progress dialog, and its listeners dismiss it, then
 * either open the member list or show the server's messages.
 */
package com.valtavik.genu.ui.member;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.valtavik.genu.R;
import com.valtavik.genu.models.Coop;
import com.valtavik.genu.models.ProduceVariation;
import com.valtavik.genu.utils.NetworkHelper;
import com.valtavik.genu.utils.SessionManager;
import com.valtavik.genu.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XMemberProduct extends AppCompatActivity {

    /**
     * Filled at the end of onCreate with one box per parsed produce variation, in list order, and
     * read by the Finish handler to collect the checked labels.
     */
    CheckBox[] dynamicCheckBoxes;
    private RequestQueue requestQueue;

    /**Declare app variables**/
    Button mBack, mFinish;

    String user_profile;
    /**
     * Must hold the text of a JSON object, because the Finish handler parses it with the
     * JSONObject constructor and adds the breed and cooperative keys to it.
     */
    String business_profile;

    Coop mCoop;
    /**
     * Holds the variation currently being turned into a checkbox; after onCreate it is left at the
     * last entry of the list.
     */
    private ProduceVariation mVariation;
    Utils helper;
    SessionManager mSession;
    private static final String TAG = XMemberProduct.class.getSimpleName();
    /**internet checks **/
    NetworkHelper nh;
    /**
     * Set once in onCreate from NetworkHelper; nothing in this class sets it again.
     */
    Boolean isInternetPresent = false;
    /**
     * Shown by registerUser before a request is queued and dismissed by that request's success or
     * error listener.
     */
    ProgressDialog pbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_xmember_product);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Breeds");

        /**
         * Initialize all variables**/
        mCoop = new Coop();
        mSession = new SessionManager(this);

        /**
         * Check the internet connection. **/
        nh = new NetworkHelper();
        helper = new Utils(this);
        isInternetPresent = nh.hasNetworkAccess(this);

        pbar = new ProgressDialog(this);

        mFinish = (Button) findViewById(R.id.btnNext);
        mBack = (Button) findViewById(R.id.btnBack);

        user_profile = getIntent().getStringExtra("user_profile");
        business_profile = getIntent().getStringExtra("business_profile");

        mFinish.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The request queue is created on the first Finish click and reused after that.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(XMemberProduct.this);
                }
                Integer[] checked = new Integer[dynamicCheckBoxes.length];
                String[] checked_texts = new String[dynamicCheckBoxes.length];
                ArrayList<String> checked_values = new ArrayList<String>();

                // Keeps the visible label of each checked box, so the labels themselves are what
                // gets sent; with nothing checked the list stays empty and "breeds" is sent as an
                // empty array.
                for (int i = 0; i < dynamicCheckBoxes.length; i++) {
                    if (dynamicCheckBoxes[i].isChecked()) {
                        checked_values.add(dynamicCheckBoxes[i].getText().toString());
                    }
                }

                try {
                    Log.v(TAG, business_profile);
                    // A profile string that is not a JSON object throws JSONException here, which
                    // the catch below turns into a toast, and no request is queued.
                    JSONObject params = new JSONObject(business_profile);
                    // For example, boxes labelled A and B both checked give "breeds":["A","B"] in
                    // the posted body.
                    params.put("breeds", new JSONArray(checked_values));
                    // put replaces any "cooperative" value the profile already held with the
                    // session's coop id.
                    params.put("cooperative", mSession.getStringItem("coop_id"));
                    Log.v(TAG, params.toString());
                    Log.v(TAG, checked.toString());
                    // Only queues the request; the outcome arrives later in the listeners built
                    // inside registerUser.
                    requestQueue.add(registerUser(params));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast toast = Toast.makeText(XMemberProduct.this,
                            "Sorry, there seem to be a problem. Try again later", Toast.LENGTH_SHORT);
                    toast.show();
                }

            }
        });

        //go back to the previous activity
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent back = new Intent(XMemberProduct.this, XBusinessProfile.class);
                // REORDER_TO_FRONT brings an already running XBusinessProfile in this task to the
                // front instead of stacking a new instance, so that screen keeps its state.
                back.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityIfNeeded(back, 0);
            }
        });

        /** fetch the produce variation for checking **/
        String plist = this.mSession.getStringItem("produce_variation");
        Log.v(TAG, plist);

        ProduceVariation[] produceList = new Gson().fromJson(plist, ProduceVariation[].class);

        LinearLayout ll = (LinearLayout)findViewById(R.id.rlcheckboxes);
        // Sized to the parsed list so that box i always corresponds to produceList[i].
        dynamicCheckBoxes = new CheckBox[produceList.length];
        for(int i=0;i<dynamicCheckBoxes.length;i++) {
            this.mVariation = produceList[i];
            CheckBox cb = new CheckBox(this);
            cb.setText(this.mVariation.getName());//Set Name
            cb.setTypeface(Typeface.MONOSPACE);
            cb.setFocusable(false);
            dynamicCheckBoxes[i] = cb;
            ll.addView(cb);
        }
    }

    /**
     * Builds the registration POST but does not queue it; the caller adds it to the queue. The
     * progress dialog is shown here first, so every call must end in one of the two listeners,
     * which dismiss it.
     */
    private JsonObjectRequest registerUser(JSONObject params) {
        pbar.setMessage("Please Wait...");
        pbar.show();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                "https://api.farmcoop.example/endpoint/member/register/", params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.v(TAG, "Response: " + response.toString());
                    // A body with "status" is read as an outcome envelope; a body without it is
                    // read as a map of field errors in the else branch.
                    if (response.has("status")) {
                        String status = response.getString("status");

                        /** successful response **/
                        if (status.equals("OK")) {
                            Toast toast = Toast.makeText(XMemberProduct.this,
                                    response.getString("response"), Toast.LENGTH_LONG);
                            toast.show();
                            Intent memberListIntent = new Intent(XMemberProduct.this, MemberList.class);
                            // CLEAR_TOP removes any activities stacked above an existing
                            // MemberList in the task, so the registration screens are not left
                            // behind it.
                            memberListIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(memberListIntent);
                            finish();
                        }

                        // A status other than OK or ERROR shows nothing; only the dialog is
                        // dismissed.
                        if (status.equals("ERROR")) {
                            helper.mDialog("Error", response.getString("response"));
                        }
                    } else {
                        //this block of codes handles errors
                        Iterator<String> iter = response.keys();
                        StringBuffer buffer = new StringBuffer();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            try {
                                String line = response.get(key).toString();
                                int length = line.length();
                                // Trims two characters from each end of the value's string form,
                                // e.g. ["Required."] becomes Required.; a value shorter than four
                                // characters is shown as it is.
                                line = length < 4 ? line : line.substring(2, length - 2);
                                buffer.append(line);
                                buffer.append("\r\n");

                                Log.v(TAG, "" + line);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        helper.mDialog("Error", buffer.toString());
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try, so a JSONException while reading the body still clears the
                // dialog.
                pbar.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this for network failures and for HTTP error statuses alike; every
                // case gets the same generic toast.
                pbar.dismiss();
                Log.v(TAG, "" + error);
                Toast toast = Toast
                        .makeText(XMemberProduct.this,
                                "Sorry, there seem to be a problem. Try again later",
                                Toast.LENGTH_SHORT);

                toast.show();
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Token " + mSession.getStringItem("token"));

                return headers;
            }
        };
        System.out.print(request);
        return request;
    }
}
