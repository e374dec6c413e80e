/*
 * Pairs a term's name with its grade sections as one group, which GradesAdapter turns into a
 * header and course rows.
 */
package com.alvilix.mobile.android.model;

import com.alvilix.mobile.android.client.grades.Section;

import java.util.ArrayList;

/** One group of the grades list: a term's name and its sections. */
public class DataModel {

    private String headerTitle;
    /**
     * Must be set before the adapter reads it; a null list makes the adapter's addAll throw.
     */
    private ArrayList<Section> itemsInSection;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public ArrayList<Section> getItemsInSection() {
        return itemsInSection;
    }

    public void setItemsInSection(ArrayList<Section> itemsInSection) {
        this.itemsInSection = itemsInSection;
    }
}
