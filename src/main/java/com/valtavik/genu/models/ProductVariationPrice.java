package com.valtavik.genu.models;

/**
 * A produce variation with its unit price, stored in the session as produce_variation_price
 * and shown in the collection form's product spinner by its name.
 */
public class ProductVariationPrice {

    private String product;
    private String price;
    private String name;

    public String getProduct() {
        return product;
    }

    /**
     * Price is a string; parse it before using it in a total.
     */
    public String getPrice() {
        return price;
    }

    /**
     * The product spinner labels each entry with toString, so this must stay the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
