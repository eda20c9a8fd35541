/*
 * A group header row receives the adapter to notify on toggle.
 */
package unnamed;

/**
 * A row that heads an expandable group and opens or closes it.
 */
public interface Renderer {
    void setToggleListener(ExpandableAdapter onToggleExpandListener);
}
