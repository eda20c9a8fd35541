package unnamed;

import com.cunoraz.tagview.TagView;

/**
 * Stateless shared instance; it declares no members.
 */
public final class NoOpTagListener implements TagView.f {
    public static final NoOpTagListener INSTANCE = new NoOpTagListener();
}
