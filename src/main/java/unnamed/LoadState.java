/*
 * Three load outcomes, pending, ready and failed, as final nested subclasses of a named base type,
 * each with a static instance field for sharing.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class LoadState extends NamedType {

    /**
     * The marker argument is ignored and null is always passed to the parent constructor.
     */
    public LoadState(DefaultConstructorMarker marker) {
        super(null);
    }

    public static final class PendingState extends LoadState {
        public static final LoadState.PendingState instance = new LoadState.PendingState();

        public PendingState() {
            super(null);
        }
    }

    public static final class ReadyState extends LoadState {
        public static final LoadState.ReadyState instance = new LoadState.ReadyState();

        public ReadyState() {
            super(null);
        }
    }

    public static final class FailedState extends LoadState {
        public static final LoadState.FailedState instance = new LoadState.FailedState();

        public FailedState() {
            super(null);
        }
    }
}
