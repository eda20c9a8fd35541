/*
 * A background task that sets its provider's state field to null and returns null. The provider
 * must be a StateHolder, or the cast fails.
 */
package unnamed;

public class ClearFieldTask extends BaseAsyncTask {
   public ClearFieldTask(BaseAsyncTask.StateProvider provider) {
      super(provider);
   }

   @Override
   public Object doInBackground(Object... params) {
      ((StateHolder)this.stateProvider).state = null;
      return null;
   }
}
