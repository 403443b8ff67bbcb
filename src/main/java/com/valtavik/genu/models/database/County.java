/*
 * Room entity for the county table: each row has an integer countyId primary key, a name, and its
 * district's id held as text, all read and written through these getters and setters.
 */
package com.valtavik.genu.models.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "county")

public class County {

    /**
     * Marked non-null because it is the primary key that delete and update match on.
     */
    @PrimaryKey
    @NonNull
    private Integer countyId;
    private String countyName;
    private String countyDistrictId;

    public String getCountyName() {

        return countyName;
    }

    public void setCountyName(String countyName) {

        this.countyName = countyName;
    }

    public String getCountyDistrictId() { return countyDistrictId; }

    public void setCountyDistrictId(String countyDistrictId) {

        this.countyDistrictId = countyDistrictId;
    }

    @NonNull
    public Integer getCountyId() {

        return countyId;
    }

    public void setCountyId(Integer countyId) {

        this.countyId = countyId;
    }
}
