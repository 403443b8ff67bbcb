/*
 * Carries one order line as plain values. Quantity and prices stay text, and nothing here computes
 * total_price or checks it against quantity and unit_price. create_date can be set but has no
 * getter.
 */
package com.valtavik.genu.models;

/**
 * One line of an order: an item, its quantity and prices. Gson fills it from order/list;
 * OrderCreateActivity builds it from the form.
 */
public class OrderItem {

    /**
     * A primitive int, so a line built without setItem carries 0 as its item.
     */
    private int item;
    private String item_name;
    private String item_supplier;
    /**
     * Kept as the text it was given; a caller that multiplies it by unit_price must parse both.
     */
    private String quantity;
    private String unit_price;
    private String total_price;
    private String create_date;

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_supplier() {
        return item_supplier;
    }

    public void setItem_supplier(String item_supplier) {
        this.item_supplier = item_supplier;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
