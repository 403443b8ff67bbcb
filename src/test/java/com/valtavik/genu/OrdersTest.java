/*
 * Tests the order screens: the order list and its search, picking a farmer, building an order line
 * by line, saving it, and the detail dialog. It also covers the error paths when the farmer or
 * item list fails to load. orderForm walks from the list's add button through the farmer picker to
 * the create form. It waits for the first item's unit price, 4500, so totals can be computed. Load
 * failures come from storing an expired token before the screen that loads the list opens.
 */
package com.valtavik.genu;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.valtavik.genu.ui.MainActivity;
import com.valtavik.genu.ui.order.OSelectFarmerActivity;
import com.valtavik.genu.ui.order.OrderCreateActivity;
import com.valtavik.genu.ui.order.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 to 15: the order list, picking a farmer and creating an order. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppTest {

    /**
     * Every order test begins from the cooperative user's order list.
     */
    private OrderListActivity orderList() {
        MainActivity main = logIn(COOP_USER, COOP_PASSWORD);
        click(main, R.id.btnorder);
        return next(main, OrderListActivity.class);
    }

    /** The order form for the first member, once its items have loaded. */
    private OrderCreateActivity orderForm(OrderListActivity list) {
        click(list, R.id.fab);
        OSelectFarmerActivity farmers = next(list, OSelectFarmerActivity.class);
        RecyclerView members = awaitRows(farmers, R.id.rvFarmer, 3);
        // The avatar in row 1 is drawn as a TextDrawable.
        assertTrue(((ImageView) row(members, 1).findViewById(R.id.circleViewCo)).getDrawable() instanceof TextDrawable);
        row(members, 0).findViewById(R.id.memberWrap).performClick();
        final OrderCreateActivity form = next(farmers, OrderCreateActivity.class);
        // The unit price field fills once the item list has loaded, and 4500 is the first item's
        // price.
        waitUntil(() -> text(form, R.id.edtUnitPrice).equals("4500"));
        return form;
    }

    /** Types into the farmer screen's search field. */
    private static void search(OSelectFarmerActivity farmers, String text) throws Exception {
        // The search view is read from the private field named searchView, so renaming that field
        // breaks this helper.
        java.lang.reflect.Field field = OSelectFarmerActivity.class.getDeclaredField("searchView");
        field.setAccessible(true);
        ((android.support.v7.widget.SearchView) field.get(farmers)).setQuery(text, false);
    }

    @Test
    public void listShowsTheOrdersAndSearchNarrowsIt() {
        OrderListActivity list = orderList();
        RecyclerView rows = awaitRows(list, R.id.rvOrder, 2);
        assertEquals("Mukasa Joseph", rowText(rows, 0, R.id.txtMember));
        // Amounts are shown as the order total followed by the currency code.
        assertEquals("9000 UGX", rowText(rows, 0, R.id.txtAmount));
        // Search matches the order id text, narrowing the two orders to the delivered one.
        type(list, R.id.edtSearch, "seed-0002");
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("DELIVERED", rowText(rows, 0, R.id.txtStatus));
    }

    @Test
    public void orderWithTwoLinesLessOneIsStoredAndItsDetailListsItsItems() {
        OrderListActivity list = orderList();
        awaitRows(list, R.id.rvOrder, 2);
        OrderCreateActivity form = orderForm(list);
        assertEquals("Mukasa Joseph", text(form, R.id.txtMember));
        type(form, R.id.edtOrderDate, "2024-06-03");
        type(form, R.id.edtQuantity, "2");
        // The total is quantity times unit price as a double: 2 × 4500 gives 9000.0.
        assertEquals("9000.0", text(form, R.id.edtTotalPrice));
        click(form, R.id.btnAdd);
        type(form, R.id.edtQuantity, "1");
        click(form, R.id.btnAdd);
        // The order amount sums the lines: 9000.0 plus 1 × 4500 gives 13500.0.
        assertEquals("13500.0", text(form, R.id.txtOrderAMount));

        RecyclerView lines = form.findViewById(R.id.rvOrderCreate);
        View first = row(lines, 0);
        assertEquals("Maize seed (Agro Supplies)", ((TextView) first.findViewById(R.id.txtItem)).getText().toString());
        // Cancelling the first line drops it, leaving one line and 13500.0 − 9000.0 = 4500.0.
        first.findViewById(R.id.imgCancel).performClick();
        assertEquals(1, lines.getAdapter().getItemCount());
        assertEquals("4500.0", text(form, R.id.txtOrderAMount));

        // Saving goes through the options menu; the list then reloads with the new order as its
        // third row, still PENDING.
        shadowOf(form).clickMenuItem(R.id.menuSave);
        OrderListActivity after = awaitNext(form, OrderListActivity.class);
        RecyclerView rows = awaitRows(after, R.id.rvOrder, 3);
        assertEquals("4500.0 UGX", rowText(rows, 2, R.id.txtAmount));
        assertEquals("PENDING", rowText(rows, 2, R.id.txtStatus));

        row(rows, 2).findViewById(R.id.txtViewDetail).performClick();
        AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
        // The detail dialog's content view is itself the RecyclerView of order items.
        RecyclerView items = (RecyclerView) shadowOf(detail).getView();
        assertEquals(1, items.getAdapter().getItemCount());
        View item = row(items, 0);
        assertEquals("1", ((TextView) item.findViewById(R.id.txtQuantity)).getText().toString());
        // In the read-only detail the cancel icon is GONE.
        assertEquals(View.GONE, item.findViewById(R.id.imgCancel).getVisibility());
    }

    @Test
    public void farmerSearchFindsAMemberById() throws Exception {
        OrderListActivity list = orderList();
        click(list, R.id.fab);
        OSelectFarmerActivity farmers = next(list, OSelectFarmerActivity.class);
        RecyclerView members = awaitRows(farmers, R.id.rvFarmer, 3);
        // Lowercase "kdc-0003" still finds the member with that id.
        search(farmers, "kdc-0003");
        waitUntil(() -> members.getAdapter().getItemCount() == 1);
        assertEquals("Ssemwanga David", rowText(members, 0, R.id.txtMemberName));
    }

    @Test
    public void totalFollowsTheUnitPriceAndTodayStaysPickable() {
        OrderCreateActivity form = orderForm(orderList());
        type(form, R.id.edtQuantity, "2");
        type(form, R.id.edtUnitPrice, "5000");
        // After the unit price changes, 2 × 5000 recomputes to 10000.0.
        assertEquals("10000.0", text(form, R.id.edtTotalPrice));

        click(form, R.id.edtOrderDate);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 0 selects January; the field then shows the date as
        // year-month-day.
        picker.updateDate(2024, 0, 15);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date callback before the field is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("2024-01-15", text(form, R.id.edtOrderDate));
        click(form, R.id.edtOrderDate);
        picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The picker's maximum date must not be earlier than now minus a minute, which allows for
        // time spent running the test, so today stays selectable.
        assertTrue(picker.getDatePicker().getMaxDate() >= System.currentTimeMillis() - 60000);
    }

    @Test
    public void farmerListThatFailsToLoadSaysSoAndSearchStillWorks() throws Exception {
        OrderListActivity list = orderList();
        // An expired token makes the member request fail once the picker opens.
        store("token", "expired");
        click(list, R.id.fab);
        OSelectFarmerActivity farmers = next(list, OSelectFarmerActivity.class);
        assertEquals("Members not Loaded. Try again later", awaitDialog());
        dismissDialog();
        // Searching with no loaded members must not fail, and the list keeps no adapter.
        search(farmers, "kdc");
        assertNull(((RecyclerView) farmers.findViewById(R.id.rvFarmer)).getAdapter());
    }

    @Test
    public void itemListThatFailsToLoadSaysSoAndAddAddsNothing() {
        OrderListActivity list = orderList();
        click(list, R.id.fab);
        OSelectFarmerActivity farmers = next(list, OSelectFarmerActivity.class);
        RecyclerView members = awaitRows(farmers, R.id.rvFarmer, 3);
        // The token expires only after the members have loaded, so only the item request fails.
        store("token", "expired");
        row(members, 0).findViewById(R.id.memberWrap).performClick();
        OrderCreateActivity form = next(farmers, OrderCreateActivity.class);
        assertEquals("Items not Loaded. Try again later", awaitDialog());
        dismissDialog();
        type(form, R.id.edtOrderDate, "2024-06-03");
        type(form, R.id.edtQuantity, "2");
        click(form, R.id.btnAdd);
        // With no items loaded, Add creates no line and the list never gets an adapter.
        assertNull(((RecyclerView) form.findViewById(R.id.rvOrderCreate)).getAdapter());
    }

    @Test
    public void addWithoutQuantityMarksItAndAddsNothing() {
        OrderCreateActivity form = orderForm(orderList());
        type(form, R.id.edtOrderDate, "2024-06-03");
        click(form, R.id.btnAdd);
        // A missing quantity is marked on its field and no line is added, so the amount stays at
        // 0.
        assertEquals(form.getString(R.string.error_field_required), error(form, R.id.edtQuantity));
        assertNull(((RecyclerView) form.findViewById(R.id.rvOrderCreate)).getAdapter());
        assertTrue(text(form, R.id.txtOrderAMount).equals("0"));
    }
}
