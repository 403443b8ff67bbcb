/*
 * Records one produce collection for a farmer and posts it to the server. onCreate reads the
 * farmer's id, name and member flag from the launching intent. It fills the product spinner from
 * price JSON kept in the session and wires text watchers so the total field tracks quantity times
 * unit price. The save button re-checks network access, then saveCollection validates the form and
 * builds the JSON body, and collectProduct wraps that body in an authenticated Volley POST whose
 * callbacks report the outcome. On an OK status the screen hands back to CollectionListActivity.
 */
package com.valtavik.genu.ui.collection;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.valtavik.genu.R;
import com.valtavik.genu.models.ProduceVariation;
import com.valtavik.genu.models.ProductVariationPrice;
import com.valtavik.genu.utils.NetworkHelper;
import com.valtavik.genu.utils.SessionManager;
import com.valtavik.genu.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in the views and in mVariationPrice and myCalendar; saveCollection reads
 * everything back from them at submit time.
 */
public class CollectionCreateActivity extends AppCompatActivity {

    private static final String TAG = CollectionCreateActivity.class.getSimpleName();

    Button buttonSaveCollection;
    MaterialSpinner spinnerProduct;
    private EditText eCollectionDate;
    private EditText eUnitPrice;
    private EditText eTotalPrice;
    private EditText eName;
    private EditText ePhoneNumber;

    private EditText eQuantity;
    TextView textViewMemberName;
    String dob;
    /**
     * Starts at the current time, so the first picker opens on today and later pickers open on the
     * last chosen date.
     */
    Calendar myCalendar = Calendar.getInstance();
    private RequestQueue requestQueue;
    /**
     * When false, the typed name and phone number are sent with the collection; when true, both go
     * out as empty strings.
     */
    Boolean _is_member = false;
    String _id, _member_id, _name, quantity, unit_price, total_price;

    Utils utils;
    NetworkHelper nh;
    Boolean isInternetPresent = false;
    ProgressDialog pbar;
    SessionManager mSession;

