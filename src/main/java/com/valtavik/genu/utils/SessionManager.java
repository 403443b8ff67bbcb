package com.valtavik.genu.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valtavik.genu.models.Coop;
import com.valtavik.genu.ui.LoginActivity;

/**
 * The logged-in session, kept in SharedPreferences: credentials and token, the chosen cooperative,
 * and the lookup data from the login reply. A key never stored reads as "".
 */
public class SessionManager {

    private static final String PREF_NAME = "genu_session";

    private final Context context;
    private final SharedPreferences pref;
    private Coop coop;

    public SessionManager(Context context) {
        this.context = context;
        this.pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A session whose createCoopData stores this coop as the current one.
     */
    public SessionManager(Context context, Coop coop) {
        this(context);
        this.coop = coop;
    }

    /**
     * Returns "" both for a key never stored and for any key after logOut, so callers cannot tell
     * unset from empty.
     */
    public String getStringItem(String key) {
        return pref.getString(key, "");
    }

    public void createLoginSession(String username, String password, String token, String userType) {
        // apply writes to disk in the background, but reads through the same preferences see the
        // new values at once.
        pref.edit()
                .putString("username", username)
                .putString("password", password)
                .putString("token", token)
                .putString("user_type", userType)
                .apply();
    }

    /**
     * Works only on a session built with a coop; the one-argument constructor leaves coop null.
     */
    public void createCoopData() {
        pref.edit()
                .putString("coop_name", coop.getmCoopName())
                .putString("coop_id", coop.getPK())
                .putString("coop_code", coop.getmCoopCode())
                .apply();
    }

    public void storeProduceDetails(String produce, String variation, String variationPrice) {
        pref.edit()
                .putString("produce", produce)
                .putString("produce_variation", variation)
                .putString("produce_variation_price", variationPrice)
                .apply();
    }

    public void storeCooperatives(String cooperatives) {
        pref.edit().putString("cooperatives", cooperatives).apply();
    }

    /**
     * Empties the session and opens the login screen on a cleared back stack.
     */
    public void logOut() {
        // Removes every key, the coop and lookup data included, so every later getStringItem gives
        // "".
        pref.edit().clear().apply();
        Intent login = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-activity context start it, and CLEAR_TASK drops the screens behind
        // it so back cannot return to them.
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(login);
    }
}
