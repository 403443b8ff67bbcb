/*
 * Stores, changes and reads cooperative member rows in the `member` table of a Room database,
 * turning each row into a CoopMember and back. The constructor builds one insertion adapter, two
 * adapters keyed by id (delete and full update) and three reusable single-column UPDATE
 * statements, all tied to the RoomDatabase passed in. Every write runs between beginTransaction
 * and endTransaction and marks success only after its statement returns, so a thrown error leaves
 * the table unchanged. Reads bind their arguments into a pooled query, look up all 27 column
 * indexes once, copy each row into a new CoopMember, and then close the cursor and release the
 * query. The is_sync column links the methods: getCoopMembersBySync returns rows stored with 0,
 * and updateCoopMemberStatus sets a row to 1 so that it leaves that list.
 */
package com.valtavik.genu.models.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields below are declared with raw types, so calls such as insert(member) and
 * handle(member) are unchecked; this annotation hides those warnings for the whole class and does
 * not change what runs.
 */
@SuppressWarnings("unchecked")
public class CoopMemberDAO_Impl implements CoopMemberDAO {
    /**
     * Every adapter and shared statement in this class is built against this one database, and
     * each method runs its transaction or query on it. It is set once in the constructor and never
     * replaced, so all methods on one instance work on the same database.
     */
    private final RoomDatabase __db;

