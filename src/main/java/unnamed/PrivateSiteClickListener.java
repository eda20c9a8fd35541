/*
 * Forwards each click to the activity's onItemClick with a position fixed when the listener is
 * made.
 */
package unnamed;

import android.view.View;

import com.welrozo.easy.browser.activity.PrivateSiteActivity;

public class PrivateSiteClickListener implements View.OnClickListener {

    public final PrivateSiteActivity activity;
    public final int position;

    /**
     * Without a position the listener always reports position 0.
     */
    public PrivateSiteClickListener(PrivateSiteActivity activity) {
        this.activity = activity;
        this.position = 0;
    }

    /**
     * The "edit" button of the site at this position.
     */
    public PrivateSiteClickListener(PrivateSiteActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        activity.onItemClick(this.position);
    }
}
