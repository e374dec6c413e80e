/*
 * Gson target for one overview term holding its sections.
 */
package com.alvilix.mobile.android.client.courses;

/** A term with the sections asked for. */
public class Term {
    public Section[] sections;
}
