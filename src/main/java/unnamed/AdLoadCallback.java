/*
 * Callback told when an ad has finished loading.
 */
package unnamed;

/**
 * Hears that a Google ad of the Unity ad code has loaded (Unity's IScarLoadListener).
 */
public interface AdLoadCallback {
    void onAdLoaded();
}
