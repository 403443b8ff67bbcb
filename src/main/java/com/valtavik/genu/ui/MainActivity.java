/*
 * Home screen of the app. On creation it loads the session and opens cooperative selection when no
 * cooperative name is stored. It also wires each dashboard tile to its screen and starts the
 * ContentUpdate service. The sync tile re-checks network access, builds a JSON body from the
 * stored username and password, and posts it through a Volley queue created on first use. The
 * response handler writes cooperative, produce and user data to the session and hands the location
 * and thematic-area arrays to AsyncTasks that insert rows through the static db. The static
 * helpers read db, so onCreate must have assigned it before any of them runs.
 */
package com.valtavik.genu.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valtavik.genu.R;
import com.valtavik.genu.models.Coop;
import com.valtavik.genu.models.database.AppDatabase;
import com.valtavik.genu.models.database.CoopMember;
import com.valtavik.genu.models.database.County;
import com.valtavik.genu.models.database.District;
import com.valtavik.genu.models.database.SubCounty;
import com.valtavik.genu.models.database.ThematicArea;
import com.valtavik.genu.service.ContentUpdate;
import com.valtavik.genu.ui.collection.CollectionListActivity;
import com.valtavik.genu.ui.member.MemberList;
import com.valtavik.genu.ui.order.OrderListActivity;
import com.valtavik.genu.ui.training.MainTrainingActivity;
import com.valtavik.genu.utils.NetworkHelper;
import com.valtavik.genu.utils.SessionManager;
import com.valtavik.genu.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
{

    /**
     * Replaced by a new SessionManager built around the parsed Coop after a sync that returns a
     * cooperative, so later reads in this activity go through that instance.
     */
    private SessionManager mSession = null;
    /**
     * Created on the first sync tap and reused by every later tap while this activity instance
     * lives.
     */
    private RequestQueue requestQueue;
    /**
     * createCoop fills this same object in place rather than allocating a new Coop per sync.
     */
    Coop mCoop;
    RelativeLayout memberRL,trainRL,collectionRL,orderRL,syncRL;
    TextView textViewCooperative,textViewLogout;
    Button mChangeButton;
    /**
     * Static so the static populate helpers and their background tasks can reach it; it is only
     * assigned in onCreate.
     */
    static AppDatabase db;
    /**
     * Shared by the sync flow: syncRequest shows it, and both Volley listeners dismiss it.
     */
    ProgressDialog pbar;
    NetworkHelper nh;
    /**
     * Sampled once here in onCreate and sampled again on every sync tap.
     */
    Boolean isInternetPresent = false;
    Utils helper;
    String token;
    boolean is_admin;
    String user_type;
    private String mToken;
    JSONObject profileJSON;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mSession = new SessionManager(this);

        db = AppDatabase.getAppDatabase(this);
        mCoop = new Coop();
        nh = new NetworkHelper();
        helper = new Utils(this);
        isInternetPresent = NetworkHelper.hasNetworkAccess(this);
        pbar = new ProgressDialog(this);

        // With no saved cooperative name, selection opens under request code 1, which
        // onActivityResult handles. The rest of onCreate still runs, so the title shows the empty
        // stored name until that result arrives.
        if(mSession.getStringItem("coop_name").isEmpty() ) {
            Intent cooperativeIntent = new Intent(this, CooperativeActivity.class);
            startActivityForResult(cooperativeIntent, 1);
        }
        textViewCooperative = (TextView) findViewById(R.id.txtCooperative);
        textViewLogout =(TextView) findViewById(R.id.txtLogout);
        mChangeButton = (Button)findViewById(R.id.btnChangeCoop);
        textViewCooperative.setText(mSession.getStringItem("coop_name"));
        memberRL = (RelativeLayout) findViewById(R.id.btnRegistration);
        trainRL = (RelativeLayout) findViewById(R.id.btnTraining);
        collectionRL =(RelativeLayout) findViewById(R.id.btnCollection);
        orderRL =(RelativeLayout) findViewById(R.id.btnorder);
        syncRL =(RelativeLayout) findViewById(R.id.btnsync);

        textViewLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSession.logOut();
            }
        });

        // Only users whose stored type is not COOPERATIVE get the change button shown and wired;
        // for COOPERATIVE users it keeps whatever visibility the layout gives it.
        if(!mSession.getStringItem("user_type").equals("COOPERATIVE")) {
            mChangeButton.setVisibility(View.VISIBLE);


            mChangeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent cooperativeIntent = new Intent(MainActivity.this, CooperativeActivity.class);
                    startActivityForResult(cooperativeIntent, 1);
                }
            });

        }

        memberRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, MemberList.class);
                MainActivity.this.startActivity(intent);
            }
        });

        trainRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, MainTrainingActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });

        collectionRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, CollectionListActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });

        orderRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, OrderListActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });

        syncRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Connectivity is checked at tap time rather than reusing the value from onCreate,
            // because the network can change while the screen stays open.
            isInternetPresent = NetworkHelper.hasNetworkAccess(MainActivity.this);
            if (isInternetPresent) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(MainActivity.this);
                }

                JSONObject jsonObject = new JSONObject();
                String userName;
                String password;
                try {
                    userName = mSession.getStringItem("username");
                    password = mSession.getStringItem("password");
                    // With no stored username there is nothing to log in with, so the session is
                    // logged out and no request is queued.
                    if( userName == null || userName.isEmpty() ) {
                        mSession.logOut();
                        return;
                    }
                    jsonObject.put("username", userName);
                    jsonObject.put("password", password);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // syncRequest shows the progress dialog as soon as it builds the request, before
                // the queue sends anything.
                requestQueue.add(syncRequest(jsonObject));
            } else {
                helper.mDialog("Internet Connection", "Internet is Required!");
            }
            }
        });

        // This runs on every onCreate, so the service is started again whenever the activity is
        // recreated, for example after a rotation.
        Intent mServiceIntent = new Intent(this, ContentUpdate.class);
        startService(mServiceIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The logout item ends the session and the home/up item closes this screen. True is
        // returned for every item, so every selection counts as handled here.
        if (item.getItemId() == R.id.action_logout) {
            mSession.logOut();
        }else if (item.getItemId() == android.R.id.home){
            this.finish();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 covers both the startup check and the change button. On RESULT_OK the
        // toast reads the COOP extra, while the title is re-read from the session rather than from
        // the intent.
        if (requestCode == 1) {
            if(resultCode == RESULT_OK){
                Toast.makeText(this, "You selected Coop: " + data.getStringExtra("COOP"), Toast.LENGTH_LONG).show();
                textViewCooperative.setText(mSession.getStringItem("coop_name"));
            }
        }
    }

    /**
     * Builds the login POST but does not enqueue it; the caller must add it to the queue. Showing
     * pbar here means the dialog stays up until one of the two listeners below dismisses it.
     */
    private JsonObjectRequest syncRequest(JSONObject jsonObject) {
        pbar.setMessage("Please Wait...");
        pbar.show();
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST, "https://api.example/endpoint/login/", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject coopObject;
                        try {
                            // The full response carries the auth token, so only the status is logged
                            Log.v("MainActivity","Response status: " + response.optString("status"));
                            // A response with a status key is handled as OK or ERROR. A response
                            // without one is treated as a map of field errors.
                            if(response.has("status")){
                                String status = response.getString("status") ;
                                    if(status.equals("OK")){
                                        Log.v("MainActivity","AAAAAAA" + response.isNull("cooperative"));
                                        // A null or absent cooperative leaves the session's stored
                                        // cooperative as it was. Otherwise mCoop is refilled and a
                                        // new SessionManager persists it through createCoopData.
                                        if(!response.isNull("cooperative")) {
                                            coopObject = response.getJSONObject("cooperative");
                                            mCoop = createCoop(coopObject);

                                            mSession = new SessionManager(MainActivity.this,mCoop);
                                            mSession.createCoopData();
                                        }
                                        // Each getString throws if its key is missing, which jumps
                                        // to the outer catch. The cooperative saved above stays
                                        // stored, but nothing after the failing key runs,
                                        // including the session writes and the populate calls.
                                        String produce = response.getString("product");
                                        String variation = response.getString("variation");
                                        String variation_price = response.getString("variation_price");
                                        String districts = response.getString("district");
                                        String sub_counties = response.getString("sub_county");
                                        String thematic = response.getString("thematic_area");
                                        String counties = response.getString("county");

                                        //Get User Details
                                        token = response.getString("token");
                                        String cooperatives = response.getString("cooperatives");
                                        JSONObject user = response.getJSONObject("user");
                                        user_type = user.getString("user_type");
                                        is_admin = user.getBoolean("is_admin");

                                        Log.v("MainActivity", "Produce: " + produce + "Variation and pricing: " + variation);
                                        // The produce, variation and pricing data are kept in the
                                        // session as the raw JSON strings taken from the response.
                                        mSession.storeProduceDetails(produce, variation , variation_price);
                                        mSession.storeCooperatives(cooperatives);

                                        // Each populate call starts its own AsyncTask and returns
                                        // at once, so "Sync Completed." appears before the inserts
                                        // finish. With execute() the tasks run one after another
                                        // on a background thread, in the order districts,
                                        // counties, sub-counties, thematic areas.
                                        populateDistrict(districts);
                                        populateCounty(counties);
                                        populateSubCounty(sub_counties);
                                        populateThematic(thematic);
                                        helper.mDialog("","Sync Completed.");
                                    }
                                    // A status other than OK or ERROR shows no dialog; the handler
                                    // only dismisses the progress dialog below.
                                    if(status.equals("ERROR")){
                                        helper.mDialog("Error",response.getString("response"));
                                    }

                        }else{
                            // Without a status, every key holds a validation error message
                            Iterator<String> errors = response.keys();
                            StringBuffer msg = new StringBuffer();
                            while(errors.hasNext()){
                                String error = errors.next();
                                try {
                                    String value = response.get(error).toString();
                                    // JSONArray.toString wraps a single message as ["Required."],
                                    // so substring(2, length-2) strips the leading [" and trailing
                                    // "] to leave Required. Values under 4 characters are kept
                                    // whole, because a 3-character value would give substring(2,
                                    // 1) and throw.
                                    String message = value.length() < 4 ? value : value.substring(2,value.length()-2);
                                    msg.append(message);
                                    msg.append("\r\n");
                                    Log.v("MainActivity","" + message);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            helper.mDialog("Error", msg.toString());
                        }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            helper.mDialog("Error", "Sync Failed.");
                        }
                        // Reached after every branch above, including the JSONException catch,
                        // because that catch does not rethrow.
                        pbar.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley sends network failures, non-2xx HTTP responses and timeouts to
                        // this listener once the retries below are used up.
                        pbar.dismiss();
                        Log.v("MainActivity", "Error----" + error);
                        Toast.makeText(MainActivity.this, "Sorry, there seem to be a problem. Try again later" , Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        // The timeout starts at 50000 ms and, with a backoff multiplier of 1, doubles on each of
        // up to 5 retries: 50, 100, 200, 400, 800 and 1600 s. A dead server can therefore hold the
        // dialog open for about 3150 s before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        System.out.print(request);
        return request;
    }

    /**
     * Mutates and returns the shared mCoop. The id is read as a string, so a numeric JSON id is
     * converted to its text form.
     */
    private Coop createCoop(JSONObject coopObject) throws JSONException {
        mCoop.setmCoopName(coopObject.getString("name"));
        mCoop.setPK(coopObject.getString("id"));
        mCoop.setmCoopCode(coopObject.getString("code"));
        return mCoop;
    }

    /**
     * These helpers run the DAO call on the calling thread. They are called from doInBackground,
     * which keeps the database work off the main thread.
     */
    private static District addDistrict(District district){
        db.districtDAO().insert(district);
        return district;
    }

    private static County addCounty(County county) {
        db.countyDAO().insert(county);
        return county;
    }

    private static SubCounty addSubCounty(SubCounty county) {
        db.subCountyDAO().insert(county);
        return county;
    }

    private static CoopMember addMember(CoopMember coopMember) {
        db.coopMemberDAO().insert(coopMember);
        return coopMember;
    }

    /**
     * The entity must carry the id of an existing row so the update targets that row;
     * populateMembers copies it over before calling this.
     */
    private static CoopMember updateMember(CoopMember coopMember) {
        db.coopMemberDAO().update(coopMember);
        return coopMember;
    }

    /**
     * Parses a JSON array of objects with id and name and inserts one District per element. A
     * parse error stops the loop at the failing element; rows inserted before it remain, and the
     * task returns true either way. The message set on pbar only shows if the dialog is still
     * visible.
     */
    public void populateDistrict(final String district) {
        pbar.setMessage("Initializing..Please wait");
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... strings) {
                JSONArray districtArray;
                JSONObject jsonObject;
                try {
                    // Inside the loop, district names the new entity and shadows this captured
                    // string. The varargs strings are empty, because execute() is called without
                    // arguments.
                    districtArray = new JSONArray(district);
                    for(int i=0; i < districtArray.length(); i++){
                        jsonObject = districtArray.getJSONObject(i);
                        District district = new District();
                        district.setDistrictName(jsonObject.getString("name"));
                        district.setDistrictId(jsonObject.getInt("id"));
                        addDistrict(district);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {

            }
        }.execute();
    }

    /**
     * Each element needs id, name and district; the district reference is stored as a string on
     * the County. As with districts, a bad element ends the loop and keeps the earlier rows.
     */
    public static void populateCounty(final String county) {
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... strings) {
                JSONArray countyArray;
                JSONObject jsonObject;
                try {
                    countyArray = new JSONArray(county);
                    for(int i=0; i < countyArray.length(); i++){
                        jsonObject = countyArray.getJSONObject(i);
                        System.out.println(jsonObject);
                        County county = new County();
                        county.setCountyName(jsonObject.getString("name"));
                        county.setCountyDistrictId(jsonObject.getString("district"));
                        county.setCountyId(jsonObject.getInt("id"));
                        System.out.println(county);
                        addCounty(county);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {

            }
        }.execute();
    }

    /**
     * Each element needs id, name and county; the county reference is stored as a string on the
     * SubCounty.
     */
    public static void populateSubCounty(final String sub_county) {
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... strings) {
                JSONArray subCountyArray;
                JSONObject jsonObject;
                try {
                    subCountyArray = new JSONArray(sub_county);
                    for(int i=0; i < subCountyArray.length(); i++){
                        jsonObject = subCountyArray.getJSONObject(i);
                        System.out.println(jsonObject);
                        SubCounty subCounty = new SubCounty();
                        subCounty.setSubCountyName(jsonObject.getString("name"));
                        subCounty.setSubCountyCountyId(jsonObject.getString("county"));
                        subCounty.setSubCountyId(jsonObject.getInt("id"));
                        System.out.println(subCounty);
                        addSubCounty(subCounty);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {

            }
        }.execute();
    }

    /**
     * Upserts members keyed on member_id. For each element it looks up any local row, builds a
     * fresh CoopMember from the JSON, then inserts the member when none exists or copies the local
     * id and updates otherwise. The cooperative is taken from the id of the nested cooperative
     * object.
     */
    public static void populateMembers(final String cooperative_users) {
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... strings) {
                JSONArray memberArray;
                JSONObject jsonObject;
                try {
                    memberArray = new JSONArray(cooperative_users);
                    for(int i=0; i < memberArray.length(); i++){
                        jsonObject = memberArray.getJSONObject(i);
                        System.out.println(jsonObject);
                        System.out.println(jsonObject.getString("county"));

                        //Check if member exists
                        CoopMember exists = db.coopMemberDAO().getCoopMemberByMemberId(jsonObject.getString("member_id"));

                        CoopMember member = new CoopMember();
                        member.setMember_id(jsonObject.getString("member_id"));
                        member.setVillage(jsonObject.getString("village"));
                        member.setSub_county(jsonObject.getString("sub_county"));
                        member.setCounty(jsonObject.getString("county"));
                        member.setDistrict(jsonObject.getString("district"));
                        member.setFirst_name(jsonObject.getString("first_name"));
                        member.setSurname(jsonObject.getString("surname"));
                        member.setOther_name(jsonObject.getString("other_name"));
                        member.setDate_of_birth(jsonObject.getString("date_of_birth"));
                        member.setCoopertive(jsonObject.getJSONObject("cooperative").getString("id"));
                        member.setLand_acreage(jsonObject.getString("land_acreage"));
                        member.setProducts(jsonObject.getString("product"));
                        member.setPhone_number(jsonObject.getString("phone_number"));
                        member.setGender(jsonObject.getString("gender"));
                        member.setCoop_role(jsonObject.getString("coop_role"));
                        // Every member written from server data gets is_sync set to true.
                        member.setIs_sync(true);


                        if (exists == null){
                            addMember(member);
                        }
                        else {
                            // Without the copied id the update would not match the existing row.
                            member.setId(exists.getId());
                            updateMember(member);

                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {

            }
        }.execute();
    }

    /**
     * Each element needs id and thematic_area. Unlike the location helpers, it inserts directly
     * through the DAO instead of going through a static add helper.
     */
    public void populateThematic(final String thematic) {
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... strings) {
                JSONArray thematicArray;
                JSONObject jsonObject;
                try {
                    thematicArray = new JSONArray(thematic);
                    for(int i=0; i < thematicArray.length(); i++){
                        jsonObject = thematicArray.getJSONObject(i);
                        System.out.println("Syncing Thematic" + jsonObject.getString("thematic_area"));
                        ThematicArea thematicArea = new ThematicArea();
                        thematicArea.setThematicArea(jsonObject.getString("thematic_area"));
                        thematicArea.setThematicId(jsonObject.getInt("id"));
                        db.thematicAreaDAO().insert(thematicArea);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {

            }
        }.execute();
    }
}
