/*
 * Tests the member list and two-step registration, a business profile form followed by a product
 * checklist. memberList logs in and runs the member refresh so the cooperative's three members are
 * stored. It then inserts any extra local members and opens the list from the registration tile;
 * every test starts there. A registration is checked against the backend's member list rather than
 * against the local screen.
 */
package com.valtavik.genu;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtavik.genu.models.database.CoopMember;
import com.valtavik.genu.service.ContentUpdate;
import com.valtavik.genu.ui.MainActivity;
import com.valtavik.genu.ui.member.MemberList;
import com.valtavik.genu.ui.member.XBusinessProfile;
import com.valtavik.genu.ui.member.XMemberProduct;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 and 9: the member list and registering a member. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest extends AppTest {

    /** The member list after the refresh, with these members also kept locally. */
    private MemberList memberList(CoopMember... local) {
        MainActivity main = logIn(COOP_USER, COOP_PASSWORD);
        startedService(main, ContentUpdate.class);
        waitUntil(() -> database().coopMemberDAO().getCoopMembersByCoop("1").size() == 3);
        // Extra members are inserted once the refresh has finished, so they join the three
        // refreshed ones in the list.
        for (CoopMember member : local) {
            database().coopMemberDAO().insert(member);
        }
        click(main, R.id.btnRegistration);
        return next(main, MemberList.class);
    }

    /**
     * Fills six profile fields with valid values; the surname is a parameter so a test can leave
     * it empty.
     */
    private static void fill(XBusinessProfile form, String surname) {
        type(form, R.id.edtSurname, surname);
        type(form, R.id.edtFirstName, "Mary");
        type(form, R.id.edtGender, "Female");
        type(form, R.id.edtDateOfBirth, "1990-02-14");
        type(form, R.id.edtPhoneNumber, "0777123456");
        type(form, R.id.edtVillage, "Kapeeka");
    }

    @Test
    public void listShowsTheCoopsMembersTickedAndSearchNarrowsIt() {
        MemberList list = memberList();
        RecyclerView rows = awaitRows(list, R.id.rvMembers, 3);
        // Refreshed members are synced, so the first row shows a tick drawable.
        assertNotNull(((ImageView) row(rows, 0).findViewById(R.id.imageViewSync)).getDrawable());
        // Lowercase "nak" still finds the capitalised surname and leaves one row.
        type(list, R.id.edtSearch, "nak");
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Nakato Annet", rowText(rows, 0, R.id.txtMemberName));
        // The member id is shown in the view named txtAnimalcount.
        assertEquals("KDC-0002", rowText(rows, 0, R.id.txtAnimalcount));
    }

    @Test
    public void memberNotYetSyncedShowsNoTickWhereASyncedOneWas() {
        CoopMember pending = new CoopMember();
        pending.setSurname("Zziwa");
        pending.setFirst_name("Peter");
        pending.setPhone_number("0700999888");
        pending.setMember_id("KDC-0099");
        pending.setCoopertive("1");
        pending.setIs_sync(false);
        MemberList list = memberList(pending);
        RecyclerView rows = awaitRows(list, R.id.rvMembers, 4);
        // Row 0 still carries a tick, so the unsynced member is not the first row, and the search
        // is needed to isolate it.
        assertNotNull(((ImageView) row(rows, 0).findViewById(R.id.imageViewSync)).getDrawable());
        type(list, R.id.edtSearch, "zziwa");
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Zziwa Peter", rowText(rows, 0, R.id.txtMemberName));
        // An unsynced member gets no drawable at all rather than a different image.
        assertNull(((ImageView) row(rows, 0).findViewById(R.id.imageViewSync)).getDrawable());
    }

    @Test
    public void registeringAMemberStoresItWithTheTickedProducts() throws Exception {
        MemberList list = memberList();
        click(list, R.id.btnRegister);
        XBusinessProfile form = next(list, XBusinessProfile.class);
        fill(form, "Achieng");
        click(form, R.id.btnNext);
        XMemberProduct products = next(form, XMemberProduct.class);

        LinearLayout boxes = products.findViewById(R.id.rlcheckboxes);
        // There is one checkbox per product of the cooperative, three here. Ticking the first two
        // gives their names joined by a comma and a space.
        assertEquals(3, boxes.getChildCount());
        ((CheckBox) boxes.getChildAt(0)).setChecked(true);
        ((CheckBox) boxes.getChildAt(1)).setChecked(true);
        click(products, R.id.btnNext);
        awaitNext(products, MemberList.class);

        // The new member is read back from the backend's list for coop 1, where the last element
        // is the newest.
        JSONArray members = new JSONArray(backend("https://api.farmcoop.example/endpoint/member/list/", "{\"cooperative\": \"1\"}"));
        JSONObject mary = members.getJSONObject(members.length() - 1);
        assertEquals("Achieng", mary.getString("surname"));
        // The id is the coop code followed by the next number after the three existing members.
        assertEquals("KDC-0004", mary.getString("member_id"));
        assertEquals("Fresh milk, Ghee", mary.getString("product"));
        assertEquals("Kiboga Dairy Cooperative", mary.getJSONObject("cooperative").getString("name"));
    }

    @Test
    public void emptySurnameKeepsTheFormWithTheFieldMarked() {
        MemberList list = memberList();
        click(list, R.id.btnRegister);
        XBusinessProfile form = next(list, XBusinessProfile.class);
        // An empty surname must stop the form before it reaches the product step.
        fill(form, "");
        click(form, R.id.btnNext);
        assertEquals(form.getString(R.string.error_field_required), error(form, R.id.edtSurname));
        // Other name is optional and gets no error while the surname is marked.
        assertNull(error(form, R.id.edtOtherName));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void registerFieldErrorsShowInADialog() {
        MemberList list = memberList();
        click(list, R.id.btnRegister);
        XBusinessProfile form = next(list, XBusinessProfile.class);
        // Starting the product screen directly, with a profile holding only a surname, leaves the
        // other required fields for the backend to reject.
        Intent intent = new Intent(form, XMemberProduct.class).putExtra("business_profile", "{\"surname\": \"Achieng\"}");
        XMemberProduct products = org.robolectric.Robolectric.buildActivity(XMemberProduct.class, intent).setup().get();
        click(products, R.id.btnNext);
        // The dialog text must begin with the backend's field error, and the screen must stay
        // open.
        assertTrue(awaitDialog().startsWith("This field is required."));
        assertNull(shadowOf(products).getNextStartedActivity());
    }
}
