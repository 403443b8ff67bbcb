/*
 * Covers the app's entry path: the splash screen, the login form's validation, and a successful
 * login filling the session from the backend's answer. It also covers a refused login and logout
 * clearing the session. Session values are read back through a SessionManager built on the
 * application context, which returns an empty string for any key never stored.
 */
package com.valtavik.genu;


import com.valtavik.genu.ui.LoginActivity;
import com.valtavik.genu.ui.MainActivity;
import com.valtavik.genu.ui.SplashScreen;
import com.valtavik.genu.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 3: launch, log in, log out. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndLoginTest extends AppTest {

    /**
     * A new manager is built on each call, so assertions read whatever the activities last wrote.
     */
    private static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void splashShowsItsViewsThenTheLoginScreen() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertNotNull(splash.findViewById(R.id.imgLogo));
        assertEquals("Growing together", text(splash, R.id.txtSlogan));
        // Right after setup the splash has not yet moved on; launch then reaches the login screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNotNull(launch());
    }

    @Test
    public void rightPairOpensTheDashboardWithTheSessionFilled() {
        MainActivity main = logIn(COOP_USER, COOP_PASSWORD);
        SessionManager session = session();
        assertEquals(COOP_USER, session.getStringItem("username"));
        assertEquals(COOP_PASSWORD, session.getStringItem("password"));
        // Only the token's length, 32 characters, is checked, because its value comes from the
        // backend.
        assertEquals(32, session.getStringItem("token").length());
        assertEquals("COOPERATIVE", session.getStringItem("user_type"));
        assertEquals("1", session.getStringItem("coop_id"));
        assertEquals("KDC", session.getStringItem("coop_code"));
        assertTrue(session.getStringItem("produce_variation_price").contains("Fresh milk"));
        assertTrue(session.getStringItem("cooperatives").contains("Kiboga Dairy Cooperative"));
        assertEquals("Kiboga Dairy Cooperative", text(main, R.id.txtCooperative));
        // A key never written reads as an empty string rather than null, and the failed-login and
        // logout checks below rely on that.
        assertEquals("", session.getStringItem("never_stored"));
    }

    @Test
    public void emptyFieldsAreMarkedAndNothingIsSent() {
        LoginActivity login = launch();
        type(login, R.id.edtUsername, COOP_USER);
        click(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.error_field_required), error(login, R.id.edtPassword));
        assertNull(error(login, R.id.edtUsername));
        // settle lets pending work run, so a request sent by mistake would have had time to show
        // its dialog.
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheBackendsError() {
        LoginActivity login = launch();
        type(login, R.id.edtUsername, COOP_USER);
        type(login, R.id.edtPassword, "wrong");
        click(login, R.id.btnLogin);
        assertEquals("Unable to log in with provided credentials.", awaitDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login must leave the token empty.
        assertEquals("", session().getStringItem("token"));
    }

    @Test
    public void logOutEmptiesTheSessionAndReturnsToLogin() {
        MainActivity main = logIn(COOP_USER, COOP_PASSWORD);
        // Clearing the started-activity queue makes next read the activity that logout starts.
        shadowOf(main).getNextStartedActivity();
        click(main, R.id.txtLogout);
        next(main, LoginActivity.class);
        assertEquals("", session().getStringItem("token"));
        // Both the token and the cooperative id must read empty after logout.
        assertEquals("", session().getStringItem("coop_id"));
    }
}
