package com.valtavik.genu.models;

/**
 * An input item from item/list, shown in the order form's spinner by its name.
 */
public class Item {

    private int id;
    private String name;
    private String price;
    private String supplier;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getSupplier() {
        return supplier;
    }

    /**
     * The spinner labels each entry with toString, so changing this changes what the user picks
     * from.
     */
    @Override
    public String toString() {
        return name;
    }
}
