/*
 * Plain holder for one cooperative member's details. Every value is kept as a string, including
 * the date of birth, animal count and shares, so no parsing or checking happens here. The object
 * returns exactly what it was given. The no-argument constructor leaves every field null until the
 * setters fill them.
 */
package com.valtavik.genu.models;

public class CoopMember {

    private String id;
    private String surname;
    private String first_name;
    private String other_name;
    private String gender;
    private String date_of_birth;
    private String phone_number;
    private String role;


    public String getShares() {
        return shares;
    }

    public void setShares(String shares) {
        this.shares = shares;
    }

    private String shares;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    private String animal_count;
    private String image;

    public CoopMember() {
    }

    /**
     * The argument order differs from the field order: animal_count comes before shares and role,
     * and member_id comes last. Positional calls must follow this list rather than the field
     * layout, or values land in the wrong fields silently, since all of them are strings.
     */
    public CoopMember(String id, String surname, String first_name, String other_name, String gender, String date_of_birth, String phone_number, String animal_count, String shares, String role, String image, String member_id) {
        this.id = id;
        this.surname = surname;
        this.first_name = first_name;
        this.other_name = other_name;
        this.gender = gender;
        this.date_of_birth = date_of_birth;
        this.phone_number = phone_number;
        this.animal_count = animal_count;
        this.shares = shares;
        this.role = role;
        this.image = image;
        this.member_id = member_id;
    }

    public void setID(String id) {
        this.id = id;
    }

    /**
     * id and member_id are separate fields; this returns the value from setID or from the first
     * constructor argument.
     */
    public String getID() {
        return id;
    }

    /**
     * setMemberId and getMemberId both use member_id.
     */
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

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setDOB(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    /**
     * Returned as the raw stored string, with no date format enforced.
     */
    public String getDOB() {
        return date_of_birth;
    }

    //Phone number
    public void setPhoneNumber(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getPhoneNumber() {
        return phone_number;
    }

    public void setAnimalCount(String animal_count) {
        this.animal_count = animal_count;
    }

    /**
     * Stored as a string, so a caller that needs a number must parse it.
     */
    public String getAnimalCount() {
        return animal_count;
    }

    public void setImageUrl(String image) {
        this.image = image;
    }

    /**
     * Returns the image field, which the constructor fills from its image argument.
     */
    public String getImageUrl() {
        return image;
    }

}
