/*
 * Anything that can display an ad on a given activity.
 */
package unnamed;

import android.app.Activity;

/**
 * A Google ad loaded for the Unity ad code, or the adapter that holds such ads (Unity's IScarAd and
 * IScarAdapter): it shows on an activity.
 */
public interface AdLoader {
    void show(Activity activity);
}
