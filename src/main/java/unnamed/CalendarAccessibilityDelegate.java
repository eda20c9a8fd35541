/*
 * Gives a calendar's mode toggle an accessibility hint that names the mode it switches to. The day
 * selector frame's visibility is checked each time node info is built, so the hint follows the
 * current mode. requireView throws if the calendar has no view at that moment.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.R;
import com.google.android.material.datepicker.MaterialCalendar;

public class CalendarAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final MaterialCalendar<?> calendar;

    public CalendarAccessibilityDelegate(MaterialCalendar<?> calendar) {
        this.calendar = calendar;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(
            View host, @NonNull AccessibilityNodeInfoCompat info) {
        // Called first so the hint is added to the default node info rather than replacing it.
        super.onInitializeAccessibilityNodeInfo(host, info);
        // The hint names the mode the toggle switches to: year selection while the day frame is
        // visible, day selection otherwise.
        String hintText =
                calendar.requireView().findViewById(R.id.mtrl_calendar_day_selector_frame).getVisibility() == View.VISIBLE
                        ? calendar.getString(R.string.mtrl_picker_toggle_to_year_selection)
                        : calendar.getString(R.string.mtrl_picker_toggle_to_day_selection);
        info.setHintText(hintText);
    }
}
