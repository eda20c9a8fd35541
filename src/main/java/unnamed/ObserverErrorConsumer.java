/*
 * Adapts an Observer to a Consumer of Throwable, passing each error it receives to that observer's
 * onError unchanged.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

public final class ObserverErrorConsumer<T> implements Consumer<Throwable> {
   public final Observer<T> observer;

   public ObserverErrorConsumer(Observer<T> observer) {
      this.observer = observer;
   }

   @Override
   public void accept(Throwable error) throws Exception {
      this.observer.onError(error);
   }
}
