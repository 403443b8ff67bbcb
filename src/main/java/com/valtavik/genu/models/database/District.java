/*
 * Stores one district row in Room, keyed by a boxed integer id that Room does not generate, so
 * each row needs its id set before insert; the name is free text and may be null.
 */
package com.valtavik.genu.models.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Room entity for the district table, keyed by districtId.
 */
@Entity(tableName = "district")
public class District {

    private String districtName;
    @PrimaryKey
    @NonNull
    private Integer districtId;

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    @NonNull
    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }
}
