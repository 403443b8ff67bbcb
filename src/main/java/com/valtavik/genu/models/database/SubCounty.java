/*
 * Room entity for the sub_county table: each row has an integer subCountyId primary key, a name,
 * and its county's id held as text, read and written through these getters and setters.
 */
package com.valtavik.genu.models.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "sub_county")

public class SubCounty {

    /**
     * Marked non-null because it is the primary key that delete and update match on.
     */
    @PrimaryKey
    @NonNull
    private Integer subCountyId;
    private String subCountyName;
    private String subCountyCountyId;

    public String getSubCountyName() {

        return subCountyName;
    }

    public void setSubCountyName(String subCountyName) {

        this.subCountyName = subCountyName;
    }

    public String getSubCountyCountyId() {

        return subCountyCountyId;
    }

    public void setSubCountyCountyId(String subCountyCountyId) {

        this.subCountyCountyId = subCountyCountyId;
    }

    @NonNull
    public Integer getSubCountyId() {

        return subCountyId;
    }

    public void setSubCountyId(Integer subCountyId) {

        this.subCountyId = subCountyId;
    }
}
