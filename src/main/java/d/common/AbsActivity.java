/*
 * Base activity for the cleaner screens that answers two host calls: a clean request closes the
 * activity, and hiding the bottom sheet takes it out of the layout.
 */
package d.common;

import android.app.DelegateHostActivity;
import android.view.View;

import com.welrozo.easy.browser.R;

import unnamed.ActivityHost;

/**
 * The cleaner screens' base: each screen sets its component as the delegate in its constructor.
 */
public abstract class AbsActivity extends DelegateHostActivity implements ActivityHost {

    /**
     * The clean screen has taken over, so the scan page closes.
     */
    @Override
    public void onCleanRequested() {
        finish();
    }

    @Override
    public void hideBottomSheet() {
        View sheet = findViewById(R.id.cleanBottomSheet);
        // Layouts without the sheet are skipped; GONE, unlike INVISIBLE, frees its space.
        if (sheet != null) sheet.setVisibility(View.GONE);
    }
}
