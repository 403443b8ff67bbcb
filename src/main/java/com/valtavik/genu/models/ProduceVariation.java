package com.valtavik.genu.models;

/**
 * A produce variation from the login reply, stored in the session as produce_variation.
 */
public class ProduceVariation {

    /**
     * The only field; a variation is known here by its name alone.
     */
    private String name;

    public String getName() {
        return name;
    }
}
