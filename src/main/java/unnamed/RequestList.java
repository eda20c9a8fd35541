/*
 * Keeps a mutable list of GraphRequest objects and delegates each list operation to an internal
 * ArrayList. It also carries batch settings: a callback handler, a timeout and registered batch
 * callbacks. Each instance takes a distinct string id from a static counter shared by all
 * instances.
 */
package unnamed;

import android.os.Handler;

import com.facebook.GraphRequest;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestList extends AbstractList<GraphRequest> {
    /**
     * incrementAndGet is atomic, so lists built on different threads still get distinct ids, with
     * the first one being "1".
     */
    public static AtomicInteger counter = new AtomicInteger();
    public Handler callbackHandler;
    public List<GraphRequest> requests = new ArrayList();
    public int timeoutInMilliseconds = 0;
    public final String id;
    public List<BatchCallback> callbacks;

    public interface BatchCallback {
        void onBatchComplete(RequestList requestList);
    }

    public interface OnProgressCallback extends BatchCallback {
        void onProgress(RequestList requestList, long current, long max);
    }

    public RequestList(Collection<GraphRequest> requests) {
        // The collection is copied, so later changes to the caller's collection do not affect this
        // list.
        this.requests = new ArrayList(requests);
        this.id = Integer.valueOf(counter.incrementAndGet()).toString();
        this.callbacks = new ArrayList();
    }

    public RequestList(GraphRequest... requests) {
        // Arrays.asList is wrapped in a new ArrayList because the fixed-size view it returns
        // cannot take add or remove.
        this.requests = new ArrayList(Arrays.asList(requests));
        this.id = Integer.valueOf(counter.incrementAndGet()).toString();
        this.callbacks = new ArrayList();
    }

    public final GraphRequest getRequest(int index) {
        return this.requests.get(index);
    }

    public void add(int index, GraphRequest element) {
        this.requests.add(index, element);
    }

    public final void clear() {
        this.requests.clear();
    }

    /**
     * With get, set, add, remove and size delegated, inherited AbstractList methods such as
     * iterator and indexOf work directly on requests.
     */
    public GraphRequest get(int index) {
        return this.requests.get(index);
    }

    public GraphRequest remove(int index) {
        return this.requests.remove(index);
    }

    public GraphRequest set(int index, GraphRequest element) {
        return this.requests.set(index, element);
    }

    public final int size() {
        return this.requests.size();
    }

    public boolean add(GraphRequest element) {
        return this.requests.add(element);
    }
}
