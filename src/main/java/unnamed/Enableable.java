package unnamed;

/**
 * An interface which can enable or disable some behavior.
 */
public interface Enableable {
  /**
   * Sets this instance to an enabled state if {@code true} and a disabled state if {@code false}
   */
  void setEnabled(boolean enabled);
}
