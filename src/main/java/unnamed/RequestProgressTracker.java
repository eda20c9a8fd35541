/*
 * Reports a GraphRequest's progress to its callback when that callback is an OnProgressCallback,
 * either calling it directly or posting to the handler. A report happens only when progress has
 * moved past the last reported value and maxProgress is positive.
 */
package unnamed;

import android.os.Handler;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;

public class RequestProgressTracker {
  public final GraphRequest request;
  public final Handler handler;
  public final long startTime;

  public long lastNotifiedProgress;
  public long currentProgress;
  public long maxProgress;

  //region constructors
  public RequestProgressTracker(Handler callbackHandler, GraphRequest request) {
    this.request = request;
    this.handler = callbackHandler;

    // startTime takes the SDK's progress threshold value, not a clock reading.
    this.startTime = FacebookSdk.getOnProgressThreshold();
  }
  //endregion

  public void notifyProgress() {
    if (currentProgress > lastNotifiedProgress) {
      final GraphRequest.Callback callback = request.getCallback();
      if (maxProgress > 0 && callback instanceof GraphRequest.OnProgressCallback) {
        final GraphRequest.OnProgressCallback listener = (GraphRequest.OnProgressCallback) callback;
        // Copied so a posted report carries the values of this call.
        final long max = maxProgress;
        final long cur = currentProgress;
        if (handler == null) {
          listener.onProgress(cur, max);
        } else {
          handler.post(new Runnable() {
            @Override
            public void run() {
              listener.onProgress(cur, max);
            }
          });
        }
        // Not advanced when no report was made, so a later call still reports.
        lastNotifiedProgress = currentProgress;
      }
    }
  }
}
