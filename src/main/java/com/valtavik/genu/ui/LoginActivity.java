/*
 * Checks that both fields are filled, posts them as JSON to the login endpoint and acts on the
 * reply's status field. An OK reply goes to startSession, which fills the session, opens
 * MainActivity and closes this screen. ERROR shows the server's message, and any other status
 * shows the field errors that Utils builds. A failed request only shows a short toast and leaves
 * the form as it was for another try.
 */
package com.valtavik.genu.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valtavik.genu.R;
import com.valtavik.genu.models.Coop;
import com.valtavik.genu.utils.SessionManager;
import com.valtavik.genu.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log in with a username and password; on OK the session holds the user's data and the dashboard
 * opens.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText mUsername, mPassword;
    private SessionManager mSession;
    private Utils helper;
    private ProgressDialog pbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mSession = new SessionManager(this);
        helper = new Utils(this);
        // One dialog is reused for every attempt, and both the response and the error listener
        // dismiss it.
        pbar = new ProgressDialog(this);
        mUsername = (EditText) findViewById(R.id.edtUsername);
        mPassword = (EditText) findViewById(R.id.edtPassword);
        Button login = (Button) findViewById(R.id.btnLogin);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });
    }

    private void attemptLogin() {
        final String username = mUsername.getText().toString();
        final String password = mPassword.getText().toString();
        mUsername.setError(null);
        mPassword.setError(null);

        // Password is checked before username, so when both are empty the username field, checked
        // last, ends up holding focus.
        View focusView = null;
        if (TextUtils.isEmpty(password)) {
            mPassword.setError(getString(R.string.error_field_required));
            focusView = mPassword;
        }
        if (TextUtils.isEmpty(username)) {
            mUsername.setError(getString(R.string.error_field_required));
            focusView = mUsername;
        }
        // Stops before any request is made when a field is missing; the errors shown stay until
        // the next attempt clears them.
        if (focusView != null) {
            focusView.requestFocus();
            return;
        }

        JSONObject credentials = new JSONObject();
        try {
            credentials.put("username", username);
            credentials.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pbar.setMessage("Please Wait...");
        pbar.show();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://api.example/endpoint/login/", credentials,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pbar.dismiss();
                        try {
                            // optString gives an empty string when status is absent, so such a
                            // reply falls to the last branch and is shown as field errors.
                            String status = response.optString("status");
                            if (status.equals("OK")) {
                                startSession(response, username, password);
                            } else if (status.equals("ERROR")) {
                                helper.mDialog("Error", response.getString("response"));
                            } else {
                                helper.mDialog("Error", helper.fieldErrors(response));
                            }
                        } catch (JSONException e) {
                            // A JSONException from any read in startSession or in the ERROR branch
                            // is only logged. The user stays on this screen, and whatever
                            // startSession stored before the failing read remains in the session.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pbar.dismiss();
                Toast.makeText(LoginActivity.this, "Sorry, there seem to be a problem. Try again later", Toast.LENGTH_SHORT).show();
            }
        });
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Order matters: login data first, then the optional coop, the produce details and the
     * cooperatives, and only then the jump to the dashboard, so MainActivity starts with the
     * session already filled.
     */
    private void startSession(JSONObject response, String username, String password) throws JSONException {
        mSession.createLoginSession(username, password, response.getString("token"),
                response.getJSONObject("user").getString("user_type"));
        // isNull is true both when cooperative is missing and when it is JSON null, so such a user
        // gets no current coop here.
        if (!response.isNull("cooperative")) {
            JSONObject coopObject = response.getJSONObject("cooperative");
            Coop coop = new Coop(coopObject.getString("id"), coopObject.getString("name"));
            coop.setmCoopCode(coopObject.getString("code"));
            new SessionManager(this, coop).createCoopData();
        }
        mSession.storeProduceDetails(response.getString("product"), response.getString("variation"),
                response.getString("variation_price"));
        mSession.storeCooperatives(response.getString("cooperatives"));

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
