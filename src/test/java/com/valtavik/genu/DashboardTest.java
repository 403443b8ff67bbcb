/*
 * Drives the dashboard through Robolectric after a full login using the shared AppTest helpers. It
 * checks which cooperative the dashboard shows, which screen each tile opens, and how a user with
 * several cooperatives picks one. It also checks how sync fills the lookup tables or reports a
 * missing network or refused credentials, and how the member refresh service stores the
 * cooperative's members. Every test starts from logIn, so each depends on the backend accepting
 * the test users. Background work is awaited with waitUntil or awaitDialog instead of being
 * assumed finished.
 */
package com.valtavik.genu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.valtavik.genu.models.database.CoopMember;
import com.valtavik.genu.service.ContentUpdate;
import com.valtavik.genu.ui.CooperativeActivity;
import com.valtavik.genu.ui.LoginActivity;
import com.valtavik.genu.ui.MainActivity;
import com.valtavik.genu.ui.collection.CollectionListActivity;
import com.valtavik.genu.ui.member.MemberList;
import com.valtavik.genu.ui.order.OrderListActivity;
import com.valtavik.genu.ui.training.MainTrainingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 to 7: the dashboard, choosing a cooperative, sync and the member refresh. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppTest {

    @Test
    public void coopUserSeesItsCoopAndTheTilesOpenTheirScreens() {
        MainActivity main = logIn(COOP_USER, COOP_PASSWORD);
        assertEquals("Kiboga Dairy Cooperative", text(main, R.id.txtCooperative));
        // The change button is GONE for this user, while the union user in the next test gets it
        // VISIBLE.
        assertEquals(View.GONE, main.findViewById(R.id.btnChangeCoop).getVisibility());
        // The two arrays are matched by index: tile i must open screens[i], so a new tile needs
        // its screen at the same position.
        int[] tiles = {R.id.btnRegistration, R.id.btnTraining, R.id.btnCollection, R.id.btnorder};
        Class<?>[] screens = {MemberList.class, MainTrainingActivity.class, CollectionListActivity.class, OrderListActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            // getNextStartedActivity also removes the intent from the queue, so each pass checks
            // only the screen its own click started.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void otherUserPicksTheSecondCooperative() {
        MainActivity main = logIn(UNION_USER, UNION_PASSWORD);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnChangeCoop).getVisibility());
        // Peeking leaves the request queued for next to consume, and the kept intent is needed
        // later to deliver the chooser's result back against it.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        CooperativeActivity chooser = next(main, CooperativeActivity.class);
        ListView list = chooser.findViewById(R.id.lvCooperatives);
        assertEquals(2, list.getCount());
        // Position 1 is the second of the two listed cooperatives, and picking it must set
        // RESULT_OK and finish the chooser.
        shadowOf(list).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertTrue(chooser.isFinishing());
        // Robolectric does not route the result on its own, so it is handed to the dashboard by
        // hand; the dashboard must then show the new name and store coop id 2 in the session.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("Mbale Coffee Growers", text(main, R.id.txtCooperative));
        assertEquals("2", new com.valtavik.genu.utils.SessionManager(main).getStringItem("coop_id"));
    }

    @Test
    public void syncFillsTheLookupTables() {
        MainActivity main = logIn(COOP_USER, COOP_PASSWORD);
        click(main, R.id.btnsync);
        assertEquals("Sync Completed.", awaitDialog());
        // The completion dialog can appear before every table is written, so the test polls until
        // each table holds its two rows.
        waitUntil(() -> database().districtDAO().getDistricts().size() == 2
                && database().countyDAO().getCountys().size() == 2
                && database().subCountyDAO().getSubCountys().size() == 2
                && database().thematicAreaDAO().getThematicAreas().size() == 2);
        assertEquals("Kiboga", database().districtDAO().getDistrictById(1).getDistrictName());
        // Counties are looked up by district id; district 2 has its county as the first element
        // here.
        assertEquals("Bungokho", database().countyDAO().getCountyByDistrict(2).get(0).getCountyName());
        assertEquals("Animal health", database().thematicAreaDAO().getThematicAreaByID(1).getThematicArea());
    }

    @Test
    public void syncWithoutNetworkAsksForIt() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so tapping sync must prompt for
        // one.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = logIn(COOP_USER, COOP_PASSWORD);
        click(main, R.id.btnsync);
        assertEquals("Internet is Required!", awaitDialog());
    }

    @Test
    public void syncThatTheServerRefusesShowsOnlyItsError() {
        MainActivity main = logIn(COOP_USER, COOP_PASSWORD);
        // With the password value replaced, the backend refuses the sync's login, and the dialog
        // must carry the backend's own message.
        store("password", "changed-elsewhere");
        click(main, R.id.btnsync);
        assertEquals("Unable to log in with provided credentials.", awaitDialog());
    }

    @Test
    public void syncWorksOnceTheNetworkIsBack() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        LoginActivity login = launch();
        type(login, R.id.edtUsername, COOP_USER);
        type(login, R.id.edtPassword, COOP_PASSWORD);
        click(login, R.id.btnLogin);
        // The test waits until login has queued the dashboard but before it is built, so the
        // network can be dropped exactly while MainActivity is created.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = next(login, MainActivity.class);
        // Restoring the saved network before the tap shows the connection is checked when sync is
        // pressed, not when the dashboard opens.
        shadowOf(cm).setActiveNetworkInfo(network);
        click(main, R.id.btnsync);
        assertEquals("Sync Completed.", awaitDialog());
    }

    @Test
    public void memberRefreshKeepsTheCoopsMembersLocally() {
        MainActivity main = logIn(COOP_USER, COOP_PASSWORD);
        // The refresh writes its rows asynchronously, hence the wait until coop 1 holds its three
        // members.
        startedService(main, ContentUpdate.class);
        waitUntil(() -> database().coopMemberDAO().getCoopMembersByCoop("1").size() == 3);
        CoopMember annet = database().coopMemberDAO().getCoopMemberByMemberId("KDC-0002");
        assertEquals("Nakato", annet.getSurname());
        // Members from the server arrive marked as synced, with their product names joined by a
        // comma and a space.
        assertTrue(annet.getIs_sync());
        assertEquals("Fresh milk, Ghee", annet.getProducts());

        // A second refresh updates the known members instead of adding them again.
        annet.setSurname("Changed");
        database().coopMemberDAO().update(annet);
        // A fresh service instance with start id 2 runs the second refresh; the server's surname
        // must overwrite the local edit, and the total must stay at three.
        Robolectric.buildService(ContentUpdate.class).create().startCommand(0, 2);
        waitUntil(() -> "Nakato".equals(database().coopMemberDAO().getCoopMemberByMemberId("KDC-0002").getSurname()));
        assertEquals(3, database().coopMemberDAO().getCoopMembers().size());
    }
}
