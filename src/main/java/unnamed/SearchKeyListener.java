/*
 * Handles key presses for a folder picker dialog. Back or escape first hides a visible overlay,
 * and otherwise calls the back handler. Arrow keys move focus between the list, header and
 * buttons; left calls the back handler and right clicks the selected list item. The dialog is held
 * weakly. Its listFocusedFromBelow flag records whether focus entered the list from below, which
 * decides whether DPAD_DOWN may leave the list.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public class SearchKeyListener implements DialogInterface.OnKeyListener {
    /**
     * A weak reference, so this listener does not keep the dialog alive; every get below expects
     * the dialog to still be reachable.
     */
    public WeakReference<FolderPickerDialog> ownerRef;

    public SearchKeyListener(FolderPickerDialog folderPickerDialog) {
        ownerRef = new WeakReference<>(folderPickerDialog);
    }

    @Override // java.lang.Object
    public void finalize() throws Throwable {
        ownerRef.clear();
        ownerRef = null;
        super.finalize();
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only key-down events are acted on; every other action returns false so normal handling
        // goes on.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) {
            // With key navigation off, every key other than back or escape is consumed and does
            // nothing.
            if (!ownerRef.get().keyNavigationEnabled) {
                return true;
            }
            if (!ownerRef.get().listView.hasFocus()) {
                // While focus is outside the list, only DPAD_UP is handled, and only when the
                // primary button exists.
                if (keyCode != KeyEvent.KEYCODE_DPAD_UP || ownerRef.get().primaryButton == null) {
                    return false;
                }
                // From a button, up goes to the header if it is visible, otherwise to the overlay
                // if that is visible, otherwise to the list, which also marks the list as entered
                // from below.
                if (ownerRef.get().primaryButton.hasFocus() || ownerRef.get().secondaryButton.hasFocus() || ownerRef.get().tertiaryButton.hasFocus()) {
                    if (ownerRef.get().headerView == null || ownerRef.get().headerView.getVisibility() != View.VISIBLE) {
                        if (ownerRef.get().overlayView == null || ownerRef.get().overlayView.getVisibility() != View.VISIBLE) {
                            ownerRef.get().listView.requestFocus();
                            ownerRef.get().listFocusedFromBelow = true;
                            return true;
                        }
                        ownerRef.get().overlayView.requestFocus(View.FOCUS_LEFT);
                        return true;
                    }
                    // The direction hint depends on the button: from the primary button the header
                    // search goes right, and from the other buttons it goes left.
                    ownerRef.get().headerView.requestFocus(ownerRef.get().primaryButton.hasFocus() ? View.FOCUS_RIGHT : View.FOCUS_LEFT);
                    return true;
                } else if (ownerRef.get().headerView == null || !ownerRef.get().headerView.hasFocus()) {
                    return false;
                } else {
                    ownerRef.get().listView.requestFocus();
                    ownerRef.get().listFocusedFromBelow = true;
                    return true;
                }
            }
            if (!ownerRef.get().listView.hasFocus()) {
                return false;
            }
            // With the list focused, right clicks the selected item and left calls the back
            // handler on the current item, and both clear the flag. Down leaves the list only if
            // it was entered from below.
            if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
                if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                        return false;
                    }
                    ownerRef.get().listView.performItemClick(ownerRef.get().listView, ownerRef.get().listView.getSelectedItemPosition(), ownerRef.get().listView.getSelectedItemId());
                    ownerRef.get().listFocusedFromBelow = false;
                } else {
                    ownerRef.get().backHandler.onBack(ownerRef.get().currentItem);
                    ownerRef.get().listFocusedFromBelow = false;
                }
            } else if (!ownerRef.get().listFocusedFromBelow) {
                return false;
            } else {
                ownerRef.get().listFocusedFromBelow = false;
                // Down returns focus to the header if it is visible, otherwise to the primary
                // button if that is visible, otherwise to the secondary button; for example, with
                // the header hidden and the primary button shown, the primary button gets focus.
                if (ownerRef.get().headerView != null && ownerRef.get().headerView.getVisibility() == View.VISIBLE) {
                    ownerRef.get().headerView.requestFocus();
                } else if (ownerRef.get().primaryButton.getVisibility() == View.VISIBLE) {
                    ownerRef.get().primaryButton.requestFocus();
                } else {
                    ownerRef.get().secondaryButton.requestFocus();
                }
            }
            return true;
        } else if (ownerRef.get().overlayView != null && ownerRef.get().overlayView.getVisibility() == View.VISIBLE) {
            ownerRef.get().overlayView.setVisibility(View.GONE);
            return true;
        } else {
            ownerRef.get().backHandler.onBack(ownerRef.get().currentItem);
            return true;
        }
    }
}
