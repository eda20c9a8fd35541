package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

/**
 * Material's FloatingActionButton with its visibility listener in the form the bottom bar's
 * listeners write it: a = hidden, b = shown, o = show.
 */
public class FloatingActionButton extends com.google.android.material.floatingactionbutton.FloatingActionButton {
    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the button and tells the listener when it is shown (or hidden instead).
     */
    public void o(final a listener, boolean fromUser) {
        show(new OnVisibilityChangedListener() {
            @Override
            public void onShown(com.google.android.material.floatingactionbutton.FloatingActionButton fab) {
                listener.b(FloatingActionButton.this);
            }

            @Override
            public void onHidden(com.google.android.material.floatingactionbutton.FloatingActionButton fab) {
                listener.a(FloatingActionButton.this);
            }
        });
    }

    public abstract static class a {
        public void a(@NonNull FloatingActionButton fab) {
        }

        public void b(@NonNull FloatingActionButton fab) {
        }
    }
}
