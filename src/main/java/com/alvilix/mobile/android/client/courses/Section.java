/*
 * Gson target for one overview section; absent arrays stay null.
 */
package com.alvilix.mobile.android.client.courses;

/** A course section with its meeting patterns and instructors. */
public class Section {
    public String sectionTitle;
    public MeetingPattern[] meetingPatterns;
    public Instructor[] instructors;
}
