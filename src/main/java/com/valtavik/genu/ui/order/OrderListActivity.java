/*
 * Fetches the coop's orders, turns the JSON array into Order objects with Gson and shows them;
 * search filtering is wired up only once that list exists. Tapping an order's detail opens a
 * dialog listing its items, and the fab starts a new order at the farmer picker.
 */
package com.valtavik.genu.ui.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.valtavik.genu.R;
import com.valtavik.genu.adapters.OrderDetailAdapter;
import com.valtavik.genu.adapters.OrderListAdapter;
import com.valtavik.genu.models.Order;
import com.valtavik.genu.utils.SimpleDividerItemDecoration;
import com.valtavik.genu.utils.Utils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * The coop's orders from order/list, with a search field; "view detail" shows an order's items and
 * the fab starts a new order.
 */
public class OrderListActivity extends AppCompatActivity implements OrderListAdapter.ClickListener {

    /**
     * Kept as a field so the response listener, which runs later, can attach the adapter to it.
     */
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        recyclerView = (RecyclerView) findViewById(R.id.rvOrder);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));

        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OrderListActivity.this, OSelectFarmerActivity.class));
            }
        });

        Volley.newRequestQueue(this).add(new Utils(this).coopListRequest(
                "https://api.example/endpoint/order/list/", new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Gson maps each array element to an Order by field name. Arrays.asList
                        // wraps the array in a fixed-size list, so adding or removing orders
                        // through it throws.
                        List<Order> orders = Arrays.asList(new Gson().fromJson(response.toString(), Order[].class));
                        OrderListAdapter adapter = new OrderListAdapter(OrderListActivity.this, orders, OrderListActivity.this);
                        recyclerView.setAdapter(adapter);
                        // The search field is bound to this adapter only here, after the reply
                        // arrives; until then there is no adapter to filter.
                        Utils.filterAsTyped((EditText) findViewById(R.id.edtSearch), adapter);
                    }
                }));
    }

    @Override
    public void launchIntent(Order order) {
        // A RecyclerView built in code serves as the dialog body, listing the order's items
        // through OrderDetailAdapter under the order reference as title.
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
