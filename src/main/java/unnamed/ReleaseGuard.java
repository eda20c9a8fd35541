/*
 * Guard whose check throws IllegalStateException once released. The private constructor limits
 * subclasses to the nested flag version, whose volatile field lets other threads see the flag.
 */
package unnamed;

public abstract class ReleaseGuard {

    public abstract void checkReleased();

    private ReleaseGuard() {}

    public static class FlagReleaseGuard extends ReleaseGuard {

        public volatile boolean released;

        @Override
        public void checkReleased() {
            if(released) {
                throw new IllegalStateException("Already released");
           }
        }
    }

}
