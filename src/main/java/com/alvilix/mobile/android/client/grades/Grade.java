/*
 * Serializable so it can travel inside the grades intent extra.
 */
package com.alvilix.mobile.android.client.grades;

import java.io.Serializable;

/** One grade of a section. */
public class Grade implements Serializable {
    public String value;
}
