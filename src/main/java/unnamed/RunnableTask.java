/*
 * Scheduled task that runs a Runnable and then tells its TaskQueue it has finished; the time and
 * queue come from DelayedTask.
 */
package unnamed;

import kotlinx.coroutines.DebugStringsKt;

public final class RunnableTask extends DelayedTask {
   public final Runnable block;

   @Override
   public void run() {
      try {
         Runnable task = this.block;
         task.run();
      } finally {
         // In finally so the queue hears of completion even when the block throws; the exception
         // still reaches the caller.
         this.queue.onTaskFinished();
      }

   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("Task[");
      String part = DebugStringsKt.getClassSimpleName(this.block);
      builder.append(part).append('@');
      part = DebugStringsKt.getHexAddress(this.block);
      builder.append(part).append(", ").append(this.time).append(", ").append(this.queue).append(']');
      return builder.toString();
   }

   public RunnableTask(Runnable block, long time, TaskQueue queue) {
      super(time, queue);
      this.block = block;
   }
}
