package com.valtavik.genu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.valtavik.genu.models.database.AppDatabase;
import com.valtavik.genu.ui.LoginActivity;
import com.valtavik.genu.ui.MainActivity;
import com.valtavik.genu.ui.SplashScreen;
import com.valtavik.genu.utils.SessionManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the backend stand-in, a fresh local database, and the steps a user takes
 * from the launcher.
 */
public abstract class AppTest {

    public static final String COOP_USER = "kdc.admin", COOP_PASSWORD = "milk2024";
    public static final String UNION_USER = "field.officer", UNION_PASSWORD = "coffee2024";

    @Before
    public void freshApp() throws Exception {
        backend.Backend.startFresh();
        // The host creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // Clears the database singleton by reflection, so getAppDatabase builds a new one for this
        // test's application instead of reusing the last test's.
        Field instance = AppDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    public static void waitUntil(BooleanSupplier condition) {
        // A 20 s deadline. Each round drains the main looper, then sleeps 30 ms so network threads
        // can post their replies.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so one already true returns at once.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets background work that nothing waits on finish. */
    public static void settle() {
        // About half a second of 20 rounds, for tests that assert something did not happen.
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity that the given one started, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built with the very intent that was started, so the extras reach the new activity.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Waits until the given activity starts another, then shows that one. */
    public static <T extends Activity> T awaitNext(final Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        // Each call removes the intent, so the lambda keeps the one it finds. It uses an array
        // because captured locals must be effectively final.
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Starts the service that the activity started. */
    public static <T extends Service> T startedService(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedService();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Flags 0 and start id 1, as for a first start.
        return Robolectric.buildService(expected, intent).create().startCommand(0, 1).get();
    }

    /** The manifest's launcher activity, the splash screen, and after its 3 s the login screen. */
    public static LoginActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        // Runs the splash's delayed step. A delay longer than 3 s would leave no login screen
        // started.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(splash, LoginActivity.class);
    }

    public static MainActivity logIn(String username, String password) {
        LoginActivity login = launch();
        type(login, R.id.edtUsername, username);
        type(login, R.id.edtPassword, password);
        click(login, R.id.btnLogin);
        // Login goes through the backend, so the main screen is awaited rather than taken at once.
        return awaitNext(login, MainActivity.class);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick gives false when the view has no click listener, so a dead button fails
        // here.
        assertTrue(view.performClick());
        shadowOf(getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static CharSequence error(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    public static AppDatabase database() {
        return AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication());
    }

    /** The list's row at this position, once the list has laid it out. */
    public static View row(RecyclerView list, int position) {
        // A fixed 1080 × 1920 size, measured and laid out, so the rows exist as view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Waits until the activity's list holds this many rows. */
    public static RecyclerView awaitRows(Activity activity, int id, final int count) {
        final RecyclerView list = activity.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** A call to the backend stand-in with the session's token, as a user's other device would make. */
    public static String backend(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        // The token is read from the session when the call is made.
        connection.setRequestProperty("Authorization", "Token "
                + new SessionManager(RuntimeEnvironment.getApplication()).getStringItem("token"));
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Changes what the app keeps for the session, as a change on the server's side would leave it. */
    public static void store(String key, String value) {
        // commit writes before returning, so the app sees the change at once. Mode 0 is private,
        // and the name matches SessionManager's file.
        RuntimeEnvironment.getApplication().getSharedPreferences("genu_session", 0).edit().putString(key, value).commit();
    }

    /** Picks the item at this position in a MaterialSpinner, as a tap in its drop-down does. */
    public static void pick(com.jaredrummler.materialspinner.MaterialSpinner spinner, int position) {
        spinner.expand();
        android.widget.ListView items = spinner.getListView();
        // The drop-down leaves out the selected item, so the rows after it sit one place higher.
        int row = position > spinner.getSelectedIndex() ? position - 1 : position;
        items.performItemClick(items.getAdapter().getView(row, null, items), row, row);
        shadowOf(getMainLooper()).idle();
    }

    /** Presses OK on the newest dialog. */
    public static void dismissDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The message of the newest dialog, once one that is not a progress dialog shows. */
    public static String awaitDialog() {
        // A progress dialog is also an AlertDialog and may be the newest, so it is skipped.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }
}
