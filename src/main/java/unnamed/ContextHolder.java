/*
 * One static slot, null until it is first assigned, and shared by every reader.
 */
package unnamed;

import android.content.Context;

/**
 * The activity in front (the browser sets it when it resumes), for the dialogs that a web view's
 * download asks for.
 */
public class ContextHolder {
    public static Context current;
}
