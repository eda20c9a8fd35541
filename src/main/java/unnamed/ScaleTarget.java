/*
 * A mutable holder; targetView stays null until someone assigns it.
 */
package unnamed;

import android.view.View;

/**
 * The view that ScaleAnimatorListener scales.
 */
public class ScaleTarget {
    public View targetView;
}
