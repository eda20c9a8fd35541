/*
 * Only the listener type is declared; its one callback receives true when the app becomes active.
 */
package unnamed;

/**
 * The app-state source of the Open Measurement code (OMID's app state observer): its listener
 * hears when the app turns active or inactive.
 */
public class AppStateWatcher {
    public interface Listener {
        void onAppStateChanged(boolean isActive);
    }
}
