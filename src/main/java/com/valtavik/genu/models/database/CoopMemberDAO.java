/*
 * Declares the Room data access operations for the member table. It covers insert, delete and
 * update of CoopMember rows, and listings newest first by create_date, either all rows or those of
 * one coopertive value. It also looks up a row by id or member_id, and sets is_sync,
 * sync_fail_remark or member_id on the row with a given id.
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
public interface CoopMemberDAO {
    /**
     * With IGNORE, inserting a row whose key already exists is skipped without an error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(CoopMember member);

    @Delete
    void delete(CoopMember member);

    @Update
    void update(CoopMember member);

    @Query("Select * from member order by create_date desc")
    List<CoopMember> getCoopMembers();

    @Query("Select * from member where coopertive = :coop order by create_date desc")
    List<CoopMember> getCoopMembersByCoop(String coop);

    @Query("SELECT * FROM member where id LIKE  :id")
    CoopMember getCoopMemberById(Integer id);

    /**
     * Returns rows with is_sync 0; updateCoopMemberStatus sets it to 1, which drops that row from
     * this list.
     */
    @Query("Select * from member where is_sync = 0")
    List<CoopMember> getCoopMembersBySync();

    @Query("SELECT * FROM member where member_id =  :member_id")
    CoopMember getCoopMemberByMemberId(String member_id);

    @Query("UPDATE member SET is_sync = 1 WHERE id = :tid")
    int updateCoopMemberStatus(long tid);

    @Query("UPDATE member SET sync_fail_remark = :mi  WHERE id = :tid")
    int updateCoopMemberMemberSyncFail(String mi, long tid);

    @Query("UPDATE member SET member_id = :mi  WHERE id = :tid")
    int updateCoopMemberMemberId(String mi, long tid);

}
