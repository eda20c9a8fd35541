/*
 * A text view that renders a timestamp relative to the current clock.
 */
package com.welrozo.easy.browser.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a time as a span from now, such as "5 minutes ago".
 */
public class RelativeTimeTextView extends AppCompatTextView {

    public RelativeTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReferenceTime(long time) {
        // Computed once per call, so the text does not refresh as time passes; minute resolution
        // leaves seconds out.
        setText(DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
    }
}
