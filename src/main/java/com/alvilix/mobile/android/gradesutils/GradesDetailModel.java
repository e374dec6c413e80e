/*
 * Value object for one course row of a term page; Serializable so a list of them can ride in
 * fragment arguments as GRADES.
 */
package com.alvilix.mobile.android.gradesutils;

import java.io.Serializable;
import java.util.List;

/** One course of a term's grades page. */
public class GradesDetailModel implements Serializable {

    private String courseName;
    /**
     * Held as text, so the row prints it as given.
     */
    private String absences;
    /**
     * Must be non-null before binding, since the adapter joins it with commas.
     */
    private List<String> partials;
    private String finalGrade;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getAbsences() {
        return absences;
    }

    public void setAbsences(String absences) {
        this.absences = absences;
    }

    public List<String> getPartials() {
        return partials;
    }

    public void setPartials(List<String> partials) {
        this.partials = partials;
    }

    public String getFinalGrade() {
        return finalGrade;
    }

    public void setFinalGrade(String finalGrade) {
        this.finalGrade = finalGrade;
    }
}
