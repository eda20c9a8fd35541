/*
 * Holds only the view whose width an animator listener changes.
 */
package unnamed;

import android.view.View;

/**
 * A panel whose content view WidthAnimatorListener widens or narrows.
 */
public class ExpandablePanel {
    public View contentView;
}
