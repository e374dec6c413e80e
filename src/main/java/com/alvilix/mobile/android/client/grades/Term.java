/*
 * Serializable with its sections, so terms pass between screens in one extra.
 */
package com.alvilix.mobile.android.client.grades;

import java.io.Serializable;

/** A term with its sections; sections is null for a term without grades. */
public class Term implements Serializable {
    public String name;
    public Section[] sections;
}
