/*
 * Exercises the Room DAOs against the database instance the app itself obtains. It checks that an
 * insert reusing an existing key is ignored and that lookup tables answer their id and parent
 * queries. It also checks that member rows support the sync-status, member-id and failure-remark
 * updates. Update queries are checked through their returned row counts, where 1 means one row
 * changed and 0 means the id matched nothing.
 */
package com.valtavik.genu;

import com.valtavik.genu.models.database.AppDatabase;
import com.valtavik.genu.models.database.CoopMember;
import com.valtavik.genu.models.database.CoopMemberDAO;
import com.valtavik.genu.models.database.County;
import com.valtavik.genu.models.database.District;
import com.valtavik.genu.models.database.SubCounty;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 19: the local database through Room, opened the way the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest extends AppTest {

    /**
     * Builds an unsynced member with a fixed three-byte image so blob storage can be compared; a
     * null id lets Room generate the key.
     */
    private static CoopMember member(Integer id, String memberId, String coop, String created) {
        CoopMember member = new CoopMember();
        member.setId(id);
        member.setMember_id(memberId);
        member.setFirst_name("Name " + memberId);
        member.setCoopertive(coop);
        member.setCreate_date(created);
        member.setIs_sync(false);
        member.setImage_url(new byte[]{1, 2, 3});
        return member;
    }

    @Test
    public void lookupTablesIgnoreATakenKeyAndAnswerTheirQueries() {
        AppDatabase db = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication());
        District district = new District();
        district.setDistrictId(7);
        district.setDistrictName("Gulu");
        // The second insert reuses district id 7 and is dropped, so the stored name stays the
        // first one until update changes it.
        db.districtDAO().insert(district);
        district.setDistrictName("Not Gulu");
        db.districtDAO().insert(district);
        assertEquals("Gulu", db.districtDAO().getDistrictById(7).getDistrictName());
        db.districtDAO().update(district);
        assertEquals("Not Gulu", db.districtDAO().getDistricts().get(0).getDistrictName());
        db.districtDAO().delete(district);
        assertNull(db.districtDAO().getDistrictById(7));
        // The file check proves getAppDatabase opened the named database on disk rather than in
        // memory.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("necpa_database").exists());

        County county = new County();
        county.setCountyId(70);
        // Parent ids are stored as strings but queried with ints: county 70 is found under
        // district 7, and nothing is found under district 8.
        county.setCountyDistrictId("7");
        db.countyDAO().insert(county);
        assertEquals(Integer.valueOf(70), db.countyDAO().getCountyByDistrict(7).get(0).getCountyId());
        assertEquals(0, db.countyDAO().getCountyByDistrict(8).size());

        SubCounty subCounty = new SubCounty();
        subCounty.setSubCountyId(700);
        subCounty.setSubCountyCountyId("70");
        subCounty.setSubCountyName("Bardege");
        db.subCountyDAO().insert(subCounty);
        assertEquals("Bardege", db.subCountyDAO().getSubCountyById(700).getSubCountyName());
        assertEquals(1, db.subCountyDAO().getSubCountyByCounty(70).size());
    }

    @Test
    public void membersKeepTheirRowsAndAnswerEveryQuery() {
        CoopMemberDAO dao = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).coopMemberDAO();
        dao.insert(member(1, "KDC-0001", "1", "2024-01-01"));
        dao.insert(member(2, "KDC-0002", "1", "2024-02-01"));
        dao.insert(member(3, "MCG-0001", "2", "2024-03-01"));
        // Room fills the null id with the next key, 4, and the insert reusing id 1 is ignored.
        // That leaves four rows, three of them in coop 1.
        dao.insert(member(null, "KDC-0003", "1", "2024-04-01"));
        dao.insert(member(1, "TAKEN", "2", "2030-01-01"));

        assertEquals("KDC-0001", dao.getCoopMemberById(1).getMember_id());
        assertArrayEquals(new byte[]{1, 2, 3}, dao.getCoopMemberById(1).getImage_url());
        List<CoopMember> coop = dao.getCoopMembersByCoop("1");
        assertEquals(3, coop.size());
        // The coop query returns the row inserted last, with generated id 4, first.
        assertEquals("KDC-0003", coop.get(0).getMember_id());
        assertEquals(Integer.valueOf(4), coop.get(0).getId());
        assertEquals(4, dao.getCoopMembers().size());

        // Marking id 2 as synced reports one changed row; id 99 matches nothing and reports 0.
        assertEquals(1, dao.updateCoopMemberStatus(2));
        assertEquals(0, dao.updateCoopMemberStatus(99));
        assertTrue(dao.getCoopMemberByMemberId("KDC-0002").getIs_sync());
        // Of the four rows only id 2 is synced, which leaves three for the unsynced query.
        assertEquals(3, dao.getCoopMembersBySync().size());
        assertEquals(1, dao.updateCoopMemberMemberId("KDC-0099", 3));
        assertEquals(Integer.valueOf(3), dao.getCoopMemberByMemberId("KDC-0099").getId());
        assertEquals(1, dao.updateCoopMemberMemberSyncFail("phone taken", 3));
        assertEquals("phone taken", dao.getCoopMemberById(3).getSync_fail_remark());
        assertEquals(0, dao.updateCoopMemberMemberSyncFail("x", 99));

        CoopMember first = dao.getCoopMemberById(1);
        first.setSurname("Mukasa");
        dao.update(first);
        assertEquals("Mukasa", dao.getCoopMemberById(1).getSurname());
        // update writes the whole row as read, so the sync flag keeps its false value.
        assertFalse(dao.getCoopMemberById(1).getIs_sync());
        dao.delete(first);
        assertNull(dao.getCoopMemberById(1));
        assertEquals(3, dao.getCoopMembers().size());

        // clearAllTables empties every table, so the DAO obtained earlier now sees no rows.
        AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).clearAllTables();
        assertEquals(0, dao.getCoopMembers().size());
    }
}
