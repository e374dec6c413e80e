/*
 * Example: grades [8.0, 7-8-9] give final 8.0 and partials 7, 8 and 9.
 */
package com.alvilix.mobile.android.client.grades;

import java.io.Serializable;

/** A course section: grades[0] is the final grade, grades[1] the partials joined by "-". */
public class Section implements Serializable {
    public String sectionTitle;
    public String creditHours;
    public Grade[] grades;
}
