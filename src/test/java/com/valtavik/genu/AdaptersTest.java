/*
 * Checks three adapters after a coop user logs in. The phone suggestions are filtered from the
 * members that user's session sees. A member row without checkboxes still reports a tap through
 * its callback. Thin member rows show name, phone and member id. The first two build their lists
 * from a real screen or session, while the third takes a hand-made member list and inspects one
 * inflated row.
 */
package com.valtavik.genu;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valtavik.genu.adapters.AutoCompleteAdapter;
import com.valtavik.genu.adapters.CMemberAdapter;
import com.valtavik.genu.adapters.MultipleMemberListAdapter;
import com.valtavik.genu.models.CoopMember;
import com.valtavik.genu.models.CooperativeMemberThin;
import com.valtavik.genu.ui.MainActivity;
import com.valtavik.genu.ui.member.MemberList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Jobs 20 and 21: the phone number suggestions and the thin member rows; the attendance rows on the member list. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest extends AppTest {

    @Test
    public void phoneSuggestionsComeFromTheMembersTheUserSees() {
        MainActivity main = logIn(COOP_USER, COOP_PASSWORD);
        final AutoCompleteAdapter adapter = new AutoCompleteAdapter(main, android.R.layout.simple_list_item_1);
        // Filtering publishes its results later, so the test polls the count instead of reading it
        // right away.
        adapter.getFilter().filter("07");
        waitUntil(() -> adapter.getCount() == 3);
        // Three numbers match the prefix "07", and they are expected in this order.
        assertEquals(Arrays.asList("0772100200", "0701300400", "0752500600"),
                Arrays.asList(adapter.getItem(0), adapter.getItem(1), adapter.getItem(2)));
        // A longer prefix narrows the same adapter down to a single match.
        adapter.getFilter().filter("0701");
        waitUntil(() -> adapter.getCount() == 1);
        assertEquals("0701300400", adapter.getItem(0));
    }

    /**
     * The final false builds the adapter in its mode without checkboxes, yet a tap on memberWrap
     * must still report the member's id.
     */
    @Test
    public void memberListRowsWithoutCheckboxesTakeTaps() {
        MainActivity main = logIn(COOP_USER, COOP_PASSWORD);
        click(main, R.id.btnRegistration);
        MemberList screen = next(main, MemberList.class);
        CoopMember member = new CoopMember();
        member.setFirstName("Joseph");
        member.setSurname("Mukasa");
        member.setMemberId("KDC-0001");
        member.setPhoneNumber("0772100200");
        member.setShares("10");
        member.setImageUrl("");
        final List<String> chosen = new ArrayList<>();
        // The list is never attached to the screen's layout; row() measures and lays it out so
        // that the view holder exists.
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(new MultipleMemberListAdapter(screen, Arrays.asList(member), ids -> {
            // The list is cleared first, so after the tap it holds only the ids from the latest
            // report.
            chosen.clear();
            chosen.addAll(ids);
        }, false));
        row(list, 0).findViewById(R.id.memberWrap).performClick();
        assertEquals(Arrays.asList("KDC-0001"), chosen);
    }

    @Test
    public void thinMemberRowsShowNamePhoneAndMemberId() {
        MainActivity main = logIn(COOP_USER, COOP_PASSWORD);
        CMemberAdapter adapter = new CMemberAdapter(main, new ArrayList<>(Arrays.asList(
                new CooperativeMemberThin("1", "Mukasa", "Joseph", "", "0772100200", "KDC-0001"),
                new CooperativeMemberThin("2", "Nakato", "Annet", "Joy", "0701300400", "KDC-0002"))));
        assertEquals(2, adapter.getCount());
        // A null convertView forces a fresh inflation, and the FrameLayout only supplies layout
        // params for it.
        View row = adapter.getView(1, null, new android.widget.FrameLayout(main));
        assertEquals("Annet", ((TextView) row.findViewById(R.id.txtMemberName)).getText().toString());
        assertEquals("0701300400", ((TextView) row.findViewById(R.id.txtPhoneNumber)).getText().toString());
        assertEquals("KDC-0002", ((TextView) row.findViewById(R.id.txtMemberid)).getText().toString());
    }
}
