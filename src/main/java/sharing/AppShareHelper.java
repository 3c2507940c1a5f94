/*
 * Builds Android intents from a package name and app name kept in static fields: one offers a
 * plain-text store link through a chooser, another marks the app rated in the rating preferences
 * and opens its market page, and a third reads that mark back.
 */
package sharing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares the app's store link and opens its store page for rating.
 */
public class AppShareHelper {
    private static String packageName;
    private static String appName;

    /**
     * Writes static fields shared by all callers, so share and rate use whatever the latest
     * constructed instance supplied.
     */
    public AppShareHelper(String packageName, String appName) {
        AppShareHelper.packageName = packageName;
        AppShareHelper.appName = appName;
    }

    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, appName + ": https://play.google.com/store/apps/details?id=" + packageName);
        activity.startActivity(Intent.createChooser(intent, appName));
    }

    public static void rate(Activity activity) {
        // The flag is committed before the store activity is started, so it is already set even if
        // starting that activity fails.
        activity.getSharedPreferences("rating", Context.MODE_PRIVATE).edit().putBoolean("rated", true).commit();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public static boolean isRated(Context context) {
        return context.getSharedPreferences("rating", Context.MODE_PRIVATE).getBoolean("rated", false);
    }
}
