/*
 * A cleaner row item that adds an integer type and a long interval.
 */
package unnamed;

public class BaseConfig extends BaseItem {
    public int type;
    public long interval;
}
