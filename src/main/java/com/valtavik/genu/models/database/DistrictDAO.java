package com.valtavik.genu.models.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

/**
 * Room DAO for the district table.
 */
@Dao
public interface DistrictDAO {

    /**
     * An existing districtId is ignored, so the first insert of that id wins.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(District district);

    @Delete
    void delete(District district);

    @Update
    void update(District district);

    @Query("Select * from district")
    List<District> getDistricts();

    /**
     * Unlike the county lookups, this uses plain equality on the key.
     */
    @Query("SELECT * FROM district where districtId = :id")
    District getDistrictById(Integer id);
}
