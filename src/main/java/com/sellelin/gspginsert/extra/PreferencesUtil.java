/*
 * Keeps the login session in one private SharedPreferences file. Each accessor reopens the file
 * through the application context. The user is kept as Gson JSON and parsed again on every read.
 */
package com.sellelin.gspginsert.extra;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sellelin.gspginsert.App;
import com.sellelin.gspginsert.login.LoginPojo;

/**
 * The stored session: the logged-in flag, the token (the role id) and the user from the login
 * response. After logout the user reads as one with no fields set.
 */
public class PreferencesUtil {
    private static SharedPreferences prefs() {
        return App.context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn() {
        return prefs().getBoolean("logged_in", false);
    }

    public static void setLoggedIn(boolean loggedIn) {
        // apply writes to disk in the background, but the new value can be read at once in this
        // process.
        prefs().edit().putBoolean("logged_in", loggedIn).apply();
    }

    public static String getAccessToken() {
        return prefs().getString("access_token", "");
    }

    public static void setAccessToken(String token) {
        prefs().edit().putString("access_token", token).apply();
    }

    public static void setUserLoginResponse(LoginPojo.Success user) {
        prefs().edit().putString("user", new Gson().toJson(user)).apply();
    }

    public static LoginPojo.Success getUserLoginResponse() {
        // The default {} is what gives that empty user, so getters such as getBranchName return
        // null rather than throwing.
        return new Gson().fromJson(prefs().getString("user", "{}"), LoginPojo.Success.class);
    }

    public static void logout() {
        // Removes every key, the token and user included, so isLoggedIn falls back to false.
        prefs().edit().clear().apply();
    }

    public static String getBranchName() {
        return getUserLoginResponse().getBranch_name();
    }

    public static String getUserName() {
        return getUserLoginResponse().getName();
    }

    public static String getCompanyName() {
        return getUserLoginResponse().getCompany_name();
    }

    public static String getId() {
        return getUserLoginResponse().getId();
    }
}
