/*
 * Declares Room operations on the county table: insert that skips conflicting rows, delete and
 * update matched by countyId, a full listing, and lookups of one county by countyId or of the
 * counties whose countyDistrictId matches a district id.
 */
package com.valtavik.genu.models.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface CountyDAO {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(County county);

    @Delete
    void delete(County county);

    @Update
    void update(County county);

    @Query("Select * from County")
    List<County> getCountys();

    @Query("SELECT * FROM county where countyId LIKE  :id")
    County getCountyById(Integer id);

    @Query("SELECT * FROM county where countyDistrictId LIKE  :id")
    List<County> getCountyByDistrict(Integer id);

}
