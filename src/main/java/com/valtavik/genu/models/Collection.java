/*
 * Holds one collection record as plain text fields, with the member flag as the only boolean. The
 * class does no parsing, validation or arithmetic: every value is stored and returned exactly as
 * set. Only the date, quantity, prices, member id and member name can be read back; the other
 * fields can only be set.
 */
package com.valtavik.genu.models;

/**
 * A produce collection as the collection list reads it from the server.
 */
public class Collection {

    private String collection_date;
    /**
     * A primitive, so it holds false until setIs_member is called.
     */
    private boolean is_member;
    private String name;
    private String phone_number;
    private String collection_reference;
    /**
     * Quantity and both prices are strings, so total_price is never derived from quantity times
     * unit_price here: it holds whatever was supplied, and a caller that does sums must parse all
     * three first.
     */
    private String quantity;
    private String unit_price;
    private String total_price;
    private String cooperative;
    private String member;
    private String member_id;
    private String member_name;
    private String product;
    private String product_name;
    private String created_by;

    public String getCollection_date() {
        return collection_date;
    }

    public void setCollection_date(String collection_date) {
        this.collection_date = collection_date;
    }

    public void setIs_member(boolean is_member) {
        this.is_member = is_member;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setCollection_reference(String collection_reference) {
        this.collection_reference = collection_reference;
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

    public void setCooperative(String cooperative) {
        this.cooperative = cooperative;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }
}
