/*
 * Base for Flowable operators that wrap a single upstream Flowable. A null source is rejected at
 * construction, so subclasses can use the source field without checking it.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.internal.functions.ObjectHelper;

public abstract class AbstractUpstreamOperator extends Flowable {
   public final Flowable source;

   public AbstractUpstreamOperator(Flowable source) {
      ObjectHelper.requireNonNull(source, "source is null");
      this.source = source;
   }
}
