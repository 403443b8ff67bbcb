/*
 * Holds a reduced member record as plain strings, with no checks or parsing: id, member id, three
 * name parts and a phone number.
 */
package com.valtavik.genu.models;

public class CooperativeMemberThin {
    private String id;
    private String surname;
    private String first_name;
    private String other_name;
    private String phone_number;

    public CooperativeMemberThin() {
    }

    /**
     * member_id is the last argument, after phone_number, unlike the field order; every value is
     * stored as given.
     */
    public CooperativeMemberThin(String id, String surname, String first_name, String other_name, String phone_number, String member_id) {
        this.id = id;
        this.surname = surname;
        this.first_name = first_name;
        this.other_name = other_name;
        this.phone_number = phone_number;
        this.member_id = member_id;
    }

    public void setID(String id) {
        this.id = id;
    }

    /**
     * Independent of getMemberId; id and member_id hold separate values.
     */
    public String getID() {
        return id;
    }

    public void setMemberId(String member_id) {
        this.member_id = member_id;
    }

    public String getMemberId() {
        return member_id;
    }

    private String member_id;

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getSurname() {
        return surname;
    }

    public void setFirstName(String first_name) {
        this.first_name = first_name;
    }

    public String getFirstName() {
        return first_name;
    }

    public void setOtherName(String other_name) {
        this.other_name = other_name;
    }

    public String getOtherName() {
        return other_name;
    }

    //Phone number
    public void setPhoneNumber(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getPhoneNumber() {
        return phone_number;
    }
}
