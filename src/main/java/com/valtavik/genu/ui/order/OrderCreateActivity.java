/*
 * Builds a new order for one member and posts it to a server. onCreate reads the member id and
 * name from the intent extras, wires the form, and calls listItems, which fills the item spinner
 * from a server list and sets mOrderItem. A shared text watcher and the spinner's selection
 * handler keep the line total equal to quantity times unit price. The Add button validates the
 * form, appends an OrderItem to orderItemList, redraws the list and calls order_total. The Save
 * menu entry runs saveOrder, which turns orderItemList into JSON and queues the POST built by
 * createOrder. Add needs the item list to have loaded first.
 */
package com.valtavik.genu.ui.order;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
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
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.valtavik.genu.R;
import com.valtavik.genu.adapters.CollectionListAdapter;
import com.valtavik.genu.adapters.OrderDetailAdapter;
import com.valtavik.genu.models.Collection;
import com.valtavik.genu.models.Item;
import com.valtavik.genu.models.OrderItem;
import com.valtavik.genu.utils.NetworkHelper;
import com.valtavik.genu.utils.SessionManager;
import com.valtavik.genu.utils.SimpleDividerItemDecoration;
import com.valtavik.genu.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCreateActivity extends AppCompatActivity {

    private static final String TAG = OrderCreateActivity.class.getSimpleName();
    /**
     * Taken from the intent extra "id" in onCreate and sent as the "member" field of the saved
     * order.
     */
    String member_id;

    private Utils utils;
    /**
     * Set once in onCreate; listItems reads it and does not check the network again, so a
     * connection that appears later does not reload the items.
     */
    private Boolean isInternetPresent = false;
    private NetworkHelper nh;
    private String mCoop;
    private SessionManager mSession;

    EditText mOrderDate, mQuantity, mUnitPrice, mTotalPrice;
    TextView mMember, mOrderAmount;
    MaterialSpinner mItem;
    Button mAdd;
    /**
     * The item currently chosen in the spinner. It stays null until listItems has parsed a
     * response, and the Add handler relies on that to refuse adding lines.
     */
    Item mOrderItem;

    private List<Collection> collectionList;
    private RecyclerView recyclerView;
    private CollectionListAdapter collectionListAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    /**
     * Order lines in the order they were added. Only the Add handler appends to it, and
     * order_total and saveOrder both walk it from start to end.
     */
    List<OrderItem> orderItemList;
    OrderDetailAdapter recyclerViewAdapter;

    /**
     * Holds the last picked date, so the date dialog opens on that date; before any pick it holds
     * the moment the activity was created.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Running order total, rebuilt from zero by order_total each time it is called.
     */
    float order_sum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_create);

        // show the back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Order Create");

        // getExtras() must be non-null and carry "id" and "name"; when the intent has no extras,
        // getString is called on null and onCreate throws.
        this.member_id = this.getIntent().getExtras().getString("id");
        String member_name = this.getIntent().getExtras().getString("name");

        this.mMember = (TextView) findViewById(R.id.txtMember);
        this.mOrderDate = (EditText) findViewById(R.id.edtOrderDate);
        this.mQuantity = (EditText) findViewById(R.id.edtQuantity);
        this.mUnitPrice = (EditText) findViewById(R.id.edtUnitPrice);
        this.mTotalPrice = (EditText) findViewById(R.id.edtTotalPrice);
        this.mOrderAmount = (TextView) findViewById(R.id.txtOrderAMount);
        this.mItem = (MaterialSpinner) findViewById(R.id.spinnerItem);
        this.mAdd = (Button) findViewById(R.id.btnAdd);
        this.recyclerView = (RecyclerView) findViewById(R.id.rvOrderCreate);

        this.utils = new Utils(this);
        this.mSession = new SessionManager(this);

        // Check for Internet Connection
        nh = new NetworkHelper();
        // The network check runs only here, before listItems decides whether to request the items.
        isInternetPresent = nh.hasNetworkAccess(this);
        this.progressDialog = new ProgressDialog(this);
        this.mMember.setText(member_name);

        // Writes the picked year, month and day into myCalendar, then formats it into the date
        // field through updateLabel.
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

        mOrderDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(OrderCreateActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // The maximum date is today, whatever date was picked before.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });

        // Created before any Add click or save, since both read this list.
        this.orderItemList = new ArrayList<OrderItem>();

        // call the function for item list
        listItems();

        // One watcher on both the quantity and the unit price field.
        TextWatcher totalWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The total is recomputed when the quantity changes, when the unit price changes,
                // and on item selection below.
                if (s != null) {
                    // The watcher reads both fields directly, not s, because one instance serves
                    // both fields. Quantity "3" and unit price "2.5" give 7.5, shown as "7.5". An
                    // empty or non-numeric field throws NumberFormatException, and the total is
                    // cleared.
                    try {
                        float total = (Float.parseFloat(mQuantity.getText().toString()) * Float.parseFloat(mUnitPrice.getText()
                                .toString()));
                        mTotalPrice.setText(total + "");

                    } catch (Exception e) {
                        mTotalPrice.setText("");
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mQuantity.addTextChangedListener(totalWatcher);
        mUnitPrice.addTextChangedListener(totalWatcher);

        this.mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built before the null check; when the items are missing it is simply dropped.
                OrderItem orderItem = new OrderItem();
                // mOrderItem is set only after the item list has loaded.
                if (mOrderItem == null) {
                    utils.mDialog("Error!", "Items not Loaded. Try again later");
                    return;
                }
                String item = mOrderItem.getName();
                String quantity = mQuantity.getText().toString();
                String orderDate = mOrderDate.getText().toString();
                String unitPrice = mUnitPrice.getText().toString();
                String totalPrice = mTotalPrice.getText().toString();
                boolean cancel = false;
                View focusView = null;

                // Clears errors from an earlier click so that only the fields that fail now are
                // marked.
                mQuantity.setError(null);
                mOrderDate.setError(null);
                mUnitPrice.setError(null);
                mTotalPrice.setError(null);

                // Only emptiness is checked. The total field is emptied whenever the quantity or
                // price fails to parse, so a non-numeric quantity is reported on the total field.
                if (TextUtils.isEmpty(quantity)) {
                    mQuantity.setError(getString(R.string.error_field_required));
                    focusView = mQuantity;
                    cancel = true;
                }

                if (TextUtils.isEmpty(orderDate)) {
                    mOrderDate.setError(getString(R.string.error_field_required));
                    focusView = mOrderDate;
                    cancel = true;
                }
                if (TextUtils.isEmpty(unitPrice)) {
                    mUnitPrice.setError(getString(R.string.error_field_required));
                    focusView = mUnitPrice;
                    cancel = true;
                }

                if (TextUtils.isEmpty(totalPrice)) {
                    mTotalPrice.setError(getString(R.string.error_field_required));
                    focusView = mTotalPrice;
                    cancel = true;
                }

                if (cancel) {
                    // There was an error; focus the last form field with an error.
                    focusView.requestFocus();
                } else {
                    // The line keeps the item's id, name and supplier from mOrderItem, while
                    // quantity, date and prices are stored as the strings typed in the form.
                    orderItem.setItem(mOrderItem.getId());
                    orderItem.setItem_name(item);
                    orderItem.setItem_supplier(mOrderItem.getSupplier());
                    orderItem.setQuantity(quantity);
                    orderItem.setCreate_date(orderDate);
                    orderItem.setUnit_price(unitPrice);
                    orderItem.setTotal_price(totalPrice);

                    orderItemList.add(orderItem);
                    // The adapter and layout manager are rebuilt on every Add; the divider is added
                    // only once.
                    recyclerViewAdapter = new OrderDetailAdapter(OrderCreateActivity.this, orderItemList);
                    recyclerView.setHasFixedSize(true);
                    if (recyclerView.getItemDecorationCount() == 0)
                        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(OrderCreateActivity.this));
                    recyclerView.setAdapter(recyclerViewAdapter);
                    // A fresh LinearLayoutManager goes with each rebuilt adapter.
                    mLayoutManager = new LinearLayoutManager(OrderCreateActivity.this);
                    recyclerView.setLayoutManager(mLayoutManager);

                    // Only removals reported by the adapter recompute the total. A new observer is
                    // registered on each new adapter, so each adapter has exactly one.
                    RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
                        @Override
                        public void onChanged() {

                        }

                        @Override
                        public void onItemRangeRemoved(int positionStart, int itemCount) {
                            order_total();
                        }
                    };
                    recyclerViewAdapter.registerAdapterDataObserver(adapterDataObserver);
                    // Called directly, because adding to orderItemList does not notify the
                    // observer registered above.
                    order_total();
                    // Clearing the quantity fires the watcher, whose parse fails and leaves the
                    // total empty. The date, unit price and selected item are kept for the next
                    // line.
                    mQuantity.setText(null);
                    mTotalPrice.setText(null);
                }

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.order_create_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.menuSave:
                // Logs the lines before saving. saveOrder does not check for an empty list, so
                // saving with no lines posts an empty "item" array.
                Log.v(TAG, this.orderItemList.toString());
                saveOrder();
                return true;
            // The action bar's up arrow closes this screen and does not open another.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // sum the total prices of all order items into the order total
    public void order_total() {
        // The sum starts from zero and adds the parsed total_price of each line. Lines with totals
        // "7.5" and "10.0" give 17.5, displayed as "17.5". saveOrder later reads this displayed
        // text back as order_price.
        order_sum = 0;
        for (int i = 0; i < orderItemList.size(); i++) {
            float itemTotal = Float.parseFloat(orderItemList.get(i).getTotal_price());
            order_sum = order_sum + itemTotal;
        }
        this.mOrderAmount.setText(Float.toString(order_sum));

    }

    public void order_subtr_total() {
        for (int i = 0; i < orderItemList.size(); i++) {
            float itemTotal = Float.parseFloat(orderItemList.get(i).getTotal_price());
            order_sum = order_sum - itemTotal;
        }
        this.mOrderAmount.setText(Float.toString(order_sum));
    }

    private void updateLabel() {
        // Four-digit year, two-digit month and two-digit day. Locale.ENGLISH keeps the digits in
        // ASCII whatever the device locale is. saveOrder appends a midnight time to this string.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        mOrderDate.setText(sdf.format(myCalendar.getTime()));
    }

    public void listItems() {

        // Without a network the spinner stays empty and mOrderItem stays null, so every Add click
        // shows the not-loaded dialog.
        if (!this.isInternetPresent) {
            // Internet Connection is not present
            this.utils.mDialog("Error!", "Items not Loaded. Please connect to the internet!");

        } else {
            // A POST with no body; the session token header from getHeaders below is the only
            // thing sent.
            JsonArrayRequest req = new JsonArrayRequest(Request.Method.POST,
                    "https://api.example/endpoint/item/list/", null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                Log.d(TAG, response.toString());
                                // The response is turned back into text and parsed again into a
                                // new JSONArray, which the Gson step below serialises.
                                JSONArray jsonArray = new JSONArray(response.toString());
                                JSONObject jsonObject = new JSONObject();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                                    jsonObject.put("id", jsonObj.getInt("id"));
                                    jsonObject.put("name", jsonObj.getString("name"));
                                    jsonObject.put("price", jsonObj.getString("price"));

                                }

                                Gson gson = new Gson();
                                // Gson maps each array element onto an Item by matching JSON keys
                                // to Item field names.
                                Item[] info = gson.fromJson(jsonArray.toString(), Item[].class);
                                mItem.setItems(info);

                                if (mItem != null) {
                                    // The first item becomes the default selection, and its price
                                    // is placed in the unit price field, which fires the total
                                    // watcher.
                                    mOrderItem = (Item) mItem.getItems().get(0);
                                    mUnitPrice.setText(mOrderItem.getPrice());
                                    Log.v(TAG, "Collection_date " + mOrderItem.getName());
                                }

                                mItem.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {

                                    @Override
                                    public void onItemSelected(MaterialSpinner view, int position, long id,
                                                               Object item) {
                                        // Setting the unit price already fires the shared watcher.
                                        // The total is computed here again with the same rule, and
                                        // a parse failure again leaves it empty.
                                        mOrderItem = (Item) item;
                                        mUnitPrice.setText(mOrderItem.getPrice());
                                        try {
                                            float total = (Float.parseFloat(mQuantity.getText().toString()) * Float
                                                    .parseFloat(mUnitPrice.getText().toString()));
                                            mTotalPrice.setText(total + "");

                                        } catch (Exception e) {
                                            mTotalPrice.setText("");
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            } catch (Exception ex) {
                                // Any parse or mapping failure, including an empty list where
                                // get(0) fails, is only logged. mOrderItem then stays null, or
                                // keeps its earlier value.
                                Log.d(TAG, "Error: " + ex.getMessage(), ex);
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, "Error: " + error.getMessage(), error);
                    // Volley calls this on network failures and on non-success HTTP statuses. The
                    // form stays usable, but Add keeps failing until items load.
                    utils.mDialog("Error!", "Items not Loaded. Try again later");
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // The token is read from the session each time headers are built, so it
                    // reflects what is stored when the request is sent.
                    params.put("Authorization", "Token " + mSession.getStringItem("token"));

                    return params;
                }
            };
            // The queue is kept in the field, so saveOrder reuses it and onDestroy stops it.
            requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(req);
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still waiting are not sent after
        // the screen is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    public void saveOrder() {
        // The date is read from the field at save time, so it is the date showing now and not the
        // create date stored on each line.
        String orderDate = this.mOrderDate.getText().toString();
        String cooperativeId = this.mSession.getStringItem("coop_id");
        // A new random reference is made on each call, so pressing Save twice posts two orders
        // with different references.
        String order_reference = UUID.randomUUID().toString();
        String order_price = this.mOrderAmount.getText().toString();

        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            // Each line sends only the item id, quantity, unit price and line total; the item
            // name, supplier and per-line date stay on the device.
            for (int i = 0; i < this.orderItemList.size(); i++) {
                JSONObject orderItem = new JSONObject();

                orderItem.put("item", this.orderItemList.get(i).getItem());
                orderItem.put("quantity", this.orderItemList.get(i).getQuantity());
                orderItem.put("unit_price", this.orderItemList.get(i).getUnit_price());
                orderItem.put("price", this.orderItemList.get(i).getTotal_price());
                jsonArray.put(orderItem);
            }

            jsonObject.put("member", this.member_id);
            jsonObject.put("status", "PENDING");
            // Adding the char ' ' to a String gives a space, so a date in the form yyyy-MM-dd
            // becomes that date with the time 00:00:00.
            jsonObject.put("order_date", orderDate + ' ' + "00:00:00");
            jsonObject.put("cooperative", cooperativeId);
            jsonObject.put("order_reference", order_reference);
            jsonObject.put("order_price", order_price);
            jsonObject.put("item", jsonArray);
            Log.v(TAG, "POst Data" + jsonObject.toString());

            // The queue is built on the first save when listItems made none, and reused after that.
            if (this.requestQueue == null) {
                this.requestQueue = Volley.newRequestQueue(OrderCreateActivity.this);
            }
            this.requestQueue.add(createOrder(jsonObject));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private JsonObjectRequest createOrder(JSONObject jsonRequest) {
        // The dialog is shown while the request is being built, before it is queued. Each Volley
        // callback below dismisses it.
        this.progressDialog.setMessage("Please Wait...");
        this.progressDialog.show();
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST,
                "https://api.example/endpoint/order/create/", jsonRequest,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            Log.v(TAG, "Response: " + response.toString());

                            // "OK" shows the server's message, opens the order list and closes
                            // this screen. "ERROR" shows the message in a dialog. Any other status
                            // only dismisses the progress dialog.
                            if (response.has("status")) {
                                String status = response.getString("status");

                                if (status.equals("OK")) {
                                    Toast.makeText(OrderCreateActivity.this,
                                            response.getString("response"),
                                            Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent(OrderCreateActivity.this, OrderListActivity.class);
                                    // CLEAR_TOP removes the activities above an existing order
                                    // list instance in the task, so back does not return to this
                                    // form.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    OrderCreateActivity.this.startActivity(intent);
                                    finish();
                                }

                                if (status.equals("ERROR")) {
                                    utils.mDialog("Error", response.getString("response"));
                                }
                            } else {
                                // A reply without "status" is treated as a set of error messages,
                                // one per key. Each value is trimmed and added to a single
                                // message.
                                Iterator<String> keys = response.keys();
                                StringBuffer err_msg = new StringBuffer();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    try {
                                        String value = response.get(key).toString();
                                        // Drops the first two and last two characters of each
                                        // value's string form, which fits values written like
                                        // ["message"]: a one-element JSON array holding one
                                        // string. A value shorter than four characters is shown
                                        // as it is.
                                        String val = value.length() < 4 ? value : value.substring(2, value.length() - 2);
                                        err_msg.append(val);
                                        err_msg.append("\r\n");
                                        Log.v(TAG, val + "");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The dialog shows one cleaned value per line, in the order the
                                // keys are iterated.
                                utils.mDialog("Error", err_msg.toString());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Also reached after a caught JSONException, so the progress dialog never
                        // stays open after a response.
                        progressDialog.dismiss();
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers timeouts, connection errors and non-success HTTP replies. The lines stay
                // in orderItemList, so Save can be pressed again.
                progressDialog.dismiss();
                Log.v(TAG, error + "");
                Toast.makeText(OrderCreateActivity.this,
                        "Sorry, there seem to be a problem. Try again later", Toast.LENGTH_SHORT)
                        .show();
            }
        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Declares the JSON body; the Authorization header uses the same token scheme as
                // listItems.
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Token " + mSession.getStringItem("token"));
                return headers;
            }

        };
        // Writes the request's string form to standard output before returning it.
        System.out.print(req);
        return req;

    }
}
