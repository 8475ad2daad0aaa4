package activities;

import android.os.Build;

/** Holds the device's API level. */
public class ActivityHelper {
    public static int apiLevel = Build.VERSION.SDK_INT;
}
