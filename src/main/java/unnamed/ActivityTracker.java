/*
 * A static, unsynchronized list meant to hold the activities that are currently alive.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are alive now.
 */
public class ActivityTracker {
    public static final List<Activity> activities = new ArrayList<>();
}
