package unnamed;

/**
 * Lifecycle listener whose callbacks do nothing.
 */
public class EmptyLifecycleListener implements dq {

    /**
     * All three callbacks return without doing anything.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
