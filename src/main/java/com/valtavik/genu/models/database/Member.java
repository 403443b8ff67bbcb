/*
 * Declares an empty Member class with no fields or methods.
 */
package com.valtavik.genu.models.database;

public class Member {

}
