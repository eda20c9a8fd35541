/*
 * Wraps a context, sets a fixed theme on the wrapped context itself when built, and returns that
 * context's theme from getTheme.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public class ThemedContextWrapper extends ContextWrapper {

    public Context context;
    public ThemedContextWrapper(Context base) {
        super(base);
        this.context = base;
        this.context.setTheme(2131951897);
    }

    @Override
    public Resources.Theme getTheme() {
        return this.context.getTheme();
    }

}
