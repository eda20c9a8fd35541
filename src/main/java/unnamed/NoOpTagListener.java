/*
 * Shared stateless instance of a tag click listener; the class declares no members besides
 * INSTANCE.
 */
package unnamed;

import com.cunoraz.tagview.TagView;

public final class NoOpTagListener implements TagView.OnTagClickListener {
    public static final NoOpTagListener INSTANCE = new NoOpTagListener();
}
