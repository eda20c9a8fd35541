/*
 * What an activity provides to its delegate: its instance, detaching and finishing.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity that hosts an ActivityDelegate.
 */
public interface ActivityDelegateHost {
    AppCompatActivity getActivity();

    void detachDelegate();

    void finishActivity();
}
