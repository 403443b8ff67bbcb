/*
 * Stores one cooperative member in the local Room database, one column per field. Room reads and
 * writes each private field through its getter and setter pair, so every field needs both, named
 * to match. All details, dates and GPS included, are text; the sync state and refugee flag are
 * nullable Booleans and the photo is a byte array. The class has no logic: values go in and come
 * out unchanged.
 */
package com.valtavik.genu.models.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Room entity for the member table: a cooperative member as kept on the device. Field names are
 * the column names.
 */
@Entity(tableName = "member")
public class CoopMember {

    /**
     * The key is a boxed Integer and autoGenerate is not set, so Room never assigns it. Each row
     * must be given its id before insert, and a row whose id is already present collides with the
     * existing one, which the DAO's insert strategy then resolves.
     */
    @PrimaryKey
    @NonNull
    private Integer id;
    private String surname;
    private String first_name;
    private String other_name;
    private String gender;
    /**
     * Dates are stored as text, so any ordering or range query on them in SQL compares strings,
     * not dates.
     */
    private String date_of_birth;
    private String phone_number;
    private String email;
    private String land_acreage;
    private String products;
    private String role;
    private String image;
    private String district;
    private String county;
    private String sub_county;
    private String village;
    /**
     * A separate text identifier from the integer primary key id; nothing here keeps the two in
     * step.
     */
    private String member_id;
    private String nin;
    private String gps;
    /**
     * Boolean wrappers rather than primitives, so these two can be null as well as true or false.
     * A caller that unboxes them into a boolean must check for null first.
     */
    private Boolean is_sync;
    private Boolean is_refugee;
    /**
     * Kept alongside is_sync, but the class does not tie the two together, so changing one leaves
     * the other as it was.
     */
    private String sync_fail_remark;
    private String create_date;
    private String update_date;
    private String coopertive;
    private String coop_role;
    /**
     * Raw image bytes, which Room stores as a blob column, separate from the image text field. The
     * getter returns the same array the field holds, so changing that array changes this member's
     * data.
     */
    private byte[] image_url;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getOther_name() {
        return other_name;
    }

    public void setOther_name(String other_name) {
        this.other_name = other_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLand_acreage() {
        return land_acreage;
    }

    public void setLand_acreage(String land_acreage) {
        this.land_acreage = land_acreage;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getSub_county() {
        return sub_county;
    }

    public void setSub_county(String sub_county) {
        this.sub_county = sub_county;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getNin() {
        return nin;
    }

    public void setNin(String nin) {
        this.nin = nin;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public Boolean getIs_sync() {
        return is_sync;
    }

    public void setIs_sync(Boolean is_sync) {
        this.is_sync = is_sync;
    }

    public Boolean getIs_refugee() {
        return is_refugee;
    }

    public void setIs_refugee(Boolean is_refugee) {
        this.is_refugee = is_refugee;
    }

    public String getSync_fail_remark() {
        return sync_fail_remark;
    }

    public void setSync_fail_remark(String sync_fail_remark) {
        this.sync_fail_remark = sync_fail_remark;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getCoopertive() {
        return coopertive;
    }

    public void setCoopertive(String coopertive) {
        this.coopertive = coopertive;
    }

    public String getCoop_role() {
        return coop_role;
    }

    public void setCoop_role(String coop_role) {
        this.coop_role = coop_role;
    }

    public byte[] getImage_url() {
        return image_url;
    }

    public void setImage_url(byte[] image_url) {
        this.image_url = image_url;
    }
}
