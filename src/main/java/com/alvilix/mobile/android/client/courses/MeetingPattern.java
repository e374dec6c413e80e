/*
 * Gson target for one meeting; daysOfWeek 2, 4, 6 are Monday, Wednesday, Friday.
 */
package com.alvilix.mobile.android.client.courses;

/** When and where a section meets: times as "HH:mm'Z'" in GMT, days with Sunday = 1. */
public class MeetingPattern {
    public String startTime;
    public String endTime;
    public int[] daysOfWeek;
    public String room;
    public String building;
    public String campus;
}
