/*
 * Gives an activity's screen height or width in pixels, as read from its window's default display.
 */
package app.almedex.horror.dialog2;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The activity's display size in pixels.
 */
public class ScreenSizeHelper {

    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    private static DisplayMetrics metrics(Activity activity) {
        // A new DisplayMetrics is made on each call and filled in place by getMetrics.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
