/*
 * Runs dismissal callbacks on the main thread. A message with what 0 carries a CallbackRecord; if
 * its weakly held Callback is still reachable, pending work on that record is cancelled and the
 * callback then receives event 2.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class CallbackDispatcher {
    public interface Callback {
        /**
         * Called with the event that caused the dismissal.
         *
         */
        void onDismissed(int event);
    }

    public static class CallbackRecord {
        /**
         * Held weakly, so a record does not keep its callback reachable; a collected callback
         * turns the message into a no-op.
         */
        @NonNull
        public WeakReference<Callback> callbackRef;

    }

    public static CallbackDispatcher instance;

    @NonNull
    public final Object lock;
    @NonNull
    public final Handler handler;

    public CallbackDispatcher() {
        lock = new Object();
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                switch (message.what) {
                    case 0:
                        CallbackRecord r = (CallbackRecord) message.obj;
                        synchronized (lock) {
                            if (r != null) {
                                Callback callback = r.callbackRef.get();
                                if (callback != null) {
                                    // Clears messages and runnables posted with this record as
                                    // token before the callback runs, so none of them fire
                                    // afterwards.
                                    CallbackDispatcher.this.handler.removeCallbacksAndMessages(r);
                                    callback.onDismissed(2);
                                }
                            }
                        }
                        return true;
                    // Other message codes return false, so the Handler's own handleMessage still
                    // sees them.
                    default:
                        return false;
                }
            }
        });
    }


}
