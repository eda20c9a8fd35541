/*
 * Declares no-argument start, stop and destroy callbacks for implementers to receive.
 */
package unnamed;

public interface LifecycleListener {
  public void onStart();

  public void onStop();

  public void onDestroy();
}
