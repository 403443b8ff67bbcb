package com.valtavik.genu.ui.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.valtavik.genu.R;
import com.valtavik.genu.adapters.OrderDetailAdapter;
import com.valtavik.genu.adapters.OrderListAdapter;
import com.valtavik.genu.models.Order;
import com.valtavik.genu.utils.SessionManager;
import com.valtavik.genu.utils.SimpleDividerItemDecoration;
import com.valtavik.genu.utils.Utils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The coop's orders from order/list, with a search field; "view detail" shows an order's items and
 * the fab starts a new order.
 */
public class OrderListActivity extends AppCompatActivity implements OrderListAdapter.ClickListener {

    private RecyclerView recyclerView;
    private OrderListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        recyclerView = (RecyclerView) findViewById(R.id.rvOrder);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));

        ((EditText) findViewById(R.id.edtSearch)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }

            public void afterTextChanged(Editable s) {}
        });

        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OrderListActivity.this, OSelectFarmerActivity.class));
            }
        });

        JSONObject body = new JSONObject();
        try {
            body.put("cooperative", new SessionManager(this).getStringItem("coop_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Volley.newRequestQueue(this).add(new Utils(this).listRequest(
                "https://api.example/endpoint/order/list/", body, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        List<Order> orders = Arrays.asList(new Gson().fromJson(response.toString(), Order[].class));
                        adapter = new OrderListAdapter(OrderListActivity.this, orders, OrderListActivity.this);
                        recyclerView.setAdapter(adapter);
                    }
                }));
    }

    @Override
    public void launchIntent(Order order) {
        RecyclerView items = new RecyclerView(this);
        items.setLayoutManager(new LinearLayoutManager(this));
        items.setAdapter(new OrderDetailAdapter(this, order.getItems()));
        new AlertDialog.Builder(this)
                .setTitle(order.getOrder_reference())
                .setView(items)
                .setPositiveButton("OK", null)
                .show();
    }
}
