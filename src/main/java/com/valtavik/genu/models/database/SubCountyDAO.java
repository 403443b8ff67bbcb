/*
 * Declares Room operations on the sub_county table: insert that skips conflicting rows, delete and
 * update matched by subCountyId, a full listing, and lookups of one sub-county by subCountyId or
 * of all sub-counties whose subCountyCountyId matches a county id.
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
public interface SubCountyDAO {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(SubCounty subCounty);

    @Delete
    void delete(SubCounty subCounty);

    @Update
    void update(SubCounty subCounty);

    @Query("Select * from sub_county")
    List<SubCounty> getSubCountys();

    @Query("SELECT * FROM sub_county where subCountyId LIKE :id")
    SubCounty getSubCountyById(Integer id);

    @Query("SELECT * FROM sub_county where subCountyCountyId LIKE :id")
    List<SubCounty> getSubCountyByCounty(Integer id);
}
