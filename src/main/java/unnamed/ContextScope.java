/*
 * Wraps a fixed CoroutineContext as a CoroutineScope, so coroutines started from it inherit that
 * context; toString prints the context inside CoroutineScope(...).
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class ContextScope implements CoroutineScope {
   public final CoroutineContext coroutineContext;

   @Override
   public CoroutineContext getCoroutineContext() {
      return this.coroutineContext;
   }

   public ContextScope(CoroutineContext context) {
      this.coroutineContext = context;
   }

   @Override
   public String toString() {
      return new StringBuilder("CoroutineScope(coroutineContext=").append(this.coroutineContext).append(')').toString();
   }
}
