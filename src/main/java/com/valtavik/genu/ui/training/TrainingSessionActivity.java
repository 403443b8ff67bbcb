/*
 * Collects a training session's topic, description, thematic area and start and end date-times
 * from a form, and passes them as a JSON string to AttendanceActivity. onCreate wires the views,
 * fills the thematic spinner from the local database and, when the activity is started with
 * extras, fetches an existing session in a background task whose result setInitialValue writes
 * into the form and into session_id and coop_member. The picker listeners write dates as
 * yyyy-MM-dd and times as HH:mm, and initialize joins them into "date time:00" strings, validates
 * them and builds the JSON. Both date dialogs share myCalendar.
 */
package com.valtavik.genu.ui.training;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valtavik.genu.R;
import com.valtavik.genu.models.database.AppDatabase;
import com.valtavik.genu.models.database.ThematicArea;
import com.valtavik.genu.utils.SessionManager;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainingSessionActivity extends AppCompatActivity {

    private static final String TAG = "TrainingSessionActivity";
    private SessionManager sessionManager;
    private String mCoop;
    /**
     * Static, so every instance of this activity shares one reference; onCreate reassigns it each
     * time.
     */
    static AppDatabase db;
    EditText mTopic, mDescription, mSdate, mStime, mEdate, mEtime;
    TextView mMName, mMID;
    Spinner mThematic;
    Button mSession;
    Utils utils;

    /**
     * Filled from the form by initialize on each submit; setInitialValue declares locals with the
     * same names, so its values never reach these fields.
     */
    String topic, description, start_date, end_date, start_time, end_time, thematic;

    /**
     * Keys are spinner positions from 0 upward and values are thematic ids, filled together with
     * the spinner labels in onCreate.
     */
    HashMap<Integer, Integer> thematicMap;

    DatePickerDialog.OnDateSetListener start_dateListener, end_dateListener;
    TimePickerDialog.OnTimeSetListener start_timeListener, end_timeListener;
    /**
     * Written by both date listeners, so whichever date was picked last becomes the starting date
     * of either date dialog.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Only read and never set, so both time dialogs open at the time this activity was created.
     */
    Calendar myCalendar2 = Calendar.getInstance();
    /**
     * Both stay null for a new session; only setInitialValue assigns them, from the server's
     * reply.
     */
    private String session_id;
    private String coop_member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_session);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Training Session");

        sessionManager = new SessionManager(this);
        mCoop = sessionManager.getStringItem("coop_id");

        mSession = findViewById(R.id.btnTSession);
        mTopic = findViewById(R.id.editTextTopic);
        mDescription = findViewById(R.id.editTextDesciption);
        mThematic = findViewById(R.id.spinnerThematic);
        mSdate = findViewById(R.id.editTextSDate);
        mStime = findViewById(R.id.editTextStime);
        mEdate = findViewById(R.id.editTextEDate);
        mEtime = findViewById(R.id.editTextEtime);

        // Bundle.getInt returns 0 when "session_id" is absent, so any extras at all trigger a
        // request, for id 0 in that case.
        Bundle b = getIntent().getExtras();
        if(b !=null){
            int sid = b.getInt("session_id");
            // The reply is handled in onPostExecute on the main thread, which cannot run before
            // this onCreate returns, so utils is already assigned when setInitialValue uses it.
            loadServerData(sid);
        }


        db = AppDatabase.getAppDatabase(this);
        utils = new Utils(this);

        // Spinner position i shows thematicNames[i], and thematicMap maps that position to the
        // area's id.
        // The two must be filled in the same order, or a submission sends the wrong id.
        List<ThematicArea> thematicAreas = db.thematicAreaDAO().getThematicAreas();
        String thematicNames[] = new String[thematicAreas.size()];
        thematicMap = new HashMap<>();
        for(int i=0; i<thematicAreas.size(); i++){
            thematicMap.put(i, thematicAreas.get(i).getThematicId());
            thematicNames[i] = thematicAreas.get(i).getThematicArea();
        }
        ArrayAdapter<String> thematicAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, thematicNames);
        thematicAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mThematic.setAdapter(thematicAdapter);


        // Each call assigns one listener field; the click handlers below read those fields at
        // click time, so they must be set before a field is tapped.
        start_dateListener();
        start_timeListener();
        end_dateListener();
        end_timeListener();

        mSdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    new DatePickerDialog(TrainingSessionActivity.this, start_dateListener,
                            myCalendar.get(Calendar.YEAR),
                            myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        mStime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TimePickerDialog(TrainingSessionActivity.this, start_timeListener,
                    myCalendar2.get(Calendar.HOUR_OF_DAY),
                    myCalendar2.get(Calendar.MINUTE),
                    DateFormat.is24HourFormat(TrainingSessionActivity.this)).show();
            }
        });

        mEdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(TrainingSessionActivity.this, end_dateListener,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        mEtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TimePickerDialog(TrainingSessionActivity.this, end_timeListener,
                        myCalendar2.get(Calendar.HOUR_OF_DAY),
                        myCalendar2.get(Calendar.MINUTE),
                        DateFormat.is24HourFormat(TrainingSessionActivity.this)).show();
            }
        });

        mSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initialize();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes this screen; any other item goes to the superclass,
        // whose result is returned.
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Reads every field, marks each empty required field, checks that the start is not after the
     * end, and only then opens AttendanceActivity with the session as JSON.
     */
    public void initialize(){
        topic = mTopic.getText().toString();
        description = mDescription.getText().toString();
        start_date = mSdate.getText().toString();
        start_time = mStime.getText().toString();
        end_date = mEdate.getText().toString();
        end_time = mEtime.getText().toString();
        // When the spinner has no items, thematic keeps its previous value, which is null on a
        // first submit.
        if(mThematic.getSelectedItem() !=null){
            // Only the numeric thematic id is sent, not the spinner's label.
            thematic = thematicMap.get(mThematic.getSelectedItemPosition()).toString();
        }

        boolean cancel = false;
        // Each failed check overwrites this, so focus goes to the last failing field: with topic
        // and end time both empty, the end time field gets focus.
        View focusView = null;

        mTopic.setError(null);
        if(TextUtils.isEmpty(topic)){
            mTopic.setError(getString(R.string.error_field_required));
            focusView = mTopic;
            cancel = true;
        }

        if(TextUtils.isEmpty(start_date)){
            mSdate.setError(getString(R.string.error_field_required));
            focusView = mSdate;
            cancel = true;
        }

        if(TextUtils.isEmpty(start_time)){
            mStime.setError(getString(R.string.error_field_required));
            focusView = mStime;
            cancel = true;
        }

        if(TextUtils.isEmpty(end_date)){
            mEdate.setError(getString(R.string.error_field_required));
            focusView = mEdate;
            cancel = true;
        }

        if(TextUtils.isEmpty(end_time)){
            mEtime.setError(getString(R.string.error_field_required));
            focusView = mEtime;
            cancel = true;
        }

        // Joins the picker formats into one string: a date in yyyy-MM-dd form and a time of
        // "09:30" become "yyyy-MM-dd 09:30:00".
        String start_datetime = start_date+" "+start_time+":00";
        String end_datetime = end_date+" "+end_time+":00";

        // This check runs before cancel is acted on, so when it fires it shows the dialog and
        // returns without moving focus to a missing field.
        if(utils.isDateGreater(start_datetime, end_datetime)){
            //start date greater than the end date
            utils.mDialog("Date Error!", "Start Date cannot be greater than End Date.");
            return;
        }

        if(cancel){
            focusView.requestFocus();
        }else {
            // The key spellings match those read back in setInitialValue; org.json drops a key
            // whose value is null, so session_id is left out for a new session.
            JSONObject session = new JSONObject();
            try {
                session.put("topic", topic);
                session.put("thematic_area", thematic);
                session.put("descriprion", description);
                session.put("training_start", start_datetime);
                session.put("training_end", end_datetime);
                session.put("session_id", session_id);
                Log.v(TAG, session.toString());

                Intent jsonIntent = new Intent(TrainingSessionActivity.this, AttendanceActivity.class);
                // The member data is attached only when a session was loaded from the server,
                // since session_id is otherwise null.
                if(session_id !=null)
                    jsonIntent.putExtra("coop_members", coop_member);
                jsonIntent.putExtra("training_session", session.toString());
                startActivity(jsonIntent);
            }catch (JSONException je){
                je.printStackTrace();
            }
        }
    }


    /**
     * Builds the start-time listener; parsing with HH:mm and formatting again zero-pads the
     * values, so hour 9 and minute 5 give "9:5", shown as "09:05".
     */
    private void start_timeListener(){
        start_timeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                try{
                    Date date = dateFormat.parse(hourOfDay+":"+minute);
                    mStime.setText(dateFormat.format(date));
                }catch (ParseException e){
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * DatePicker passes a zero-based month, which is what Calendar.MONTH takes, so it is set
     * unchanged; Locale.ENGLISH keeps the written form the same on any device locale.
     */
    private void start_dateListener(){
        start_dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);
                String date_pattern = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(date_pattern, Locale.ENGLISH);
                mSdate.setText(sdf.format(myCalendar.getTime()));
            }

        };
    }

    /**
     * Same as the start-date listener but writes mEdate; it moves the same myCalendar, so the
     * start date dialog's next default changes too.
     */
    private void end_dateListener(){
        end_dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);
                String date_pattern = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(date_pattern, Locale.ENGLISH);
                mEdate.setText(sdf.format(myCalendar.getTime()));
            }

        };
    }

    /**
     * Same padding as the start-time listener, written into mEtime; myCalendar2 is left unchanged.
     */
    private void end_timeListener(){
        end_timeListener = new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                try{
                    Date date = dateFormat.parse(hourOfDay+":"+minute);
                    mEtime.setText(dateFormat.format(date));
                }catch (ParseException e){
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * POSTs {"cooperative": mCoop} to the update endpoint for sess_id with the stored token, off
     * the main thread, and hands the reply body to setInitialValue, or null when the request fails
     * or the body is empty.
     */
    private void loadServerData(final int sess_id){
        AsyncTask<Integer, String, String> task = new AsyncTask<Integer, String, String>() {

            @Override
            protected String doInBackground(Integer... integers) {
                JSONObject coop = new JSONObject();
                try{
                    // A failure here leaves coop empty and the request is still sent with "{}".
                    coop.put("cooperative", mCoop);
                }catch (JSONException je){
                    je.printStackTrace();
                }

                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;
                String sessionJsonStr = null;

                try{
                    // integers[0] is the sess_id given to task.execute below.
                    URL url = new URL("https://training-api.example/endpoint/training/update/"+integers[0]+"/");

                    urlConnection = (HttpURLConnection)url.openConnection();
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Accept", "application/json");
                    // The token is read from SessionManager on the worker thread for every call.
                    urlConnection.setRequestProperty("Authorization", "Token "+sessionManager.getStringItem("token"));
                    Writer writer = new BufferedWriter(new OutputStreamWriter(
                            urlConnection.getOutputStream(), "UTF-8"));
                    writer.write(coop.toString());
                    writer.flush();

                    // HttpURLConnection throws IOException here for error statuses, so those also
                    // end in the null return below.
                    InputStream inputStream = urlConnection.getInputStream();
                    StringBuffer buffer = new StringBuffer();
                    if(inputStream == null){
                        return null;
                    }
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = reader.readLine())!=null){
                        // readLine strips line endings, so each line gets a newline back.
                        buffer.append(line+"\n");
                    }
                    if(buffer.length() == 0){
                        return null;
                    }

                    sessionJsonStr = buffer.toString();
                    Log.i(TAG, sessionJsonStr);
                }catch (IOException e){
                    e.printStackTrace();
                    return null;
                }finally {
                    if(urlConnection != null){
                        urlConnection.disconnect();
                    }
                    if(reader != null){
                        try{
                            reader.close();
                        }catch (final IOException e){
                            Log.e(TAG, "Error closing stream", e);
                        }
                    }

                }
                return sessionJsonStr;
            }

            @Override
            protected void onPostExecute(String s) {
                // Runs on the main thread, which is what allows setInitialValue to set the
                // EditText contents.
                setInitialValue(s);
            }
        };task.execute(sess_id);
    }

    /**
     * Expects a JSON array of session objects; each row overwrites the form and both fields, so
     * with several rows the last complete one is what remains.
     */
    private void setInitialValue(String data){
        // nothing was loaded from the server
        if (data == null) {
            return;
        }

        try {
            // Text that is not a JSON array throws JSONException here and the form stays as it
            // was.
            JSONArray session = new JSONArray(data);

            for (int i=0; i<session.length(); i++){
                JSONObject row = session.getJSONObject(i);
                // Assigned before any other key is read, so a row that fails on a later key still
                // sets session_id while its text never reaches the form.
                session_id = row.get("id").toString();

                String topic = row.get("topic").toString();
                // The returned map is read by its "date" and "time" keys to fill the separate date
                // and time fields.
                Map<String, String> start = utils.stringToDateandTime(row.get("training_start").toString());
                String start_date = start.get("date");
                String start_time = start.get("time");

                Map<String, String> end = utils.stringToDateandTime(row.get("training_end").toString());
                String end_date = end.get("date");
                String end_time = end.get("time");

                String description = row.get("descriprion").toString();
                // JSONObject.get throws for a missing key; a row without "coop_member" stops the
                // loop here, before its values are written into the form.
                coop_member = row.get("coop_member").toString();

                mTopic.setText(topic);
                mDescription.setText(description);
                mSdate.setText(start_date);
                mStime.setText(start_time);
                mEdate.setText(end_date);
                mEtime.setText(end_time);

                Log.v(TAG, "JAON "+end.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
