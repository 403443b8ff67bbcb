package com.valtavik.genu.models.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

/**
 * Raising version with no migration lets fallbackToDestructiveMigration drop and recreate every
 * table, which loses all local rows.
 */
@Database(entities = {District.class, County.class, SubCounty.class, ThematicArea.class, CoopMember.class}, version = 5)
public abstract class AppDatabase extends RoomDatabase {

    // The associated DAOs for the database
    public abstract DistrictDAO districtDAO();
    public abstract CountyDAO countyDAO();
    public abstract SubCountyDAO subCountyDAO();
    public abstract ThematicAreaDAO thematicAreaDAO();
    public abstract CoopMemberDAO coopMemberDAO();



    /**
     * Room 1.1 asks each database for this: it empties the five tables in one transaction.
     */
    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase database = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            database.execSQL("DELETE FROM `district`");
            database.execSQL("DELETE FROM `county`");
            database.execSQL("DELETE FROM `sub_county`");
            database.execSQL("DELETE FROM `thematic_area`");
            database.execSQL("DELETE FROM `member`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    // Database name to be used
    public static final String DATABASE_NAME = "necpa_database";



    // Singleton instance of the database
    private static volatile AppDatabase INSTANCE;



    // A static method to get a database instance
    public static AppDatabase getAppDatabase(Context context) {



        // INSTANCE is volatile and is checked again under the lock, so only one database is built
        // per process. The application context keeps it from holding an Activity.
        // allowMainThreadQueries lets queries run on the UI thread.
        if (INSTANCE == null) {
            // To make thread safe
            synchronized (AppDatabase.class) {
                // To check again if database instance is null
                if (INSTANCE == null) {
                    // Creating a database instance
                    // by using Room database builder
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, AppDatabase.DATABASE_NAME).allowMainThreadQueries().fallbackToDestructiveMigration()
                            .build();
                }
            }
        }

        // Return
        // database instance
        return INSTANCE;
    }
}
