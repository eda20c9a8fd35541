/*
 * A one-shot latch that serves as both an error callback and a completion callback. Either
 * callback releases threads waiting in await(). An error is stored in the error field first, so a
 * waiter can read it after release; error stays null after a normal completion.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class BlockingErrorListener extends CountDownLatch implements Consumer<Throwable>, Action {
   public Throwable error;

   public BlockingErrorListener() {
      // A count of one means the first callback of either kind opens the latch, and later calls
      // change nothing.
      super(1);
   }

   @Override
   public void accept(Throwable error) throws Exception {
      this.error = error;
      this.countDown();
   }

   @Override
   public void run() {
      this.countDown();
   }
}
