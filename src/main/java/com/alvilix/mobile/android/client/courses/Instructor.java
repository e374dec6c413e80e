/*
 * Gson target for one instructor; formattedName stays null when missing.
 */
package com.alvilix.mobile.android.client.courses;

/** An instructor of a section. */
public class Instructor {
    public String formattedName;
}
