/*
 * Shows the details of one course section. onCreate reads a base URL and a section id from the
 * launching intent and builds an overview request URL from them and the app user id. It fetches
 * the response on a GetCourseDetails background task, whose onPostExecute hands any non-empty
 * result to setView. setView fills the text views from the first term, section, meeting pattern
 * and instructor, collecting every meeting pattern's days and times. Day names are written in
 * Spanish (Mexico).
 */
package com.alvilix.mobile.android.courses.assignments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvilix.elluciango.R;
import com.alvilix.mobile.android.app.AlvilixActivity;
import com.alvilix.mobile.android.client.MobileClient;
import com.alvilix.mobile.android.client.courses.CoursesResponse;
import com.alvilix.mobile.android.client.courses.Instructor;
import com.alvilix.mobile.android.client.courses.MeetingPattern;
import com.alvilix.mobile.android.client.courses.Section;
import com.alvilix.mobile.android.client.courses.Term;
import com.alvilix.mobile.android.util.Utils;
import com.jakewharton.threetenabp.AndroidThreeTen;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.format.TextStyle;

public class CourseDetailActivity extends AlvilixActivity {

    /**
     * Created lazily by getMeetingPatternDateFormat and reused for every start and end time parsed
     * in setView.
     */
    private SimpleDateFormat meetingPatternFormat;
    private TextView courseNameTextView;
    private ImageView backButton;
    private TextView teacherTextView;
    private TextView campusTextView;
    private TextView salonTextView;
    private TextView scheduleTextView;
    private TextView dayTextView;
    private GetCourseDetails scheduleTask;
    String baseUrl;

    private Activity activity = this;

    public static Intent newInstance(Context context) {
        return new Intent(context, CourseDetailActivity.class);
    }

