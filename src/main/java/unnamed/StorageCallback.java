/*
 * RewardedAdManager calls these on the request it holds.
 */
package unnamed;

/**
 * The answer to a rewarded-ad request: onSuccess when the user earned the reward, onClose when the
 * ad is over or none could be shown.
 */
public interface StorageCallback {
    void onSuccess();

    void onClose();
}
