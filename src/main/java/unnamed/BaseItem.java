/*
 * New items start unticked and enabled; subclasses add each row's own data.
 */
package unnamed;

/**
 * The data of one row in a cleaner list: whether it is ticked, and whether it can be.
 */
public class BaseItem {
    public boolean checked;
    public boolean enabled = true;
}
