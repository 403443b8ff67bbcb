/*
 * Maps one row of the thematic_area table: a text label plus an Integer thematicId that serves as
 * the primary key, with getters and setters the DAO uses to bind and fill each column.
 */
package com.valtavik.genu.models.database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "thematic_area")
public class ThematicArea {

    private String thematicArea;
    @PrimaryKey
    @NonNull
    private Integer thematicId;
    
    public String getThematicArea() {
        return thematicArea;
    }

    public void setThematicArea(String thematicArea) {
        this.thematicArea = thematicArea;
    }

    @NonNull
    public Integer getThematicId() {
        return thematicId;
    }

    public void setThematicId(Integer thematicId) {
        this.thematicId = thematicId;
    }

    
}
