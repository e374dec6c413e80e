/*
 * Fetches grades and course overviews: each call opens the URL, reads the body as UTF-8 and maps
 * it with Gson onto the response class that the public method picks. setDateFormat must come
 * before a request to affect it, since every request builds its Gson from the field at that
 * moment.
 */
package com.alvilix.mobile.android.client;

import android.content.Context;
import android.util.Log;

import com.alvilix.mobile.android.client.courses.CoursesResponse;
import com.alvilix.mobile.android.client.grades.GradesResponse;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

/**
 * Client of the institution's mobile server: an HTTP GET whose JSON answer is parsed with Gson.
 * A failed request, an error status or bad JSON is logged and gives null.
 */
public class MobileClient {

    private static final String TAG = "MobileClient";
    private String dateFormat;

    public MobileClient(Context context) {
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public GradesResponse getGrades(String url) {
        return get(url, GradesResponse.class);
    }

    public CoursesResponse getCourseDetails(String url) {
        return get(url, CoursesResponse.class);
    }

    /**
     * The reader closes through try-with-resources on every path; callers must treat null as no
     * data, since network failures and parse failures both end here with null.
     */
    private <T> T get(String url, Class<T> responseClass) {
        // An error status makes the stream throw an IOException.
        try (Reader reader = new InputStreamReader(new URL(url).openStream(), "UTF-8")) {
            return new GsonBuilder().setDateFormat(dateFormat).create().fromJson(reader, responseClass);
        } catch (IOException | JsonParseException e) {
            Log.e(TAG, "Request to " + url + " failed", e);
            return null;
        }
    }
}
