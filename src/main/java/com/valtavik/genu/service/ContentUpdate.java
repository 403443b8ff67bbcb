package com.valtavik.genu.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.valtavik.genu.ui.MainActivity;
import com.valtavik.genu.utils.Utils;

import org.json.JSONArray;

/**
 * Fetches the current coop's members from the server and hands them to
 * MainActivity.populateMembers, which keeps the local member table up to date; then stops.
 */
public class ContentUpdate extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The request runs on Volley's queue, so onStartCommand returns at once and the service
        // stays alive until the reply arrives.
        Volley.newRequestQueue(this).add(new Utils(this).coopListRequest(
                "https://api.farmcoop.example/endpoint/member/list/", new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        MainActivity.populateMembers(response.toString());
                        stopSelf();
                    }
                }));
        // If the system kills the process, the service is not restarted until something starts it
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; binding is not supported.
        return null;
    }
}
