package unnamed;

public interface Stateful<S> extends StateHolder.Listener {

    /**
     * Reads and writes a state value of type S through a StateHolder.
     */
    void setState(StateHolder holder, S item);

    S getState(StateHolder holder);

}
