/*
 * Serializable so the whole answer fits one intent extra, GRADES.
 */
package com.alvilix.mobile.android.client.grades;

import java.io.Serializable;

/** The grades answer: the user's terms. */
public class GradesResponse implements Serializable {
    public Term[] terms;
}
