/*
 * Drives the training screens end to end under Robolectric. Each test logs in as the cooperative
 * user, syncs, opens the training list with no rows, fills the session form and ticks members on
 * the attendance list. Results are checked twice: on the rows the list shows and on the JSON the
 * backend returns for its training list, so a session that displays right but is stored wrong
 * still fails. Two tests first register 21 extra members so that attendance holds 24 rows, more
 * than are bound at once. The last two tests check that a blank topic or an end before the start
 * keeps the form open.
 */
package com.valtavik.genu;

import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.valtavik.genu.ui.MainActivity;
import com.valtavik.genu.ui.training.AttendanceActivity;
import com.valtavik.genu.ui.training.MainTrainingActivity;
import com.valtavik.genu.ui.training.TrainingSessionActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16 to 18: the training list, the session form and attendance. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest extends AppTest {

    /** After a Sync, the training list with no sessions yet. */
    private MainTrainingActivity trainingList() {
        MainActivity main = logIn(COOP_USER, COOP_PASSWORD);
        click(main, R.id.btnsync);
        // Sync fills the local database in the background, so the test waits until both thematic
        // areas are stored before opening Training; the tests that pick spinner position 1 need
        // that second entry.
        waitUntil(() -> database().thematicAreaDAO().getThematicAreas().size() == 2);
        click(main, R.id.btnTraining);
        MainTrainingActivity list = next(main, MainTrainingActivity.class);
        // Zero rows confirms the seed has no sessions, which the later checks on row 0 and on a
        // list length of 1 rely on.
        awaitRows(list, R.id.rvTraining, 0);
        return list;
    }

    /**
     * Fills every field except the thematic area with a valid slot from 09:00 to 12:30 on one day;
     * callers blank or change a single field to test one validation.
     */
    private TrainingSessionActivity newSession(MainTrainingActivity list) {
        click(list, R.id.fab);
        TrainingSessionActivity form = next(list, TrainingSessionActivity.class);
        type(form, R.id.editTextTopic, "Tick control");
        type(form, R.id.editTextSDate, "2024-06-10");
        type(form, R.id.editTextStime, "09:00");
        type(form, R.id.editTextEDate, "2024-06-10");
        type(form, R.id.editTextEtime, "12:30");
        return form;
    }

    /**
     * Waits for the three seeded members, clicks the row wrapper at each given adapter position to
     * toggle that member, then submits.
     */
    private static void tick(AttendanceActivity attendance, int... positions) {
        RecyclerView members = awaitRows(attendance, R.id.rvMembers, 3);
        for (int position : positions) {
            row(members, position).findViewById(R.id.memberWrap).performClick();
        }
        click(attendance, R.id.btnSubmit);
    }

    @Test
    public void newSessionIsStoredAndEditingItAddsAMember() throws Exception {
        TrainingSessionActivity form = newSession(trainingList());
        ((Spinner) form.findViewById(R.id.spinnerThematic)).setSelection(1);
        // Position 1 is expected to be the area shown as Post-harvest handling and stored by the
        // backend as "2", as the asserts below check.
        click(form, R.id.btnTSession);
        AttendanceActivity attendance = next(form, AttendanceActivity.class);
        // Ticks the first two of three members; the edit later adds the third, which gives 3
        // entries in coop_member.
        tick(attendance, 0, 1);

        MainTrainingActivity list = awaitNext(attendance, MainTrainingActivity.class);
        RecyclerView rows = awaitRows(list, R.id.rvTraining, 1);
        assertEquals("Members: 2", rowText(rows, 0, R.id.txtMembers));
        assertEquals("Post-harvest handling", rowText(rows, 0, R.id.txtThematic));
        // The list shows the start date as day, short month and year, unlike the year-month-day
        // text typed into the field.
        assertEquals("10 Jun 2024", rowText(rows, 0, R.id.txtStartDate));

        // Clicking the row reopens the form filled from the stored session, which the wait checks
        // through the topic field.
        row(rows, 0).findViewById(R.id.llTrainingSession).performClick();
        final TrainingSessionActivity edit = next(list, TrainingSessionActivity.class);
        waitUntil(() -> text(edit, R.id.editTextTopic).equals("Tick control"));
        assertEquals("12:30", text(edit, R.id.editTextEtime));
        ((Spinner) edit.findViewById(R.id.spinnerThematic)).setSelection(1);
        // Position 1 is picked again so that the stored area stays the one asserted below.
        click(edit, R.id.btnTSession);
        AttendanceActivity again = next(edit, AttendanceActivity.class);
        // Ticking position 2 must keep the two earlier ticks, or coop_member would hold fewer than
        // three ids.
        tick(again, 2);
        awaitNext(again, MainTrainingActivity.class);

        // A single session after create and edit shows that the edit updated the record instead of
        // adding another.
        JSONArray sessions = new JSONArray(backend("https://training-api.example/endpoint/training/list/", "{\"cooperative\": \"1\"}"));
        assertEquals(1, sessions.length());
        JSONObject session = sessions.getJSONObject(0);
        assertEquals(3, session.getJSONArray("coop_member").length());
        assertEquals("2", session.getString("thematic_area"));
        assertEquals("2024-06-10 09:00:00", session.getString("training_start"));
    }

    /** A new session's attendance, for 24 members: more than the list shows at once. */
    private AttendanceActivity attendanceOf24() throws Exception {
        MainTrainingActivity list = trainingList();
        // 21 registrations on top of the seeded three make 24 members, enough that the last rows
        // are not bound while the top of the list is shown.
        for (int i = 0; i < 21; i++) {
            backend("https://api.farmcoop.example/endpoint/member/register/", "{\"surname\": \"Extra\", "
                    + "\"first_name\": \"Member\", \"gender\": \"F\", \"date_of_birth\": \"1990-01-01\", "
                    + "\"phone_number\": \"0700000000\", \"village\": \"Kaku\", \"cooperative\": \"1\"}");
        }
        TrainingSessionActivity form = newSession(list);
        click(form, R.id.btnTSession);
        AttendanceActivity attendance = next(form, AttendanceActivity.class);
        awaitRows(attendance, R.id.rvMembers, 24);
        return attendance;
    }

    /** Select all, untick the second, Submit. */
    @Test
    public void selectAllSendsEveryMemberButTheUnticked() throws Exception {
        AttendanceActivity attendance = attendanceOf24();
        // Select all must cover all 24 members, bound or not; row 1 is then unticked, so 23 ids
        // are expected.
        click(attendance, R.id.checkSelectAll);
        settle();
        RecyclerView members = attendance.findViewById(R.id.rvMembers);
        members.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.memberWrap).performClick();
        // Row 23 has no view holder, so its tick can only come from the adapter's state, not from
        // a bound checkbox.
        assertNull(members.findViewHolderForAdapterPosition(23));
        click(attendance, R.id.btnSubmit);
        awaitNext(attendance, MainTrainingActivity.class);

        JSONArray stored = new JSONArray(backend("https://training-api.example/endpoint/training/list/", "{}"))
                .getJSONObject(0).getJSONArray("coop_member");
        assertEquals(23, stored.length());
        // Ids follow list order: KDC-0001 is kept, KDC-0002 at position 1 is dropped, and index i
        // from 1 holds KDC-(i+2). For example, i = 1 gives KDC-0003 and i = 22 gives KDC-0024.
        assertEquals("KDC-0001", stored.getString(0));
        for (int i = 1; i < 23; i++) {
            assertEquals(String.format("KDC-%04d", i + 2), stored.getString(i));
        }
    }

    @Test
    public void tickedRowStaysTickedWhenScrolledAwayAndBack() throws Exception {
        AttendanceActivity attendance = attendanceOf24();
        RecyclerView members = attendance.findViewById(R.id.rvMembers);
        row(members, 0).findViewById(R.id.memberWrap).performClick();
        // Scrolling to the last row, the middle and back to the top takes row 0 out of view and
        // binds it again, so its tick must survive rebinding.
        for (int position : new int[] {23, 12, 0}) {
            members.scrollToPosition(position);
            row(members, position);
        }
        assertEquals(true, ((android.widget.CheckBox) row(members, 0).findViewById(R.id.checkBoxFarmer)).isChecked());
        click(attendance, R.id.btnSubmit);
        awaitNext(attendance, MainTrainingActivity.class);

        JSONArray stored = new JSONArray(backend("https://training-api.example/endpoint/training/list/", "{}"))
                .getJSONObject(0).getJSONArray("coop_member");
        // Exactly one id shows that the scroll did not tick another row through a reused view.
        assertEquals("[\"KDC-0001\"]", stored.toString());
    }

    @Test
    public void emptyTopicIsMarkedAndNothingOpens() {
        TrainingSessionActivity form = newSession(trainingList());
        // Blanking only the topic leaves every other field valid, so only the required-field check
        // is exercised.
        type(form, R.id.editTextTopic, "");
        click(form, R.id.btnTSession);
        assertEquals(form.getString(R.string.error_field_required), error(form, R.id.editTextTopic));
        // No started activity means attendance did not open.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void endBeforeStartIsADateError() {
        TrainingSessionActivity form = newSession(trainingList());
        // The end date is moved one day before the start while the times stay valid; this error
        // comes as a dialog, not as a field error.
        type(form, R.id.editTextEDate, "2024-06-09");
        click(form, R.id.btnTSession);
        assertEquals("Start Date cannot be greater than End Date.", awaitDialog());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
