/*
 * attachTo stores the adapter in the subclass's own observable, replacing any adapter stored there
 * before.
 */
package unnamed;

/**
 * A group of rows that tells its list when they change.
 */
public abstract class AdapterBase implements RecyclerItem {
    public final ItemObservable observable = new ItemObservable();

    public void attachTo(ItemAdapter<?> adapter) {
        observable.adapter = adapter;
    }
}