    /**
     * Holds the INSERT OR IGNORE statement and the 27-value bind step for a whole CoopMember; only
     * insert uses it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfCoopMember;

    /**
     * Holds the DELETE keyed on `id`; only delete uses it, and it reads nothing from the member
     * except getId().
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCoopMember;

    /**
     * Holds the UPDATE that rewrites all 27 columns of the row whose id matches; only update uses
     * it.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfCoopMember;

    /**
     * Reusable statement that sets is_sync to 1 for one id. updateCoopMemberStatus acquires it
     * before binding and releases it in its finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateCoopMemberStatus;

    /**
     * Reusable statement that replaces member_id for one id; updateCoopMemberMemberId binds the
     * new value first and the id second.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateCoopMemberMemberId;

    /**
     * Reusable statement that replaces sync_fail_remark for one id; updateCoopMemberMemberSyncFail
     * binds the remark first and the id second.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateCoopMemberMemberSyncFail;

    /**
     * Creates the six statement holders up front. Nothing touches the table here: each object only
     * supplies query text, and a bind step where it has one, which the DAO methods below use when
     * they are called. The database passed in must be the one whose transactions those methods
     * open.
     */
    public CoopMemberDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Anonymous insertion adapter: createQuery gives the SQL text and bind fills its
        // placeholders from one CoopMember each time insert is called.
        this.__insertionAdapterOfCoopMember = new EntityInsertionAdapter<CoopMember>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE means that a row breaking a constraint, such as a duplicate in a
                // unique column, is skipped without an exception, so insert returns normally even
                // when nothing was written. The order of these 27 column names is the order that
                // bind must follow.
                return "INSERT OR IGNORE INTO `member`(`id`,`surname`,`first_name`,`other_name`,`gender`,`date_of_birth`,`phone_number`,`email`,`land_acreage`,`products`,`role`,`image`,`district`,`county`,`sub_county`,`village`,`member_id`,`nin`,`gps`,`is_sync`,`is_refugee`,`sync_fail_remark`,`create_date`,`update_date`,`coopertive`,`coop_role`,`image_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1 to 27 in the order of the column list above; if either the list
            // or these indexes shift, values land in the wrong columns without any error. Each
            // getter is tested for null first, so a missing value is stored as SQL NULL.
            @Override
            public void bind(SupportSQLiteStatement stmt, CoopMember value) {
                // getId() returns a boxed Integer; passing a null one straight to bindLong would
                // throw when it is unboxed, so null goes through bindNull instead.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    // The Integer id is widened to long for bindLong; every int value fits, so no
                    // id changes on the way in.
                    stmt.bindLong(1, value.getId());
                }
                if (value.getSurname() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSurname());
                }
                if (value.getFirst_name() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFirst_name());
                }
                if (value.getOther_name() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getOther_name());
                }
                if (value.getGender() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getGender());
                }
                if (value.getDate_of_birth() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDate_of_birth());
                }
                if (value.getPhone_number() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPhone_number());
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getEmail());
                }
                if (value.getLand_acreage() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLand_acreage());
                }
                if (value.getProducts() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getProducts());
                }
                if (value.getRole() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getRole());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getImage());
                }
                if (value.getDistrict() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getDistrict());
                }
                if (value.getCounty() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getCounty());
                }
                if (value.getSub_county() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getSub_county());
                }
                if (value.getVillage() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getVillage());
                }
                if (value.getMember_id() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getMember_id());
                }
                if (value.getNin() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getNin());
                }
                if (value.getGps() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getGps());
                }
                // The table has no boolean type, so is_sync goes in as an integer: true becomes 1,
                // false becomes 0 and null stays NULL. For example, a member with is_sync false
                // binds 0 at position 20, which is the value getCoopMembersBySync filters on.
                final Integer _tmp;
                if (value.getIs_sync() == null) {
                    _tmp = null;
                } else {
                    // The ternary runs only after the null test above, so the Boolean is never
                    // unboxed while null.
                    _tmp = value.getIs_sync() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(20);
                } else {
                    // _tmp is 0 or 1 here; bindLong stores it as an SQLite integer.
                    stmt.bindLong(20, _tmp);
                }
                // is_refugee follows the same null / 1 / 0 mapping as is_sync and goes to position
                // 21; reading it back turns any nonzero value into true.
                final Integer _tmp_1;
                if (value.getIs_refugee() == null) {
                    _tmp_1 = null;
                } else {
                    // true gives 1 and false gives 0, the same encoding that the read methods
                    // decode with != 0.
                    _tmp_1 = value.getIs_refugee() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, _tmp_1);
                }
                if (value.getSync_fail_remark() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getSync_fail_remark());
                }
                if (value.getCreate_date() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getCreate_date());
                }
                if (value.getUpdate_date() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getUpdate_date());
                }
                if (value.getCoopertive() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getCoopertive());
                }
                if (value.getCoop_role() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getCoop_role());
                }
                // image_url is held as a byte array, and it is the only column written as a blob
                // and not as text or an integer.
                if (value.getImage_url() == null) {
                    stmt.bindNull(27);
                } else {
                    // The array is bound as a blob, and the read methods get the same bytes back
                    // with getBlob.
                    stmt.bindBlob(27, value.getImage_url());
                }
            }
        };
        // The deletion adapter's statement has a single placeholder, so a CoopMember that has only
        // its id set is enough to delete its row.
        this.__deletionAdapterOfCoopMember = new EntityDeletionOrUpdateAdapter<CoopMember>(__db) {
            // The SQL matches on `id` alone; names and every other field of the passed member have
            // no effect on which row is removed.
            @Override
            public String createQuery() {
                // When no row has the id, the statement removes nothing and raises no error.
                return "DELETE FROM `member` WHERE `id` = ?";
            }

            // Binds only placeholder 1; the other 26 fields of the member are never read.
            @Override
            public void bind(SupportSQLiteStatement stmt, CoopMember value) {
                // A null id binds NULL, and `id` = NULL is never true in SQL, so a member without
                // an id deletes nothing.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
            }
        };
        // The update adapter writes every column, so a member read earlier and changed in one
        // field must still carry its other values; a field left null in the object becomes NULL in
        // the row.
        this.__updateAdapterOfCoopMember = new EntityDeletionOrUpdateAdapter<CoopMember>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT stops this statement and throws on a constraint violation, unlike the
                // insert's OR IGNORE. There are 28 placeholders: 27 new values, then the id that
                // picks the row.
                return "UPDATE OR ABORT `member` SET `id` = ?,`surname` = ?,`first_name` = ?,`other_name` = ?,`gender` = ?,`date_of_birth` = ?,`phone_number` = ?,`email` = ?,`land_acreage` = ?,`products` = ?,`role` = ?,`image` = ?,`district` = ?,`county` = ?,`sub_county` = ?,`village` = ?,`member_id` = ?,`nin` = ?,`gps` = ?,`is_sync` = ?,`is_refugee` = ?,`sync_fail_remark` = ?,`create_date` = ?,`update_date` = ?,`coopertive` = ?,`coop_role` = ?,`image_url` = ? WHERE `id` = ?";
            }

            // Positions 1 to 27 are filled exactly as in the insertion adapter's bind, and
            // position 28 is added for the WHERE clause, so the two lists must be changed
            // together.
            @Override
            public void bind(SupportSQLiteStatement stmt, CoopMember value) {
                // Position 1 writes the id column itself; since position 28 matches on the same
                // value, the matched row keeps its id.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getSurname() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSurname());
                }
                if (value.getFirst_name() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFirst_name());
                }
                if (value.getOther_name() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getOther_name());
                }
                if (value.getGender() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getGender());
                }
                if (value.getDate_of_birth() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDate_of_birth());
                }
                if (value.getPhone_number() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPhone_number());
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getEmail());
                }
                if (value.getLand_acreage() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLand_acreage());
                }
                if (value.getProducts() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getProducts());
                }
                if (value.getRole() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getRole());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getImage());
                }
                if (value.getDistrict() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getDistrict());
                }
                if (value.getCounty() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getCounty());
                }
                if (value.getSub_county() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getSub_county());
                }
                if (value.getVillage() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getVillage());
                }
                if (value.getMember_id() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getMember_id());
                }
                if (value.getNin() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getNin());
                }
                if (value.getGps() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getGps());
                }
                final Integer _tmp;
                if (value.getIs_sync() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getIs_sync() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, _tmp);
                }
                final Integer _tmp_1;
                if (value.getIs_refugee() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.getIs_refugee() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, _tmp_1);
                }
                if (value.getSync_fail_remark() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getSync_fail_remark());
                }
                if (value.getCreate_date() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getCreate_date());
                }
                if (value.getUpdate_date() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getUpdate_date());
                }
                if (value.getCoopertive() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getCoopertive());
                }
                if (value.getCoop_role() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getCoop_role());
                }
                if (value.getImage_url() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindBlob(27, value.getImage_url());
                }
                // Position 28 is the WHERE `id` = ? value. With a null id the comparison is never
                // true, so update changes no row and reports no error.
                if (value.getId() == null) {
                    stmt.bindNull(28);
                } else {
                    // Binding the same getId() value as position 1 is what keeps the row's key
                    // unchanged during a full update.
                    stmt.bindLong(28, value.getId());
                }
            }
        };
        // Holder for the mark-as-synced statement; its SQL takes only the id, because the new
        // value is fixed.
        this.__preparedStmtOfUpdateCoopMemberStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The constant 1 marks a row as synced; getCoopMembersBySync selects is_sync = 0,
                // so a row updated here no longer appears in that list.
                final String _query = "UPDATE member SET is_sync = 1 WHERE id = ?";
                return _query;
            }
        };
        // Holder for the statement that sets a row's member_id; the id that picks the row is the
        // second placeholder.
        this.__preparedStmtOfUpdateCoopMemberMemberId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the new member_id and placeholder 2 the row id;
                // updateCoopMemberMemberId binds them in that order.
                final String _query = "UPDATE member SET member_id = ?  WHERE id = ?";
                return _query;
            }
        };
        // Holder for the statement that stores a remark in sync_fail_remark; it leaves is_sync and
        // every other column as they are.
        this.__preparedStmtOfUpdateCoopMemberMemberSyncFail = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the remark and placeholder 2 the row id, matching the binding
                // order in updateCoopMemberMemberSyncFail.
                final String _query = "UPDATE member SET sync_fail_remark = ?  WHERE id = ?";
                return _query;
            }
        };
    }

    /**
     * Adds one member through the insertion adapter inside its own transaction. Because of OR
     * IGNORE, a skipped row and a written row look the same to the caller, since nothing is
     * returned.
     */
    @Override
    public void insert(CoopMember member) {
        // The transaction has to begin before the adapter runs so that its statement is part of
        // it.
        __db.beginTransaction();
        try {
            // The adapter binds all 27 values from the member and executes the INSERT once.
            __insertionAdapterOfCoopMember.insert(member);
            // Reached only when the insert did not throw; without this call endTransaction would
            // roll the insert back.
            __db.setTransactionSuccessful();
        } finally {
            // Runs on both paths: it commits after a success and rolls back when an exception
            // skipped the line above.
            __db.endTransaction();
        }
    }

    /**
     * Removes the row whose id equals member.getId(), inside its own transaction.
     */
    @Override
    public void delete(CoopMember member) {
        __db.beginTransaction();
        try {
            // handle reports how many rows it deleted, but that count is dropped here, so a caller
            // cannot tell whether the id existed.
            __deletionAdapterOfCoopMember.handle(member);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Rewrites every column of the row with the member's id, inside its own transaction; a member
     * whose id matches no row changes nothing and raises no error.
     */
    @Override
    public void update(CoopMember member) {
        __db.beginTransaction();
        try {
            // As in delete, the row count from handle is not passed back, and a constraint failure
            // under OR ABORT throws out of this method after the rollback.
            __updateAdapterOfCoopMember.handle(member);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Marks one row as synced and returns how many rows changed, for example 1 when a row has the
     * id and 0 when none has. A return of 0 lets callers see that the id was not found.
     */
    @Override
    public int updateCoopMemberStatus(long id) {
        // The shared statement has to be acquired before any value can be bound, because the
        // values are set on the object that acquire returns.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCoopMemberStatus.acquire();
        int _argIndex = 1;
        // The id is bound before the transaction begins; binding only sets the argument and does
        // not touch the table.
        _stmt.bindLong(_argIndex, id);
        // The UPDATE runs inside a transaction so that it commits or rolls back as one step.
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows the UPDATE changed, and that number
            // becomes the method's result.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // The transaction ends first, then the statement is released; both are in finally, so
            // they run even when the update throws.
            __db.endTransaction();
            // Release hands the statement back to its holder so later calls can use it again; it
            // is not used again after this line.
            __preparedStmtOfUpdateCoopMemberStatus.release(_stmt);
        }
    }

    /**
     * Sets member_id for one row and returns the number of rows changed. Passing null stores NULL,
     * and since `member_id` = ? is never true for NULL, getCoopMemberByMemberId can then no longer
     * find that row.
     */
    @Override
    public int updateCoopMemberMemberId(String memberid, long id) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCoopMemberMemberId.acquire();
        int _argIndex = 1;
        // A null memberid goes through bindNull, because bindString does not accept null.
        if (memberid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, memberid);
        }
        // Index 2 is the WHERE id placeholder; the indexes follow the order of the ? marks in the
        // SQL.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateCoopMemberMemberId.release(_stmt);
        }
    }

    /**
     * Stores a failure remark on one row and returns the number of rows changed, 0 for an unknown
     * id. It does not change is_sync, so a row stored with 0 stays in getCoopMembersBySync's
     * result after a remark is saved.
     */
    @Override
    public int updateCoopMemberMemberSyncFail(String remark, long id) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCoopMemberMemberSyncFail.acquire();
        int _argIndex = 1;
        // A null remark stores NULL, which clears any earlier remark on that row.
        if (remark == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, remark);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // The row count is read inside the transaction and returned only after
            // setTransactionSuccessful, so a returned value always belongs to a committed change.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateCoopMemberMemberSyncFail.release(_stmt);
        }
    }

    /**
     * Returns every member, sorted by create_date from highest to lowest. The column holds text,
     * so the sort compares characters: in descending order "9" comes before "10" because '9' is
     * greater than '1'. Rows with a NULL create_date come last, since SQLite ranks NULL below any
     * value. An empty table gives an empty list, not null.
     */
    @Override
    public List<CoopMember> getCoopMembers() {
        // No WHERE clause and no arguments, so the whole table is read in one query.
        final String _sql = "Select * from member order by create_date desc";
        // The second argument is the number of bind arguments, here 0; the pooled query must be
        // released once the cursor is done with it, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Indexes are looked up by name once, before the loop, because SELECT * gives
            // positions that depend on the table layout. A missing column makes
            // getColumnIndexOrThrow throw before any row is read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfSurname = _cursor.getColumnIndexOrThrow("surname");
            final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
            final int _cursorIndexOfOtherName = _cursor.getColumnIndexOrThrow("other_name");
            final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
            final int _cursorIndexOfDateOfBirth = _cursor.getColumnIndexOrThrow("date_of_birth");
            final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
            final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
            final int _cursorIndexOfLandAcreage = _cursor.getColumnIndexOrThrow("land_acreage");
            final int _cursorIndexOfProducts = _cursor.getColumnIndexOrThrow("products");
            final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
            final int _cursorIndexOfCounty = _cursor.getColumnIndexOrThrow("county");
            final int _cursorIndexOfSubCounty = _cursor.getColumnIndexOrThrow("sub_county");
            final int _cursorIndexOfVillage = _cursor.getColumnIndexOrThrow("village");
            final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
            final int _cursorIndexOfNin = _cursor.getColumnIndexOrThrow("nin");
            final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
            final int _cursorIndexOfIsSync = _cursor.getColumnIndexOrThrow("is_sync");
            final int _cursorIndexOfIsRefugee = _cursor.getColumnIndexOrThrow("is_refugee");
            final int _cursorIndexOfSyncFailRemark = _cursor.getColumnIndexOrThrow("sync_fail_remark");
            final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
            final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
            final int _cursorIndexOfCoopertive = _cursor.getColumnIndexOrThrow("coopertive");
            final int _cursorIndexOfCoopRole = _cursor.getColumnIndexOrThrow("coop_role");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
            // The list capacity is set to the cursor's row count, so adding rows never grows it;
            // with zero rows the list is simply empty.
            final List<CoopMember> _result = new ArrayList<CoopMember>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext both advances and ends the
            // loop after the last row.
            while (_cursor.moveToNext()) {
                final CoopMember _item;
                _item = new CoopMember();
                final Integer _tmpId;
                // getInt has no way to return null, so isNull is checked first to keep a NULL id
                // as a null Integer rather than a number.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpSurname;
                // getString returns null for a NULL column, which is why the string fields are
                // copied without a null check.
                _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                _item.setSurname(_tmpSurname);
                final String _tmpFirst_name;
                _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
                _item.setFirst_name(_tmpFirst_name);
                final String _tmpOther_name;
                _tmpOther_name = _cursor.getString(_cursorIndexOfOtherName);
                _item.setOther_name(_tmpOther_name);
                final String _tmpGender;
                _tmpGender = _cursor.getString(_cursorIndexOfGender);
                _item.setGender(_tmpGender);
                final String _tmpDate_of_birth;
                _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
                _item.setDate_of_birth(_tmpDate_of_birth);
                final String _tmpPhone_number;
                _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
                _item.setPhone_number(_tmpPhone_number);
                final String _tmpEmail;
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                _item.setEmail(_tmpEmail);
                final String _tmpLand_acreage;
                _tmpLand_acreage = _cursor.getString(_cursorIndexOfLandAcreage);
                _item.setLand_acreage(_tmpLand_acreage);
                final String _tmpProducts;
                _tmpProducts = _cursor.getString(_cursorIndexOfProducts);
                _item.setProducts(_tmpProducts);
                final String _tmpRole;
                _tmpRole = _cursor.getString(_cursorIndexOfRole);
                _item.setRole(_tmpRole);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                _item.setImage(_tmpImage);
                final String _tmpDistrict;
                _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
                _item.setDistrict(_tmpDistrict);
                final String _tmpCounty;
                _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
                _item.setCounty(_tmpCounty);
                final String _tmpSub_county;
                _tmpSub_county = _cursor.getString(_cursorIndexOfSubCounty);
                _item.setSub_county(_tmpSub_county);
                final String _tmpVillage;
                _tmpVillage = _cursor.getString(_cursorIndexOfVillage);
                _item.setVillage(_tmpVillage);
                final String _tmpMember_id;
                _tmpMember_id = _cursor.getString(_cursorIndexOfMemberId);
                _item.setMember_id(_tmpMember_id);
                final String _tmpNin;
                _tmpNin = _cursor.getString(_cursorIndexOfNin);
                _item.setNin(_tmpNin);
                final String _tmpGps;
                _tmpGps = _cursor.getString(_cursorIndexOfGps);
                _item.setGps(_tmpGps);
                final Boolean _tmpIs_sync;
                final Integer _tmp;
                // is_sync is read as an Integer first so that NULL can stay null instead of
                // becoming false.
                if (_cursor.isNull(_cursorIndexOfIsSync)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsSync);
                }
                // Any nonzero value counts as true: stored 1 gives true, 0 gives false, 2 would
                // also give true, and NULL gives null.
                _tmpIs_sync = _tmp == null ? null : _tmp != 0;
                _item.setIs_sync(_tmpIs_sync);
                final Boolean _tmpIs_refugee;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsRefugee)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsRefugee);
                }
                _tmpIs_refugee = _tmp_1 == null ? null : _tmp_1 != 0;
                _item.setIs_refugee(_tmpIs_refugee);
                final String _tmpSync_fail_remark;
                _tmpSync_fail_remark = _cursor.getString(_cursorIndexOfSyncFailRemark);
                _item.setSync_fail_remark(_tmpSync_fail_remark);
                final String _tmpCreate_date;
                _tmpCreate_date = _cursor.getString(_cursorIndexOfCreateDate);
                _item.setCreate_date(_tmpCreate_date);
                final String _tmpUpdate_date;
                _tmpUpdate_date = _cursor.getString(_cursorIndexOfUpdateDate);
                _item.setUpdate_date(_tmpUpdate_date);
                final String _tmpCoopertive;
                _tmpCoopertive = _cursor.getString(_cursorIndexOfCoopertive);
                _item.setCoopertive(_tmpCoopertive);
                final String _tmpCoop_role;
                _tmpCoop_role = _cursor.getString(_cursorIndexOfCoopRole);
                _item.setCoop_role(_tmpCoop_role);
                final byte[] _tmpImage_url;
                // image_url comes back as the stored bytes through getBlob, matching the bindBlob
                // used when writing.
                _tmpImage_url = _cursor.getBlob(_cursorIndexOfImageUrl);
                _item.setImage_url(_tmpImage_url);
                _result.add(_item);
            }
            // Every row has been copied into the list before returning, so callers never read from
            // the cursor, which is closed next.
            return _result;
        } finally {
            // Closing the cursor and releasing the query happen in finally, so both run even when
            // a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns members whose coopertive text equals the argument exactly, sorted by create_date in
     * descending text order, as in getCoopMembers. No match gives an empty list.
     */
    @Override
    public List<CoopMember> getCoopMembersByCoop(String coopertive) {
        // `=` on text is an exact comparison, so values differing only in case or in trailing
        // spaces are different cooperatives here.
        final String _sql = "Select * from member where coopertive = ? order by create_date desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds NULL, and `coopertive` = NULL is never true, so a null cooperative
        // always yields an empty list.
        if (coopertive == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, coopertive);
        }
        // The query runs with the single bound argument; the pooled statement is held until the
        // finally block releases it.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfSurname = _cursor.getColumnIndexOrThrow("surname");
            final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
            final int _cursorIndexOfOtherName = _cursor.getColumnIndexOrThrow("other_name");
            final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
            final int _cursorIndexOfDateOfBirth = _cursor.getColumnIndexOrThrow("date_of_birth");
            final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
            final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
            final int _cursorIndexOfLandAcreage = _cursor.getColumnIndexOrThrow("land_acreage");
            final int _cursorIndexOfProducts = _cursor.getColumnIndexOrThrow("products");
            final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
            final int _cursorIndexOfCounty = _cursor.getColumnIndexOrThrow("county");
            final int _cursorIndexOfSubCounty = _cursor.getColumnIndexOrThrow("sub_county");
            final int _cursorIndexOfVillage = _cursor.getColumnIndexOrThrow("village");
            final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
            final int _cursorIndexOfNin = _cursor.getColumnIndexOrThrow("nin");
            final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
            final int _cursorIndexOfIsSync = _cursor.getColumnIndexOrThrow("is_sync");
            final int _cursorIndexOfIsRefugee = _cursor.getColumnIndexOrThrow("is_refugee");
            final int _cursorIndexOfSyncFailRemark = _cursor.getColumnIndexOrThrow("sync_fail_remark");
            final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
            final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
            final int _cursorIndexOfCoopertive = _cursor.getColumnIndexOrThrow("coopertive");
            final int _cursorIndexOfCoopRole = _cursor.getColumnIndexOrThrow("coop_role");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
            // The list is created before the loop, so a cooperative with no members returns an
            // empty list and never null.
            final List<CoopMember> _result = new ArrayList<CoopMember>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CoopMember _item;
                _item = new CoopMember();
                final Integer _tmpId;
                // Same id handling as in getCoopMembers: a NULL id stays null.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpSurname;
                _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                _item.setSurname(_tmpSurname);
                final String _tmpFirst_name;
                _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
                _item.setFirst_name(_tmpFirst_name);
                final String _tmpOther_name;
                _tmpOther_name = _cursor.getString(_cursorIndexOfOtherName);
                _item.setOther_name(_tmpOther_name);
                final String _tmpGender;
                _tmpGender = _cursor.getString(_cursorIndexOfGender);
                _item.setGender(_tmpGender);
                final String _tmpDate_of_birth;
                _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
                _item.setDate_of_birth(_tmpDate_of_birth);
                final String _tmpPhone_number;
                _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
                _item.setPhone_number(_tmpPhone_number);
                final String _tmpEmail;
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                _item.setEmail(_tmpEmail);
                final String _tmpLand_acreage;
                _tmpLand_acreage = _cursor.getString(_cursorIndexOfLandAcreage);
                _item.setLand_acreage(_tmpLand_acreage);
                final String _tmpProducts;
                _tmpProducts = _cursor.getString(_cursorIndexOfProducts);
                _item.setProducts(_tmpProducts);
                final String _tmpRole;
                _tmpRole = _cursor.getString(_cursorIndexOfRole);
                _item.setRole(_tmpRole);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                _item.setImage(_tmpImage);
                final String _tmpDistrict;
                _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
                _item.setDistrict(_tmpDistrict);
                final String _tmpCounty;
                _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
                _item.setCounty(_tmpCounty);
                final String _tmpSub_county;
                _tmpSub_county = _cursor.getString(_cursorIndexOfSubCounty);
                _item.setSub_county(_tmpSub_county);
                final String _tmpVillage;
                _tmpVillage = _cursor.getString(_cursorIndexOfVillage);
                _item.setVillage(_tmpVillage);
                final String _tmpMember_id;
                _tmpMember_id = _cursor.getString(_cursorIndexOfMemberId);
                _item.setMember_id(_tmpMember_id);
                final String _tmpNin;
                _tmpNin = _cursor.getString(_cursorIndexOfNin);
                _item.setNin(_tmpNin);
                final String _tmpGps;
                _tmpGps = _cursor.getString(_cursorIndexOfGps);
                _item.setGps(_tmpGps);
                final Boolean _tmpIs_sync;
                final Integer _tmp;
                // is_sync and is_refugee are decoded the same way as in getCoopMembers: nonzero
                // means true, zero false, NULL null.
                if (_cursor.isNull(_cursorIndexOfIsSync)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsSync);
                }
                // An unset flag therefore reaches the CoopMember as null, so code that unboxes it
                // must handle null.
                _tmpIs_sync = _tmp == null ? null : _tmp != 0;
                _item.setIs_sync(_tmpIs_sync);
                final Boolean _tmpIs_refugee;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsRefugee)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsRefugee);
                }
                _tmpIs_refugee = _tmp_1 == null ? null : _tmp_1 != 0;
                _item.setIs_refugee(_tmpIs_refugee);
                final String _tmpSync_fail_remark;
                _tmpSync_fail_remark = _cursor.getString(_cursorIndexOfSyncFailRemark);
                _item.setSync_fail_remark(_tmpSync_fail_remark);
                final String _tmpCreate_date;
                _tmpCreate_date = _cursor.getString(_cursorIndexOfCreateDate);
                _item.setCreate_date(_tmpCreate_date);
                final String _tmpUpdate_date;
                _tmpUpdate_date = _cursor.getString(_cursorIndexOfUpdateDate);
                _item.setUpdate_date(_tmpUpdate_date);
                final String _tmpCoopertive;
                _tmpCoopertive = _cursor.getString(_cursorIndexOfCoopertive);
                _item.setCoopertive(_tmpCoopertive);
                final String _tmpCoop_role;
                _tmpCoop_role = _cursor.getString(_cursorIndexOfCoopRole);
                _item.setCoop_role(_tmpCoop_role);
                final byte[] _tmpImage_url;
                // The blob column is copied as a byte array; NULL gives null.
                _tmpImage_url = _cursor.getBlob(_cursorIndexOfImageUrl);
                _item.setImage_url(_tmpImage_url);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing in finally here too, so an exception while copying a row still frees the
            // cursor and the pooled query.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the member whose id matches, or null when none does. If several rows matched, only
     * the first one the cursor gives is read.
     */
    @Override
    public CoopMember getCoopMemberById(Integer id) {
        // The id is bound as an integer, whose text has no '%' or '_', so LIKE matches only an id
        // with the same digits: 7 finds id 7 but not 17.
        final String _sql = "SELECT * FROM member where id LIKE  ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL; LIKE with NULL is never true, so the query finds nothing and the
        // method returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, id);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfSurname = _cursor.getColumnIndexOrThrow("surname");
            final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
            final int _cursorIndexOfOtherName = _cursor.getColumnIndexOrThrow("other_name");
            final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
            final int _cursorIndexOfDateOfBirth = _cursor.getColumnIndexOrThrow("date_of_birth");
            final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
            final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
            final int _cursorIndexOfLandAcreage = _cursor.getColumnIndexOrThrow("land_acreage");
            final int _cursorIndexOfProducts = _cursor.getColumnIndexOrThrow("products");
            final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
            final int _cursorIndexOfCounty = _cursor.getColumnIndexOrThrow("county");
            final int _cursorIndexOfSubCounty = _cursor.getColumnIndexOrThrow("sub_county");
            final int _cursorIndexOfVillage = _cursor.getColumnIndexOrThrow("village");
            final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
            final int _cursorIndexOfNin = _cursor.getColumnIndexOrThrow("nin");
            final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
            final int _cursorIndexOfIsSync = _cursor.getColumnIndexOrThrow("is_sync");
            final int _cursorIndexOfIsRefugee = _cursor.getColumnIndexOrThrow("is_refugee");
            final int _cursorIndexOfSyncFailRemark = _cursor.getColumnIndexOrThrow("sync_fail_remark");
            final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
            final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
            final int _cursorIndexOfCoopertive = _cursor.getColumnIndexOrThrow("coopertive");
            final int _cursorIndexOfCoopRole = _cursor.getColumnIndexOrThrow("coop_role");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
            final CoopMember _result;
            // moveToFirst is false when no row matched, which leads to the null result below; when
            // it is true, only that first row is copied.
            if(_cursor.moveToFirst()) {
                _result = new CoopMember();
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    // A stored id outside int range would not fit here, because getInt reads the
                    // column as a 32-bit value.
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final String _tmpSurname;
                _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                _result.setSurname(_tmpSurname);
                final String _tmpFirst_name;
                _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
                _result.setFirst_name(_tmpFirst_name);
                final String _tmpOther_name;
                _tmpOther_name = _cursor.getString(_cursorIndexOfOtherName);
                _result.setOther_name(_tmpOther_name);
                final String _tmpGender;
                _tmpGender = _cursor.getString(_cursorIndexOfGender);
                _result.setGender(_tmpGender);
                final String _tmpDate_of_birth;
                _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
                _result.setDate_of_birth(_tmpDate_of_birth);
                final String _tmpPhone_number;
                _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
                _result.setPhone_number(_tmpPhone_number);
                final String _tmpEmail;
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                _result.setEmail(_tmpEmail);
                final String _tmpLand_acreage;
                _tmpLand_acreage = _cursor.getString(_cursorIndexOfLandAcreage);
                _result.setLand_acreage(_tmpLand_acreage);
                final String _tmpProducts;
                _tmpProducts = _cursor.getString(_cursorIndexOfProducts);
                _result.setProducts(_tmpProducts);
                final String _tmpRole;
                _tmpRole = _cursor.getString(_cursorIndexOfRole);
                _result.setRole(_tmpRole);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                _result.setImage(_tmpImage);
                final String _tmpDistrict;
                _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
                _result.setDistrict(_tmpDistrict);
                final String _tmpCounty;
                _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
                _result.setCounty(_tmpCounty);
                final String _tmpSub_county;
                _tmpSub_county = _cursor.getString(_cursorIndexOfSubCounty);
                _result.setSub_county(_tmpSub_county);
                final String _tmpVillage;
                _tmpVillage = _cursor.getString(_cursorIndexOfVillage);
                _result.setVillage(_tmpVillage);
                final String _tmpMember_id;
                _tmpMember_id = _cursor.getString(_cursorIndexOfMemberId);
                _result.setMember_id(_tmpMember_id);
                final String _tmpNin;
                _tmpNin = _cursor.getString(_cursorIndexOfNin);
                _result.setNin(_tmpNin);
                final String _tmpGps;
                _tmpGps = _cursor.getString(_cursorIndexOfGps);
                _result.setGps(_tmpGps);
                final Boolean _tmpIs_sync;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsSync)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsSync);
                }
                _tmpIs_sync = _tmp == null ? null : _tmp != 0;
                _result.setIs_sync(_tmpIs_sync);
                final Boolean _tmpIs_refugee;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsRefugee)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsRefugee);
                }
                _tmpIs_refugee = _tmp_1 == null ? null : _tmp_1 != 0;
                _result.setIs_refugee(_tmpIs_refugee);
                final String _tmpSync_fail_remark;
                _tmpSync_fail_remark = _cursor.getString(_cursorIndexOfSyncFailRemark);
                _result.setSync_fail_remark(_tmpSync_fail_remark);
                final String _tmpCreate_date;
                _tmpCreate_date = _cursor.getString(_cursorIndexOfCreateDate);
                _result.setCreate_date(_tmpCreate_date);
                final String _tmpUpdate_date;
                _tmpUpdate_date = _cursor.getString(_cursorIndexOfUpdateDate);
                _result.setUpdate_date(_tmpUpdate_date);
                final String _tmpCoopertive;
                _tmpCoopertive = _cursor.getString(_cursorIndexOfCoopertive);
                _result.setCoopertive(_tmpCoopertive);
                final String _tmpCoop_role;
                _tmpCoop_role = _cursor.getString(_cursorIndexOfCoopRole);
                _result.setCoop_role(_tmpCoop_role);
                final byte[] _tmpImage_url;
                _tmpImage_url = _cursor.getBlob(_cursorIndexOfImageUrl);
                _result.setImage_url(_tmpImage_url);
            } else {
                // Callers get null for "not found", so they must check it before use.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up a member by its member_id text and returns the first matching row or null. A null
     * argument binds NULL, which never equals anything, so it always returns null. The SQL has no
     * ORDER BY, so when several rows share a member_id it does not fix which one is returned.
     */
    @Override
    public CoopMember getCoopMemberByMemberId(String member_id) {
        // An exact match, so '%', '_' and letter case in the argument find no other member.
        final String _sql = "SELECT * FROM member where member_id =  ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // bindString does not accept null, so null goes through bindNull like the other string
        // arguments.
        if (member_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, member_id);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfSurname = _cursor.getColumnIndexOrThrow("surname");
            final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
            final int _cursorIndexOfOtherName = _cursor.getColumnIndexOrThrow("other_name");
            final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
            final int _cursorIndexOfDateOfBirth = _cursor.getColumnIndexOrThrow("date_of_birth");
            final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
            final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
            final int _cursorIndexOfLandAcreage = _cursor.getColumnIndexOrThrow("land_acreage");
            final int _cursorIndexOfProducts = _cursor.getColumnIndexOrThrow("products");
            final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
            final int _cursorIndexOfCounty = _cursor.getColumnIndexOrThrow("county");
            final int _cursorIndexOfSubCounty = _cursor.getColumnIndexOrThrow("sub_county");
            final int _cursorIndexOfVillage = _cursor.getColumnIndexOrThrow("village");
            final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
            final int _cursorIndexOfNin = _cursor.getColumnIndexOrThrow("nin");
            final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
            final int _cursorIndexOfIsSync = _cursor.getColumnIndexOrThrow("is_sync");
            final int _cursorIndexOfIsRefugee = _cursor.getColumnIndexOrThrow("is_refugee");
            final int _cursorIndexOfSyncFailRemark = _cursor.getColumnIndexOrThrow("sync_fail_remark");
            final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
            final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
            final int _cursorIndexOfCoopertive = _cursor.getColumnIndexOrThrow("coopertive");
            final int _cursorIndexOfCoopRole = _cursor.getColumnIndexOrThrow("coop_role");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
            final CoopMember _result;
            // Only the first row is read; any further rows with the same member_id are ignored.
            if(_cursor.moveToFirst()) {
                _result = new CoopMember();
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final String _tmpSurname;
                _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                _result.setSurname(_tmpSurname);
                final String _tmpFirst_name;
                _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
                _result.setFirst_name(_tmpFirst_name);
                final String _tmpOther_name;
                _tmpOther_name = _cursor.getString(_cursorIndexOfOtherName);
                _result.setOther_name(_tmpOther_name);
                final String _tmpGender;
                _tmpGender = _cursor.getString(_cursorIndexOfGender);
                _result.setGender(_tmpGender);
                final String _tmpDate_of_birth;
                _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
                _result.setDate_of_birth(_tmpDate_of_birth);
                final String _tmpPhone_number;
                _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
                _result.setPhone_number(_tmpPhone_number);
                final String _tmpEmail;
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                _result.setEmail(_tmpEmail);
                final String _tmpLand_acreage;
                _tmpLand_acreage = _cursor.getString(_cursorIndexOfLandAcreage);
                _result.setLand_acreage(_tmpLand_acreage);
                final String _tmpProducts;
                _tmpProducts = _cursor.getString(_cursorIndexOfProducts);
                _result.setProducts(_tmpProducts);
                final String _tmpRole;
                _tmpRole = _cursor.getString(_cursorIndexOfRole);
                _result.setRole(_tmpRole);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                _result.setImage(_tmpImage);
                final String _tmpDistrict;
                _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
                _result.setDistrict(_tmpDistrict);
                final String _tmpCounty;
                _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
                _result.setCounty(_tmpCounty);
                final String _tmpSub_county;
                _tmpSub_county = _cursor.getString(_cursorIndexOfSubCounty);
                _result.setSub_county(_tmpSub_county);
                final String _tmpVillage;
                _tmpVillage = _cursor.getString(_cursorIndexOfVillage);
                _result.setVillage(_tmpVillage);
                final String _tmpMember_id;
                _tmpMember_id = _cursor.getString(_cursorIndexOfMemberId);
                _result.setMember_id(_tmpMember_id);
                final String _tmpNin;
                _tmpNin = _cursor.getString(_cursorIndexOfNin);
                _result.setNin(_tmpNin);
                final String _tmpGps;
                _tmpGps = _cursor.getString(_cursorIndexOfGps);
                _result.setGps(_tmpGps);
                final Boolean _tmpIs_sync;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsSync)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsSync);
                }
                _tmpIs_sync = _tmp == null ? null : _tmp != 0;
                _result.setIs_sync(_tmpIs_sync);
                final Boolean _tmpIs_refugee;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsRefugee)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsRefugee);
                }
                _tmpIs_refugee = _tmp_1 == null ? null : _tmp_1 != 0;
                _result.setIs_refugee(_tmpIs_refugee);
                final String _tmpSync_fail_remark;
                _tmpSync_fail_remark = _cursor.getString(_cursorIndexOfSyncFailRemark);
                _result.setSync_fail_remark(_tmpSync_fail_remark);
                final String _tmpCreate_date;
                _tmpCreate_date = _cursor.getString(_cursorIndexOfCreateDate);
                _result.setCreate_date(_tmpCreate_date);
                final String _tmpUpdate_date;
                _tmpUpdate_date = _cursor.getString(_cursorIndexOfUpdateDate);
                _result.setUpdate_date(_tmpUpdate_date);
                final String _tmpCoopertive;
                _tmpCoopertive = _cursor.getString(_cursorIndexOfCoopertive);
                _result.setCoopertive(_tmpCoopertive);
                final String _tmpCoop_role;
                _tmpCoop_role = _cursor.getString(_cursorIndexOfCoopRole);
                _result.setCoop_role(_tmpCoop_role);
                final byte[] _tmpImage_url;
                _tmpImage_url = _cursor.getBlob(_cursorIndexOfImageUrl);
                _result.setImage_url(_tmpImage_url);
            } else {
                _result = null;
            }
            // The result is either a fully filled CoopMember or null; there is no partly filled
            // object.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the members still waiting to sync, that is, rows whose is_sync is stored as 0. Rows
     * with is_sync NULL are left out, because NULL = 0 is not true in SQL. The SQL has no ORDER
     * BY, so it does not fix the order. A row leaves this list once updateCoopMemberStatus sets
     * its is_sync to 1.
     */
    @Override
    public List<CoopMember> getCoopMembersBySync() {
        // The filter compares with the integer 0, which is what the adapters store for a false
        // is_sync.
        final String _sql = "Select * from member where is_sync = 0";
        // No bind arguments are needed, because the value 0 is part of the SQL text.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfSurname = _cursor.getColumnIndexOrThrow("surname");
            final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
            final int _cursorIndexOfOtherName = _cursor.getColumnIndexOrThrow("other_name");
            final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
            final int _cursorIndexOfDateOfBirth = _cursor.getColumnIndexOrThrow("date_of_birth");
            final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
            final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
            final int _cursorIndexOfLandAcreage = _cursor.getColumnIndexOrThrow("land_acreage");
            final int _cursorIndexOfProducts = _cursor.getColumnIndexOrThrow("products");
            final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
            final int _cursorIndexOfCounty = _cursor.getColumnIndexOrThrow("county");
            final int _cursorIndexOfSubCounty = _cursor.getColumnIndexOrThrow("sub_county");
            final int _cursorIndexOfVillage = _cursor.getColumnIndexOrThrow("village");
            final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
            final int _cursorIndexOfNin = _cursor.getColumnIndexOrThrow("nin");
            final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
            final int _cursorIndexOfIsSync = _cursor.getColumnIndexOrThrow("is_sync");
            final int _cursorIndexOfIsRefugee = _cursor.getColumnIndexOrThrow("is_refugee");
            final int _cursorIndexOfSyncFailRemark = _cursor.getColumnIndexOrThrow("sync_fail_remark");
            final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
            final int _cursorIndexOfUpdateDate = _cursor.getColumnIndexOrThrow("update_date");
            final int _cursorIndexOfCoopertive = _cursor.getColumnIndexOrThrow("coopertive");
            final int _cursorIndexOfCoopRole = _cursor.getColumnIndexOrThrow("coop_role");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
            // An empty list, not null, means no row is stored with is_sync 0.
            final List<CoopMember> _result = new ArrayList<CoopMember>(_cursor.getCount());
            // Each row is copied with the same column mapping as in getCoopMembers.
            while (_cursor.moveToNext()) {
                final CoopMember _item;
                _item = new CoopMember();
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpSurname;
                _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                _item.setSurname(_tmpSurname);
                final String _tmpFirst_name;
                _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
                _item.setFirst_name(_tmpFirst_name);
                final String _tmpOther_name;
                _tmpOther_name = _cursor.getString(_cursorIndexOfOtherName);
                _item.setOther_name(_tmpOther_name);
                final String _tmpGender;
                _tmpGender = _cursor.getString(_cursorIndexOfGender);
                _item.setGender(_tmpGender);
                final String _tmpDate_of_birth;
                _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
                _item.setDate_of_birth(_tmpDate_of_birth);
                final String _tmpPhone_number;
                _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
                _item.setPhone_number(_tmpPhone_number);
                final String _tmpEmail;
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                _item.setEmail(_tmpEmail);
                final String _tmpLand_acreage;
                _tmpLand_acreage = _cursor.getString(_cursorIndexOfLandAcreage);
                _item.setLand_acreage(_tmpLand_acreage);
                final String _tmpProducts;
                _tmpProducts = _cursor.getString(_cursorIndexOfProducts);
                _item.setProducts(_tmpProducts);
                final String _tmpRole;
                _tmpRole = _cursor.getString(_cursorIndexOfRole);
                _item.setRole(_tmpRole);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                _item.setImage(_tmpImage);
                final String _tmpDistrict;
                _tmpDistrict = _cursor.getString(_cursorIndexOfDistrict);
                _item.setDistrict(_tmpDistrict);
                final String _tmpCounty;
                _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
                _item.setCounty(_tmpCounty);
                final String _tmpSub_county;
                _tmpSub_county = _cursor.getString(_cursorIndexOfSubCounty);
                _item.setSub_county(_tmpSub_county);
                final String _tmpVillage;
                _tmpVillage = _cursor.getString(_cursorIndexOfVillage);
                _item.setVillage(_tmpVillage);
                final String _tmpMember_id;
                _tmpMember_id = _cursor.getString(_cursorIndexOfMemberId);
                _item.setMember_id(_tmpMember_id);
                final String _tmpNin;
                _tmpNin = _cursor.getString(_cursorIndexOfNin);
                _item.setNin(_tmpNin);
                final String _tmpGps;
                _tmpGps = _cursor.getString(_cursorIndexOfGps);
                _item.setGps(_tmpGps);
                final Boolean _tmpIs_sync;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsSync)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsSync);
                }
                // The WHERE clause picks only rows stored with 0, so every member in this list
                // reads is_sync false.
                _tmpIs_sync = _tmp == null ? null : _tmp != 0;
                _item.setIs_sync(_tmpIs_sync);
                final Boolean _tmpIs_refugee;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsRefugee)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsRefugee);
                }
                // is_refugee is not filtered, so in this list it can still be true, false or null.
                _tmpIs_refugee = _tmp_1 == null ? null : _tmp_1 != 0;
                _item.setIs_refugee(_tmpIs_refugee);
                final String _tmpSync_fail_remark;
                _tmpSync_fail_remark = _cursor.getString(_cursorIndexOfSyncFailRemark);
                _item.setSync_fail_remark(_tmpSync_fail_remark);
                final String _tmpCreate_date;
                _tmpCreate_date = _cursor.getString(_cursorIndexOfCreateDate);
                _item.setCreate_date(_tmpCreate_date);
                final String _tmpUpdate_date;
                _tmpUpdate_date = _cursor.getString(_cursorIndexOfUpdateDate);
                _item.setUpdate_date(_tmpUpdate_date);
                final String _tmpCoopertive;
                _tmpCoopertive = _cursor.getString(_cursorIndexOfCoopertive);
                _item.setCoopertive(_tmpCoopertive);
                final String _tmpCoop_role;
                _tmpCoop_role = _cursor.getString(_cursorIndexOfCoopRole);
                _item.setCoop_role(_tmpCoop_role);
                final byte[] _tmpImage_url;
                _tmpImage_url = _cursor.getBlob(_cursorIndexOfImageUrl);
                _item.setImage_url(_tmpImage_url);
                _result.add(_item);
            }
            // The list is complete before the cursor is closed, so callers can mark each member
            // synced afterwards without reading a closed cursor.
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
