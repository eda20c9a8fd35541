/*
 * Two shared executors: one runs a command at once on the calling thread, and the other posts it
 * to the main looper's queue so it runs later on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class ThreadExecutors {
	public static final Executor directExecutor = new Executor() {
		public void execute(@NonNull Runnable command) {
			command.run();
		}
	};
	public static final Executor mainThreadExecutor = new Executor() {
		public final Handler handler = new Handler(Looper.getMainLooper());

		public void execute(@NonNull Runnable command) {
			this.handler.post(command);
		}
	};
}