    HashMap<Integer, Integer> hashMapVariation;
    HashMap<Integer, Integer> hashMapVariationPrice;
    private ProduceVariation mVariation;
    /**
     * The currently selected price entry: its product is sent on save and its price is copied into
     * the unit price field.
     */
    private ProductVariationPrice mVariationPrice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_create);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // back button
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Collection");

        // getExtras() must be non-null, so this screen has to be started with an intent carrying
        // extras; "id" is later sent as the "member" field.
        _id = getIntent().getExtras().getString("id");
        _member_id = getIntent().getExtras().getString("member_id");
        _name = getIntent().getExtras().getString("name");
        // Bundle.getBoolean yields false when the key is absent, so a missing flag is treated as a
        // non-member.
        _is_member = getIntent().getExtras().getBoolean("is_member");
        mSession = new SessionManager(this);


        nh = new NetworkHelper();
        utils = new Utils(this, this);
        // Checked once here for reference; the save button checks again on every tap.
        isInternetPresent = nh.hasNetworkAccess(CollectionCreateActivity.this);
        pbar = new ProgressDialog(CollectionCreateActivity.this);

        eCollectionDate = (EditText) findViewById(R.id.edtCollectionDate);
        eUnitPrice = (EditText) findViewById(R.id.edtUnitPrice);
        eTotalPrice = (EditText) findViewById(R.id.edtTotalPrice);
        eQuantity = (EditText) findViewById(R.id.edtQuantity);
        spinnerProduct = (MaterialSpinner) findViewById(R.id.spinnerProduct);
        eName = (EditText) findViewById(R.id.edtName);
        ePhoneNumber = (EditText) findViewById(R.id.edtPhoneNumber);
        buttonSaveCollection = (Button) findViewById(R.id.btnSaveCollection);
        textViewMemberName = (TextView) findViewById(R.id.txtMemberName);

        textViewMemberName.setText(_name);

        // Writes the picked day into myCalendar first, so updateLabel formats the new date and the
        // next picker opens on it.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };


        eCollectionDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(CollectionCreateActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });



        // Product variations and prices stored in the session
        String mVar_Json = mSession.getStringItem("produce_variation");
        String mVar_Price_Json = mSession.getStringItem("produce_variation_price");
        Log.v(TAG, mVar_Price_Json);
        Gson gson = new Gson();
        ProduceVariation[] mProduct = gson.fromJson(mVar_Json, ProduceVariation[].class);
        // Gson turns the stored JSON array into price entries, and those entries become the
        // spinner's items.
        ProductVariationPrice[] mPrice = gson.fromJson(mVar_Price_Json, ProductVariationPrice[].class);
        spinnerProduct.setItems(mPrice);

        if (spinnerProduct != null) {
            try{
                // The first entry is used as the default so the unit price is filled before any
                // pick. If this throws, for example because no prices were stored, the dialog is
                // shown and onCreate returns before any listener is attached, so the form cannot
                // be saved.
                mVariationPrice = (ProductVariationPrice) spinnerProduct.getItems().get(0);
                eUnitPrice.setText(mVariationPrice.getPrice());
                Log.v(TAG, "Collection_date " + mVariationPrice.getProduct());
            } catch (Exception e) {
                e.printStackTrace();
                utils.mDialogFinish("Product Error!", "Products have not been set up. Please Log out and Try again.");
                return;
            }
        }



        // A pick rewrites the unit price field, which fires the unit price watcher below and
        // recomputes the total.
        spinnerProduct.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<ProductVariationPrice>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, ProductVariationPrice item) {
                mVariationPrice = item;
                eUnitPrice.setText(mVariationPrice.getPrice());
            }
        });

        // The total follows the unit price too, whether a product is picked or the price is typed.
        eUnitPrice.addTextChangedListener(new TextWatcher () {
            public void afterTextChanged (Editable s) {}
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {}
            public void onTextChanged (CharSequence s, int start, int before, int count) {
                try {
                    // Example: quantity "12" and unit price "2.5" give 30.0, shown as "30.0".
                    float total = (Float.parseFloat(eQuantity.getText().toString()) * Float.parseFloat(s + ""));
                    eTotalPrice.setText(total+"");
                } catch (NumberFormatException e) {
                    // An empty or partial number clears the total, which makes the save check on
                    // the total fail.
                    eTotalPrice.setText("");
                }
            }
        });



        eQuantity.addTextChangedListener(new TextWatcher () {
            public void afterTextChanged (Editable s) {}
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {}
            public void onTextChanged (CharSequence s, int start, int before, int count) {

                // If the quantity is emptied, the total keeps its last value, but saving still
                // stops on the empty quantity.
                if (s != null && s.length() > 0) {
                    // A quantity or unit price that is not a number yet, such as "." or "", clears the total.
                    try {
                        // Example: quantity "3" with unit price "40" gives 120.0, shown as
                        // "120.0".
                        float total = (Float.parseFloat(s + "") * Float.parseFloat(eUnitPrice.getText().toString()));
                        eTotalPrice.setText(total+"");
                    } catch (NumberFormatException e) {
                        eTotalPrice.setText("");
                    }
                }
            }
        });



        buttonSaveCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity can change after onCreate, so it is checked again at the moment of
                // saving.
                isInternetPresent = nh.hasNetworkAccess(CollectionCreateActivity.this);
                if (isInternetPresent) {
                    saveCollection();
                } else {
                    utils.mDialog("Info", "You Do not have internet access!");
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; go home
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void saveCollection() {
        // Declared outside the try so that, for members, it is still the empty string when the
        // JSON is built.
        String _farmer = "";


        try {
            String _phone_number = "";
            String collection_date = eCollectionDate.getText().toString();
            // The cooperative id comes from the session rather than from the intent.
            String coop_id = mSession.getStringItem("coop_id");

           if(!_is_member) {
               _farmer = eName.getText().toString();
               _phone_number=  ePhoneNumber.getText().toString();
            }

            // A new random reference is made on every save attempt, so each tap submits a distinct
            // reference.
            String collection_reference = UUID.randomUUID().toString();
            // Set either by the default in onCreate or by the spinner listener.
            String product = mVariationPrice.getProduct();
            String quantity = eQuantity.getText().toString();
            String unit_price = eUnitPrice.getText().toString();
            String total_price = eTotalPrice.getText().toString();

            // All four checks always run, so every empty field shows its own error in one pass.
            boolean cancel = false;
            View focusView = null;
            // Reset errors.
            eCollectionDate.setError(null);
            eQuantity.setError(null);
            eTotalPrice.setError(null);


            if (TextUtils.isEmpty(collection_date)){
                eCollectionDate.setError(getString(R.string.error_field_required));
                focusView = eCollectionDate;
                cancel = true;
            }

            if (TextUtils.isEmpty(quantity)){
                eQuantity.setError(getString(R.string.error_field_required));
                focusView = eQuantity;
                cancel = true;
            }

            if (TextUtils.isEmpty(unit_price)){
                eUnitPrice.setError(getString(R.string.error_field_required));
                focusView = eUnitPrice;
                cancel = true;
            }

            if (TextUtils.isEmpty(total_price)){
                eTotalPrice.setError(getString(R.string.error_field_required));
                focusView = eTotalPrice;
                cancel = true;
            }


            if (cancel) {
                // There was an error; don't attempt create and focus the
                // last form field with an error.
                focusView.requestFocus();
            } else {


                JSONObject mData = new JSONObject();
                try {
                    // The picker gives a yyyy-MM-dd date, and a midnight time is appended to form
                    // a date-time string.
                    mData.put("collection_date", collection_date.concat(" 00:00:00"));
                    mData.put("cooperative", coop_id);
                    mData.put("is_member", _is_member);
                    mData.put("member", _id);
                    // For members, the name and phone number stay empty strings.
                    mData.put("name", _farmer);
                    mData.put("phone_number", _phone_number);
                    mData.put("product", product);
                    // Quantity and prices are sent as the text held in the fields; the total is
                    // the float text written by the watchers.
                    mData.put("quantity", quantity);
                    mData.put("unit_price", unit_price);
                    mData.put("total_price", total_price);
                    mData.put("collection_reference", collection_reference);

                    Log.v(TAG, "JSON POST" + mData.toString());
                    // The queue is created on the first save and then reused by later attempts.
                    if (requestQueue == null) {
                        requestQueue = Volley.newRequestQueue(this);
                    }
                    // collectProduct shows the progress dialog before returning the request, so
                    // the dialog is already up when the request is queued.
                    requestQueue.add(collectProduct(mData));
                } catch (JSONException e) {
                    e.printStackTrace();
                    utils.mDialog("Error", "Request Failed.");
                }

            }
        } catch (Exception e) {
            // Any other failure is only printed, and the user sees no message.
            e.printStackTrace();
        }


    }


    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        // Locale.ENGLISH keeps the digits and layout fixed whatever the device locale is, matching
        // the date part sent in collection_date.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);

        eCollectionDate.setText(sdf.format(myCalendar.getTime()));
    }


    /**
     * Shows the progress dialog and builds the POST; both the success and the error callbacks
     * dismiss the dialog.
     */
    private JsonObjectRequest collectProduct(JSONObject mJSON) {

        pbar.setMessage("Please Wait...");
        pbar.show();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://api.collect.example/endpoint/collection/create/", mJSON,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.v(TAG, "Response: " + response.toString());
                            // With a status field: OK shows a toast and opens the list, ERROR
                            // shows a dialog, and any other status only dismisses the progress
                            // dialog.
                            if (response.has("status")) {
                                String status = response.getString("status");
                                if (status.equals("OK")) {
                                    Toast.makeText(CollectionCreateActivity.this, response.getString("response"), Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent(CollectionCreateActivity.this, CollectionListActivity.class);
                                    // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                                    // list screen in the task, so back does not return to this
                                    // form.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                                if (status.equals("ERROR")) {
                                    utils.mDialog("Error", response.getString("response"));
                                }
                            } else {

                                // A response without a status is read as per-field messages, and
                                // every value is listed on its own line.
                                Iterator<String> keys = response.keys();
                                StringBuffer displayMessage = new StringBuffer();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    try {
                                        String data = response.get(key).toString();
                                        // Example: an array value ["This field is required."]
                                        // prints as This field is required. after the bracket and
                                        // quote are removed at each end; values shorter than four
                                        // characters are kept whole.
                                        data = data.length() < 4 ? data : data.substring(2, data.length() - 2); // strip the two leading and two trailing characters
                                        displayMessage.append(data);
                                        displayMessage.append("\r\n");
                                        Log.v(TAG, "" + data);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                utils.mDialog("Error", displayMessage.toString());

                            }

                        } catch (JSONException e) {
                            // A parse failure skips the remaining handling but still falls through
                            // to dismissing the dialog.
                            e.printStackTrace();
                        }
                        pbar.dismiss();
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley routes network failures and non-2xx replies here, so no server
                        // message is shown.
                        pbar.dismiss();
                        Log.v(TAG, error + "");
                        Toast.makeText(CollectionCreateActivity.this, "Sorry, there seem to be a problem. Try again later", Toast.LENGTH_SHORT).show();

                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // The token is read from the session each time headers are built and sent with the
                // "Token " prefix.
                Map<String, String> mHeader = new HashMap<String, String>();
                mHeader.put("Content-Type", "application/json");
                mHeader.put("Authorization", "Token " + mSession.getStringItem("token"));
                return mHeader;
            }

        };

        System.out.print(jsonObjectRequest);
        return jsonObjectRequest;
    }



}
