/*
 * Acts as an accessibility delegate that reports a CheckableImageButton's checked state on
 * accessibility events and node info, so assistive services treat the button as a checkable
 * control.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.internal.CheckableImageButton;

public class CheckableButtonDelegate extends AccessibilityDelegateCompat {
    public final CheckableImageButton checkableButton;

    public CheckableButtonDelegate(CheckableImageButton checkableButton) {
        this.checkableButton = checkableButton;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public void onInitializeAccessibilityEvent(View host, @NonNull AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // Events carry only the checked flag; whether the button can be checked at all is reported
        // on the node info below.
        event.setChecked(this.checkableButton.isChecked());
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public void onInitializeAccessibilityNodeInfo(View host, @NonNull AccessibilityNodeInfoCompat info) {
        // The superclass fills in the default node info first, and the setters below then replace
        // its checkable and checked values.
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Checkability comes from isCheckable while checked state comes from isChecked, so
        // the two are read separately.
        info.setCheckable(this.checkableButton.isCheckable());
        info.setChecked(this.checkableButton.isChecked());
    }
}
