/*
 * Drives the collection screens the way a user does. The helpers chain login, the main screen's
 * collection button, the list's fab and a tap on a farmer row, and each step asserts which
 * activity opened. The tests save a member collection and a non-member collection and check that
 * the reopened list shows them. They also check that a missing quantity blocks saving and that the
 * total follows the quantity and the picked product. The last two check the dialogs shown when the
 * list request is refused and when there is no network.
 */
package com.valtavik.genu;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtavik.genu.ui.MainActivity;
import com.valtavik.genu.ui.collection.CollectionCreateActivity;
import com.valtavik.genu.ui.collection.CollectionListActivity;
import com.valtavik.genu.ui.collection.SelectFarmerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 to 12: the collection list, picking a farmer and recording a collection. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest extends AppTest {

    private CollectionListActivity collectionList() {
        MainActivity main = logIn(COOP_USER, COOP_PASSWORD);
        click(main, R.id.btnCollection);
        return next(main, CollectionListActivity.class);
    }

    private SelectFarmerActivity selectFarmer(CollectionListActivity list) {
        click(list, R.id.fab);
        return next(list, SelectFarmerActivity.class);
    }

    /** The collection form for the member at this position in the farmer list. */
    private CollectionCreateActivity collectionForm(SelectFarmerActivity farmers, int position) {
        // The farmer list loads in the background, so this waits for the coop's three members
        // before tapping the row at the given position.
        RecyclerView members = awaitRows(farmers, R.id.rvFarmer, 3);
        row(members, position).findViewById(R.id.memberWrap).performClick();
        return next(farmers, CollectionCreateActivity.class);
    }

    @Test
    public void memberCollectionIsStoredAndListed() {
        CollectionListActivity list = collectionList();
        // The coop starts with one collection, so after a save the new one becomes the second row.
        RecyclerView rows = awaitRows(list, R.id.rvCollection, 1);
        assertEquals("Mukasa Joseph", rowText(rows, 0, R.id.txtFarmer));
        assertEquals("02 May 2024", rowText(rows, 0, R.id.txtCollectionDate));

        CollectionCreateActivity form = collectionForm(selectFarmer(list), 1);
        assertEquals("Nakato Annet", text(form, R.id.txtMemberName));
        assertEquals("1200", text(form, R.id.edtUnitPrice));
        type(form, R.id.edtQuantity, "3");
        // The total is quantity times unit price, 3 × 1200 = 3600.0, shown with a decimal point.
        assertEquals("3600.0", text(form, R.id.edtTotalPrice));
        type(form, R.id.edtCollectionDate, "2024-06-01");
        click(form, R.id.btnSaveCollection);

        // Saving opens a new list activity instead of returning to the old one.
        CollectionListActivity after = awaitNext(form, CollectionListActivity.class);
        RecyclerView listed = awaitRows(after, R.id.rvCollection, 2);
        assertEquals("Nakato Annet", rowText(listed, 1, R.id.txtFarmer));
        assertEquals("KDC-0002", rowText(listed, 1, R.id.txtID));
        assertEquals("3", rowText(listed, 1, R.id.txtQuantity));
        assertEquals("3600.0", rowText(listed, 1, R.id.txtTotalAmount));
    }

    @Test
    public void nonMemberCollectionTakesTheTypedName() {
        SelectFarmerActivity farmers = selectFarmer(collectionList());
        // The menu item opens the form in non-member mode, where a name and phone are typed
        // instead of picked.
        shadowOf(farmers).clickMenuItem(R.id.action_non_member);
        CollectionCreateActivity form = next(farmers, CollectionCreateActivity.class);
        type(form, R.id.edtName, "Okot Samuel");
        type(form, R.id.edtPhoneNumber, "0700111222");
        type(form, R.id.edtQuantity, "10");
        type(form, R.id.edtCollectionDate, "2024-06-02");
        click(form, R.id.btnSaveCollection);

        CollectionListActivity after = awaitNext(form, CollectionListActivity.class);
        RecyclerView listed = awaitRows(after, R.id.rvCollection, 2);
        // The row text is trimmed before comparing, so spaces around the name don't matter.
        assertEquals("Okot Samuel", rowText(listed, 1, R.id.txtFarmer).trim());
        // 10 × 1200 = 12000.0, the same unit price the member form starts with.
        assertEquals("12000.0", rowText(listed, 1, R.id.txtTotalAmount));
    }

    @Test
    public void saveWithoutQuantityMarksItAndSendsNothing() {
        CollectionCreateActivity form = collectionForm(selectFarmer(collectionList()), 0);
        type(form, R.id.edtCollectionDate, "2024-06-01");
        click(form, R.id.btnSaveCollection);
        assertEquals(form.getString(R.string.error_field_required), error(form, R.id.edtQuantity));
        // Lets any background work run out, so the null check below shows that no save went on to
        // open the list.
        settle();
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void totalFollowsTheQuantityAndTheProduct() {
        CollectionCreateActivity form = collectionForm(selectFarmer(collectionList()), 0);
        // A lone "." is not a number, so the total stays empty instead of being computed.
        type(form, R.id.edtQuantity, ".");
        assertEquals("", text(form, R.id.edtTotalPrice));
        type(form, R.id.edtQuantity, "3");
        // Picking the second product changes the unit price to 9000, so the total becomes 3 × 9000
        // = 27000.0.
        pick(form.findViewById(R.id.spinnerProduct), 1);
        assertEquals("9000", text(form, R.id.edtUnitPrice));
        assertEquals("27000.0", text(form, R.id.edtTotalPrice));
    }

    @Test
    public void listThatFailsToLoadSaysSo() {
        MainActivity main = logIn(COOP_USER, COOP_PASSWORD);
        // The stored token is overwritten after login, so the list request the next screen sends
        // carries a token the backend refuses.
        store("token", "expired");
        click(main, R.id.btnCollection);
        next(main, CollectionListActivity.class);
        assertEquals("Collections not Loaded. Try again later", awaitDialog());
    }

    @Test
    public void listWithoutNetworkSaysSoAndCloses() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        MainActivity main = logIn(COOP_USER, COOP_PASSWORD);
        // The network is removed only after login, so login itself still succeeds. The list
        // screen's network check then reports no access.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(main, R.id.btnCollection);
        CollectionListActivity list = next(main, CollectionListActivity.class);
        assertEquals("You do not have internet access!", awaitDialog());
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // OK on the no-network dialog finishes the list screen, and the fab is still left visible.
        assertEquals(true, list.isFinishing());
        assertEquals(View.VISIBLE, list.findViewById(R.id.fab).getVisibility());
    }
}
