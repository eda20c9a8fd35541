/*
 * Immutable bundle of the activity, placement, request id and callback that RewardedAdManager
 * reads when it logs events and reports a reward or a close.
 */
package unnamed;

import android.app.Activity;

/**
 * One wish to show a rewarded ad: where it is asked for, its request id and who gets the answer.
 */
public class RewardedAdRequest {
    public final Activity activity;
    public final String placement;
    public final String requestId;
    public final StorageCallback callback;

    public RewardedAdRequest(Activity activity, String placement, String requestId, StorageCallback callback) {
        this.activity = activity;
        this.placement = placement;
        this.requestId = requestId;
        this.callback = callback;
    }
}
