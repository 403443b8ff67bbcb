package com.valtavik.genu.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.valtavik.genu.utils.SessionManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suggestion adapter whose items are phone numbers fetched from the server each time the filter
 * runs, not taken from the adapter's own array, and kept when they start with the typed text.
 */
public class AutoCompleteAdapter extends ArrayAdapter<String> implements Filterable{
    private static final String TAG = "AutoCompleteAdapter";
    ArrayList<String> phoneNumbers;
    private SessionManager mSession;
    /**
     * The resource id goes to ArrayAdapter, but getCount and getItem read only the phoneNumbers
     * list, never the superclass storage.
     */
    public AutoCompleteAdapter(Context context, int resourceId) {
        super(context, resourceId);

        phoneNumbers = new ArrayList<String>();
        mSession = new SessionManager(context);
    }

    @Override
    public int getCount() {
        return phoneNumbers.size();
    }

    @Override
    public String getItem(int i) {
        return phoneNumbers.get(i);
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on every call, so no state is kept between calls apart from the
        // phoneNumbers list.
        Filter myFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if(constraint != null){
                    // The phoneNumbers list is only swapped in publishResults, on the UI thread
                    // that reads it, and a failed download publishes no suggestions.
                    ArrayList<String> suggestions = new ArrayList<String>();
                    try{
                        DownloadShippers download = new DownloadShippers();
                        // performFiltering runs on the filter's worker thread, so blocking on
                        // get() here does not stall the UI while the task's doInBackground runs.
                        ArrayList<String> downloaded = download.execute(constraint.toString()).get(); // parse results from download
                        // A failed or empty download leaves an empty list rather than null, so the
                        // size and count below are always safe to read.
                        suggestions = downloaded != null ? downloaded : suggestions;
                    }catch (Exception e){}

                    // Assign the data to the FilterResults
                    filterResults.values = suggestions;
                    // A null constraint leaves count at zero and values unset, so publishResults
                    // invalidates the list.
                    filterResults.count = suggestions.size();
                }
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.values != null)
                    phoneNumbers = (ArrayList<String>) results.values;
                // Zero results invalidate the data set so the dropdown closes instead of showing
                // stale rows.
                if (results != null && results.count > 0)
                    notifyDataSetChanged();
                else
                    notifyDataSetInvalidated();
            }
        };
        return myFilter;
    }

    /**
     * Posts to the member list endpoint with the session token and returns each member's
     * phone_number that starts with the typed text.
     */
    private class DownloadShippers extends AsyncTask<String, Void, ArrayList<String>> {
        protected void onPostExecute(ArrayList<String> dataString) {
            // results are read through get() instead
        }
        @Override
        protected ArrayList<String> doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {

                // The typed constraint in params is not sent; the numbers are matched against it
                // below.
                URL url = new URL("https://app.example/endpoint/member/list/");
                urlConnection = (HttpURLConnection) url.openConnection();
                // Indicate here that you are sending information
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setRequestProperty("Authorization", "Token " + mSession.getStringItem("token"));
                // Open the output stream and close it again with an empty body
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                // Closing the writer sends an empty POST body; the request headers still apply.
                writer.close();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuffer buffer = new StringBuffer();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }

                // An empty response gives null, which the caller turns into an empty list.
                if (buffer.length() == 0) {
                    return null;
                }
                String dataString = buffer.toString();
                ArrayList<String> matches = new ArrayList<String>();
                Log.i(TAG, dataString);
                try {
                    // Parse the returned json data
                    JSONArray array = new JSONArray(dataString);
                    for(int i = 0; i < array.length(); i++) {
                        JSONObject member = array.getJSONObject(i);
                        // getString throws on a missing field, which ends the loop but keeps the
                        // numbers already added.
                        if (member.getString("phone_number").startsWith(params[0]))
                            matches.add(member.getString("phone_number"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return matches;

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                // The connection is disconnected before the reader is closed; the reader close is
                // guarded so its failure is only logged.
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

        }
    }

}
