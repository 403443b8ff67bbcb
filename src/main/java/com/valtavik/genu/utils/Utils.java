package com.valtavik.genu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialogs, the server's datetime texts, and the list requests of the screens.
 */
public class Utils {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final Context context;
    private Activity activity;

    public Utils(Context context) {
        this.context = context;
    }

    /**
     * The activity is the one that mDialogFinish closes.
     */
    public Utils(Context context, Activity activity) {
        this(context);
        this.activity = activity;
    }

    public void mDialog(String title, String message) {
        showDialog(title, message, null);
    }

    /**
     * A dialog whose OK finishes the activity.
     */
    public void mDialogFinish(String title, String message) {
        showDialog(title, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
    }

    private void showDialog(String title, String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", onOk)
                .show();
    }

    /**
     * "2020-03-05 14:30:00" becomes "05 Mar 2020"; a text in another form is returned as it is.
     */
    public String stringToDate(String datetime) {
        try {
            return format("dd MMM yyyy", parse(datetime));
        } catch (ParseException e) {
            return datetime;
        }
    }

    /**
     * Splits a server datetime into "date" (yyyy-MM-dd) and "time" (HH:mm), as the forms show them.
     */
    public Map<String, String> stringToDateandTime(String datetime) {
        // When the text does not parse, the map comes back empty, so get("date") gives null.
        Map<String, String> parts = new HashMap<>();
        try {
            Date date = parse(datetime);
            parts.put("date", format("yyyy-MM-dd", date));
            parts.put("time", format("HH:mm", date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parts;
    }

    /**
     * True when the first datetime is later than the second; false when either does not parse.
     */
    public boolean isDateGreater(String first, String second) {
        try {
            // Equal datetimes give false: "2024-06-02 00:00:00" is not later than itself.
            return parse(first).after(parse(second));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * A new formatter on each call, since SimpleDateFormat is not thread-safe. Locale.ENGLISH
     * keeps month names such as "Mar" the same in any device language. Trailing text after the
     * seconds is ignored by parse(String).
     */
    private static Date parse(String datetime) throws ParseException {
        return new SimpleDateFormat(SERVER_FORMAT, Locale.ENGLISH).parse(datetime);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * The server's field errors, {"field": ["message"]}, one message a line; a value shorter than
     * four characters is shown as it is.
     */
    public String fieldErrors(JSONObject response) {
        StringBuilder message = new StringBuilder();
        Iterator<String> keys = response.keys();
        while (keys.hasNext()) {
            // Each value prints as a JSON array such as ["Required."], and cutting two characters
            // off each end leaves Required. Values under four characters are kept whole because
            // the cut's end would fall before its start.
            String line = response.opt(keys.next()).toString();
            // Every line ends in "\r\n", the last one too.
            message.append(line.length() < 4 ? line : line.substring(2, line.length() - 2)).append("\r\n");
        }
        return message.toString();
    }

    /**
     * Filters the adapter with what is typed in the field.
     */
    public static void filterAsTyped(EditText field, final Filterable adapter) {
        field.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Called on every keystroke; a Filter runs its work off the main thread and
                // publishes later.
                adapter.getFilter().filter(s);
            }

            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * A POST of {"cooperative": the session's coop_id} with the session's token, answered by a
     * JSON array.
     */
    public JsonArrayRequest coopListRequest(String url, Response.Listener<JSONArray> listener) {
        final SessionManager session = new SessionManager(context);
        final JSONObject body = new JSONObject();
        try {
            // coop_id is read when the request is built, and it is "" when no coop has been
            // chosen.
            body.put("cooperative", session.getStringItem("coop_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No JSON object is passed, so the body comes only from getBody below. The content type
        // stays Volley's JSON one.
        return new JsonArrayRequest(Request.Method.POST, url, null, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failure gets this same toast, a rejected token included, and the listener
                // is not called.
                Toast.makeText(context, "Sorry, there seem to be a problem. Try again later", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public byte[] getBody() {
                return body.toString().getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The token is read when Volley sends the request, not when it is built.
                headers.put("Authorization", "Token " + session.getStringItem("token"));
                return headers;
            }
        };
    }
}
