/*
 * Gives screens the signed-in user's id from the default preferences, or null when no id has been
 * stored yet.
 */
package com.alvilix.mobile.android.app;

import android.app.Application;
import android.preference.PreferenceManager;

/**
 * The application. Sign-in is outside this code: it leaves the signed-in user's id in the default
 * preferences under "appUserId".
 */
public class AlvilixApplication extends Application {

    public String getAppUserId() {
        return PreferenceManager.getDefaultSharedPreferences(this).getString("appUserId", null);
    }
}
