/*
 * Base fragment that takes the shared event tracker when constructed. viewCreated is true only
 * between onViewCreated and onDestroyView, so subclasses can check whether their view currently
 * exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class ViewAwareFragment extends Fragment {
    public final EventTracker eventTracker;
    public boolean viewCreated;

    public ViewAwareFragment() {
        // The tracker is read from AppComponents once, at construction.
        eventTracker = AppComponents.instance().eventTracker;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super returns, once the view has been torn down.
        viewCreated = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        viewCreated = true;
        super.onViewCreated(view, savedState);
    }

}
