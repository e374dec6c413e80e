/*
 * Drives the app from system properties: screen picks grades or course, url, server, user and
 * section fill the first intent, and tap lists the words. Each pass of the loop taps a word,
 * switches to any screen that tap started, lets the main looper run, then draws and prints the
 * current screen.
 */
package com.alvilix.mobile.android;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvilix.mobile.android.courses.assignments.CourseDetailActivity;
import com.alvilix.mobile.android.grades.GradesNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Starts a screen under Robolectric as the app's host would (the user id where sign-in leaves it,
 * the intent that the launching screen sends), taps the texts or button words of -Dtap in turn, as
 * a user would, and prints each visible text and [button word] after every step. Not a test: it is
 * the README's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Default server when -Dserver is not given; -Durl overrides the whole request address.
        String server = System.getProperty("server", "http://localhost:8089/api");
        // commit writes at once, so the screen finds the id when it starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("appUserId", System.getProperty("user", "1024")).commit();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // a request runs to its end as it starts
        // Any screen value other than course opens the grades list.
        Intent intent = System.getProperty("screen", "grades").equals("course")
                ? new Intent(app, CourseDetailActivity.class)
                        .putExtra("BASE_URL", System.getProperty("url", server + "/calendarview"))
                        .putExtra("termId+sectionId", System.getProperty("section", "2026PMAT101"))
                : new Intent(app, GradesNewActivity.class)
                        .putExtra("requestUrl", System.getProperty("url", server + "/grades"));
        // Set in the first pass, which never taps, so a tap always has a screen to search.
        Activity screen = null;
        String taps = System.getProperty("tap", "");
        // The leading comma makes the first pass empty: tap=Arte,Next gives passes empty, Arte,
        // Next, and no taps at all gives a single empty pass.
        for (String word : (taps.isEmpty() ? "" : "," + taps).split(",")) {
            if (!word.isEmpty()) {
                ArrayList<View> found = new ArrayList<>();
                screen.getWindow().getDecorView().findViewsWithText(found, word,
                        View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                // A word that matches nothing makes get throw; the first match wins.
                View view = found.get(0);
                // Climbs to the nearest clickable ancestor, since a row's text often sits inside
                // the view that holds the listener.
                while (!view.hasOnClickListeners()) {
                    view = (View) view.getParent();
                }
                System.out.println("-- tap " + word);
                view.performClick();
                // Null when the tap started nothing, so the current screen stays and is printed
                // again.
                intent = shadowOf(app).getNextStartedActivity();
            }
            // On the first pass this is the intent built above.
            if (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, intent).setup().get();
            }
            // One second of main-looper time lets posted and delayed callbacks run before the
            // screen is read.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            // A screen that finished itself, such as the grades detail without its extra, ends the
            // run.
            if (screen.isFinishing()) {
                System.out.println("== closed");
                return;
            }
            // Drawing runs the scrolls that taps have started, as a frame on a device does.
            View decor = screen.getWindow().getDecorView();
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            System.out.println("== " + screen.getClass().getSimpleName());
            print(decor);
        }
    }

    private static void print(View view) {
        // Skips hidden views and views outside the window, together with all their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Text wins over description; an empty TextView may still print its description.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("[" + view.getContentDescription() + "]");
        }
        // Depth-first in child index order, so output follows the view tree.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
