/*
 * Gson target for the course overview answer; terms stays null when absent.
 */
package com.alvilix.mobile.android.client.courses;

/** The overview answer: the term that holds the section asked for. */
public class CoursesResponse {
    public Term[] terms;
}
