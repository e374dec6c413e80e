/*
 * Reads on creation the address a screen should load, and gives subclasses the application and a
 * layout hook; subclasses must call super.onCreate before using requestUrl.
 */
package com.alvilix.mobile.android.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of every screen. The launching screen passes the URL to load as the "requestUrl" extra.
 */
public class AlvilixActivity extends FragmentActivity {

    protected String requestUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the intent carries no such extra.
        requestUrl = getIntent().getStringExtra("requestUrl");
    }

    public AlvilixApplication getAlvilixApp() {
        return (AlvilixApplication) getApplication();
    }

    public void setContentViewHomeScreen(int layoutResId) {
        setContentView(layoutResId);
    }
}
