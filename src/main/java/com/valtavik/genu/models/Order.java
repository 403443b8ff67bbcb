package com.valtavik.genu.models;

import java.util.List;

/**
 * An input order as order/list returns it; Gson fills the fields by their JSON names.
 */
public class Order {

    private String member_name;
    private String order_reference;
    private String order_price;
    private String status;
    /**
     * Gson leaves a field null when its key is missing from the reply, so items may be null rather
     * than empty.
     */
    private List<OrderItem> items;

    public String getMember_name() {
        return member_name;
    }

    public String getOrder_reference() {
        return order_reference;
    }

    public String getOrder_price() {
        return order_price;
    }

    public String getStatus() {
        return status;
    }

    public List<OrderItem> getItems() {
        return items;
    }
}
