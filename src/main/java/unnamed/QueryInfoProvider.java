/*
 * Wraps a single store of Google query info objects, passed in at construction and never replaced.
 */
package unnamed;

import com.google.android.gms.ads.query.QueryInfo;

/**
 * Keeps the query info of each placement for a Unity SCAR adapter (Unity's SignalsCollector),
 * in the store the adapter reads when it loads.
 */
public class QueryInfoProvider {
    public final ObjectStore<QueryInfo> store;

    public QueryInfoProvider(ObjectStore<QueryInfo> store) {
        this.store = store;
    }
}
