/*
 * Adds and removes a centered spinner over an activity's content view, finding it again by tag so
 * that show and hide pair up across calls.
 */
package com.alvilix.mobile.android.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class Utils {

    private static final String PROGRESS_INDICATOR = "progressIndicator";

    /** Shows an indeterminate progress indicator over the activity's content. */
    public static void showProgressIndicator(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The tag check keeps a second show from stacking a second spinner.
        if (content.findViewWithTag(PROGRESS_INDICATOR) == null) {
            ProgressBar progressBar = new ProgressBar(activity);
            progressBar.setTag(PROGRESS_INDICATOR);
            // Centered by frame layout params; it becomes the content's last child, after the
            // screen's own layout.
            content.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public static void hideProgressIndicator(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.removeView(content.findViewWithTag(PROGRESS_INDICATOR));
    }
}
