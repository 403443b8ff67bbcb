/*
 * Declares the thematic_area operations: an insert that skips conflicting rows, delete and update
 * matched by primary key, a full listing, and a single-row lookup by id.
 */
package com.valtavik.genu.models.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.IGNORE;

@Dao
public interface ThematicAreaDAO {
    
    @Insert(onConflict = IGNORE)
    void insert(ThematicArea area);

    @Delete
    void delete(ThematicArea area);

    @Update
    void update(ThematicArea area);
    
    @Query("Select * from thematic_area")
    List<ThematicArea> getThematicAreas();
    
    /**
     * Returns null when no row has the id, and a null id matches nothing.
     */
    @Query("SELECT * FROM thematic_area where thematicId = :id")
    ThematicArea getThematicAreaByID(Integer id);

    

}
