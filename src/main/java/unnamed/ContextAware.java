package unnamed;

/**
 * Something that holds a Context (AppContextProvider).
 */
public interface ContextAware {
}
