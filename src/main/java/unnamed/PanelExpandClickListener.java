/*
 * Shared click listener that expands the sliding panel held in BrowserActivity's static fields,
 * marks the panel as not collapsed and swaps the collapsed layout for the expanded one.
 */
package unnamed;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.welrozo.easy.browser.activity.BrowserActivity;

public final class PanelExpandClickListener implements View.OnClickListener {
    /**
     * One stateless instance serves every caller.
     */
    public static final PanelExpandClickListener INSTANCE = new PanelExpandClickListener();

    @Override
    public final void onClick(View view) {
        BrowserActivity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        BrowserActivity.panelCollapsed = false;
        // The collapsed layout is hidden and the expanded one is shown.
        BrowserActivity.collapsedLayout.setVisibility(View.GONE);
        BrowserActivity.expandedLayout.setVisibility(View.VISIBLE);
    }
}
