/*
 * Only one shared instance exists, and it carries no fields or methods of its own.
 */
package unnamed;

/**
 * Held while an app's label is loaded.
 */
public final class AppLabelLoader {
    public static final AppLabelLoader INSTANCE = new AppLabelLoader();
}