    private SimpleDateFormat getMeetingPatternDateFormat() {
        if (meetingPatternFormat == null) {
            // The quoted 'Z' matches a literal Z, and the GMT zone makes "09:05Z" parse as 09:05
            // UTC. setView reads the result back with Date.getHours/getMinutes, which use the
            // device's default zone, so the shown time is shifted to local time.
            meetingPatternFormat = new SimpleDateFormat("HH:mm'Z'", Locale.getDefault());
            meetingPatternFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        return meetingPatternFormat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the ThreeTen backport before any of its classes are used, such as DayOfWeek in
        // setView.
        AndroidThreeTen.init(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentViewHomeScreen(R.layout.activity_course_detail);
        // Must be set before configTask, because configUrl calls replace on it and would throw on
        // a null extra.
        baseUrl = getIntent().getStringExtra("BASE_URL");
        String termSectionId = getIntent().getStringExtra("termId+sectionId");
        // Must run before the listener below, because backButton is only assigned inside init.
        init();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        configTask(termSectionId);
    }

    private void configTask(String sectionId) {
        // Cancels any request already running so that only the newest task delivers a response.
        if (scheduleTask != null) {
            scheduleTask.cancel(true);
        }
        scheduleTask = new GetCourseDetails();
        // configUrl is called twice here and builds the same string both times. For example, base
        // "x/calendarview", user 42 and section "7" give "x/overview/42?section=7".
        Log.i("URL_overview",configUrl(sectionId));
        scheduleTask.execute(configUrl(sectionId));
    }

    private String configUrl(String sectionId) {
        StringBuilder stringBuilder = new StringBuilder();
        // replace swaps every occurrence of "calendarview" in the base URL, not only the last path
        // segment.
        stringBuilder.append(baseUrl.replace("calendarview", "overview")).append("/").append(getAlvilixApp().getAppUserId())
                .append("?section=")
                .append(sectionId);
        return stringBuilder.toString();

    }

    private void init() {
        courseNameTextView = findViewById(R.id.courseNameTextView);
        dayTextView = findViewById(R.id.dayInputTextView);
        scheduleTextView = findViewById(R.id.scheduleInputTextView);
        salonTextView = findViewById(R.id.salonInputTextView);
        campusTextView = findViewById(R.id.campusInputTextView);
        teacherTextView = findViewById(R.id.teacherInputTextView);
        backButton = findViewById(R.id.backButton);
    }

    private void setView(CoursesResponse coursesResponse) {
        // Only index 0 of each array is read. onPostExecute checks that terms is non-empty, so an
        // empty sections, meetingPatterns or instructors array still throws here.
        Term term = coursesResponse.terms[0];
        Section section = term.sections[0];
        MeetingPattern meetingPattern = section.meetingPatterns[0];
        Instructor instructor = section.instructors[0];
        courseNameTextView.setText(section.sectionTitle);
        String weekDay="";
        String schedule="";
        Date dateStart;
        Date dateEnd;
        // The first pattern starts both strings and each later one appends with ", ". For example,
        // days {2,4} at 9:05–10:30 then {6} at 14:00–15:00 give "lunes, miércoles, viernes" and
        // "9:05 - 10:30, 14:00 - 15:00" when the device zone is GMT.
        for (int i = 0; i < section.meetingPatterns.length; i++) {
            try {
                dateStart = getMeetingPatternDateFormat().parse(section.meetingPatterns[i].startTime);
                dateEnd = getMeetingPatternDateFormat().parse(section.meetingPatterns[i].endTime);
                // Only separates day names inside the first pattern. In later patterns, every day
                // name gets a leading ", ".
                boolean addMoreDays=false;
                    if (i == 0) {
                        for (int j : section.meetingPatterns[i].daysOfWeek) {
                            if (!addMoreDays) {
                                weekDay += DayOfWeek.of(getDay(j)).getDisplayName(TextStyle.FULL, new Locale("es", "MX"));
                                addMoreDays = true;
                            } else {
                                weekDay += ", " + DayOfWeek.of(getDay(j)).getDisplayName(TextStyle.FULL, new Locale("es", "MX"));
                            }
                        }
                        // Minutes below 10 get a leading '0' (5 becomes "05"), but hours are not
                        // padded.
                        schedule = dateStart.getHours() + ":" + (dateStart.getMinutes()<10?'0':"") + dateStart.getMinutes() + " - " + dateEnd.getHours() + ":" + (dateEnd.getMinutes()<10?'0':"") + dateEnd.getMinutes();
                    } else {
                        for (int j : section.meetingPatterns[i].daysOfWeek) {
                            weekDay += ", "+DayOfWeek.of(getDay(j)).getDisplayName(TextStyle.FULL, new Locale("es", "MX"));
                        }
                        schedule +=  ", " + dateStart.getHours() + ":" + (dateStart.getMinutes()<10?'0':"") + dateStart.getMinutes() + " - " + dateEnd.getHours() + ":" + (dateEnd.getMinutes()<10?'0':"") + dateEnd.getMinutes();
                    }
            } catch (ParseException e) {
                // A pattern whose time fails to parse is skipped, and the strings keep what
                // earlier patterns added.
                Log.e("CoursesDailyScheduleActivity", e.getMessage());
            }

                // The views are reset on each pass, so after the loop they show the full joined
                // strings. Room, building and campus always come from the first pattern.
                dayTextView.setText(weekDay);
                scheduleTextView.setText(schedule);
                salonTextView.setText(meetingPattern.room + ", " + meetingPattern.building);
                campusTextView.setText(meetingPattern.campus);
                teacherTextView.setText(instructor.formattedName);
        }
    }

    // Maps a Sunday-first day number (1 = Sunday) to an ISO day number (1 = Monday).
    private int getDay(int i) {
        // Numbers outside 1–7 fall through unchanged, and DayOfWeek.of then throws for them.
        switch (i) {
            case 1:
                i = 7;
                break;
            case 2:
                i = 1;
                break;
            case 3:
                i = 2;
                break;
            case 4:
                i = 3;
                break;
            case 5:
                i = 4;
                break;
            case 6:
                i = 5;
                break;
            case 7:
                i = 6;
                break;
        }
        return i;
    }

    /**
     * Fetches the course overview off the main thread and passes a usable response to setView.
     */
    public class GetCourseDetails extends AsyncTask<String, Void, CoursesResponse> {


        @Override
        protected CoursesResponse doInBackground(String... params) {
            // doInBackground runs on a worker thread, so showing the progress indicator has to be
            // posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showProgressIndicator(activity);
                }
            });
            String requestUrl = params[0];
            MobileClient mobileClient = new MobileClient(activity);
            mobileClient.setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            return mobileClient.getCourseDetails(requestUrl);
        }

        @Override
        protected void onPostExecute(CoursesResponse coursesResponse) {
            // onPostExecute already runs on the UI thread, so this hides the indicator right away.
            // It is hidden even when the response is discarded.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.hideProgressIndicator(activity);

                }
            });
            // A null response, or one with no terms, leaves the views blank.
            if (coursesResponse != null && coursesResponse.terms != null && coursesResponse.terms.length > 0) {
                Log.d("RetrieveCourseDetailTask", "Course detail retrieved.");
                setView(coursesResponse);
            }
        }
    }
}
