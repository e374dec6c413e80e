/*
 * Runs three screens end to end under Robolectric against a local HTTP server: each test sets the
 * answer body and status, starts the screen, and checks the address requested, the progress
 * indicator and the texts shown. The server handler reads the screen under construction through
 * controller, so start must assign it before setup sends the request.
 */
package com.alvilix.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvilix.elluciango.R;
import com.alvilix.mobile.android.client.grades.GradesResponse;
import com.alvilix.mobile.android.courses.ViewPagerAdapter;
import com.alvilix.mobile.android.courses.assignments.CourseDetailActivity;
import com.alvilix.mobile.android.grades.GradesDetailsActivity;
import com.alvilix.mobile.android.grades.GradesNewActivity;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private HttpServer server;
    private String url;
    private String requested;
    /**
     * Tests may change it; it starts at 200 in every test because JUnit builds a fresh instance
     * per test.
     */
    private int status = 200;
    /**
     * Written with single quotes; the handler turns them into double quotes before sending.
     */
    private String body;
    private ActivityController<? extends Activity> controller;
    /**
     * Recorded while the request is served, because the indicator is gone once the screen finishes
     * loading.
     */
    private boolean progressShownDuringRequest;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requested = exchange.getRequestURI().toString();
            ViewGroup content = controller.get().findViewById(android.R.id.content);
            // Child 0 is the screen's layout; the indicator, when shown, is added after it.
            progressShownDuringRequest = content.getChildAt(1) instanceof ProgressBar;
            byte[] answer = body.replace('\'', '"').getBytes(StandardCharsets.UTF_8);
            // The length must be the byte count, not the character count, so that non-ASCII bodies
            // stay whole.
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
        // The stored id 42 is what the screens append to request paths.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("appUserId", "42").commit();
        // With tasks run inline, setup returns only after the request and its result handling.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void gradesListShowsTermsWithSectionsAndOpensTheDetail() {
        // T2 has no sections, and the list shows no text for it.
        body = "{'terms': [{'name': 'T1', 'sections': [{'sectionTitle': 'Arte', 'grades': [{'value': '8.0'}]}]}, {'name': 'T2'}]}";
        Intent intent = new Intent().putExtra("requestUrl", url + "/grades");
        Activity activity = start(GradesNewActivity.class, intent);
        // The request address is the requestUrl extra plus the stored user id.
        assertEquals("/api/grades/42", requested);
        assertTrue(progressShownDuringRequest);
        // Only the layout is left, so the indicator was removed after loading.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        View list = activity.findViewById(R.id.gradesRecyclerView);
        // The footer row is an empty TextView, so texts skips it.
        assertEquals(Arrays.asList("T1", "Arte", "8.0"), texts(list));

        ((ViewGroup) list).getChildAt(1).performClick();
        // Child 1 is the Arte course row after the T1 header, and its tap started the detail.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GradesDetailsActivity.class.getName(), started.getComponent().getClassName());
        // Both terms travel, T2 without sections included.
        assertEquals(2, ((GradesResponse) started.getSerializableExtra("GRADES")).terms.length);

        // An error status gives null from the client, and the list stays empty.
        status = 500;
        activity = start(GradesNewActivity.class, intent);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.gradesRecyclerView)).getChildCount());
    }

    @Test
    public void gradesDetailStepsBetweenTermsWithTheirAverages() {
        // The expected Faltas: 2 matches Arte's creditHours, and Parciales 7, 8, 9 its partials
        // 7-8-9.
        String grades = "{'terms': [{'name': 'T1', 'sections': ["
                + "{'sectionTitle': 'Arte', 'creditHours': '2', 'grades': [{'value': '8.0'}, {'value': '7-8-9'}]},"
                + "{'sectionTitle': 'Ciencia', 'grades': [{'value': '9.5'}, {'value': '9'}]}]},"
                + "{'name': 'T2', 'sections': [{'grades': [{'value': '7'}, {'value': '7'}]}]}, {'name': 'T3'}]}";
        Activity activity = start(GradesDetailsActivity.class, new Intent()
                .putExtra("GRADES", new Gson().fromJson(grades.replace('\'', '"'), GradesResponse.class)));
        ViewPager pager = activity.findViewById(R.id.viewpagerGrades);
        assertEquals(Arrays.asList("Arte", "Faltas: 2", "Parciales: 7, 8, 9", "Final: 8.0"),
                texts(((ViewPagerAdapter) pager.getAdapter()).getItem(0).getView()).subList(0, 4));
        // 8.8 matches 8.75, the mean of the finals 8.0 and 9.5, at one decimal.
        assertHeader(activity, "T1", "8.8");
        // Previous on the first term keeps T1.
        activity.findViewById(R.id.prevousButton).performClick();
        assertHeader(activity, "T1", "8.8");
        activity.findViewById(R.id.nextButton).performClick();
        assertHeader(activity, "T2", "7.0");
        activity.findViewById(R.id.nextButton).performClick();
        // Two nexts from T2 reach T3 and then stay on the last term, whose average shows 0 without
        // sections.
        activity.findViewById(R.id.nextButton).performClick();
        assertHeader(activity, "T3", "0");
        // Moving the pager directly updates the header just as the buttons do.
        pager.setCurrentItem(0);
        assertHeader(activity, "T1", "8.8");

        // Without a GRADES extra the detail screen finishes at once.
        assertTrue(start(GradesDetailsActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void courseDetailShowsEveryMeetingPattern() {
        // The GMT default zone makes the Z times show unchanged, 09:00Z as 9:00.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        body = "{'terms': [{'sections': [{'sectionTitle': 'Arte', 'instructors': [{'formattedName': 'Ana'}, {}],"
                + "'meetingPatterns': [{'startTime': '09:00Z', 'endTime': '10:30Z', 'daysOfWeek': [2, 4], 'room': 'A1',"
                + "'building': 'B', 'campus': 'C'}, {'startTime': '14:05Z', 'endTime': '15:00Z', 'daysOfWeek': [6]}]}]}]}";
        Intent intent = new Intent().putExtra("BASE_URL", url + "/calendarview").putExtra("termId+sectionId", "2026PMAT101");
        Activity activity = start(CourseDetailActivity.class, intent);
        // The base ends in calendarview, yet the request goes to overview/42 with the section as a
        // query.
        assertEquals("/api/overview/42?section=2026PMAT101", requested);
        // Days of both patterns merge: 2, 4 and 6 are Monday, Wednesday and Friday; the second
        // pattern adds no place, and the nameless instructor adds no text.
        assertEquals(Arrays.asList("Arte", "lunes, miércoles, viernes", "9:00 - 10:30, 14:05 - 15:00", "A1, B", "C", "Ana"),
                texts(activity.getWindow().getDecorView()));

        body = "{'terms': []}";
        activity = start(CourseDetailActivity.class, intent);
        assertTrue(texts(activity.getWindow().getDecorView()).isEmpty());
    }

    /**
     * Assigns controller before setup so the server handler can reach this screen during its
     * request.
     */
    private Activity start(Class<? extends Activity> screen, Intent intent) {
        controller = Robolectric.buildActivity(screen, intent);
        return controller.setup().get();
    }

    private static void assertHeader(Activity activity, String name, String average) {
        assertEquals(name, ((TextView) activity.findViewById(R.id.actualQuarterTextView)).getText().toString());
        assertEquals(average, ((TextView) activity.findViewById(R.id.totalGradeFinalTextView)).getText().toString());
    }

    /**
     * Depth-first list of non-empty TextView texts, hidden views included.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
