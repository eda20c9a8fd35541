/*
 * Turns an ObservableSource into a Single. The Single succeeds with the source's only item, or
 * with the default value when the source completes empty. subscribeActual subscribes one
 * SingleElementObserver per downstream. That observer keeps the first item, fails with
 * IllegalArgumentException on a second, and settles the result on completion. If there is no item
 * and the default is null, the result is a NoSuchElementException.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.NoSuchElementException;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

public final class SingleDefaultValue<T> extends Single<T> {
    public final ObservableSource<? extends T> source;
    public final T defaultValue;

    public SingleDefaultValue(ObservableSource<? extends T> source, T defaultValue) {
        this.source = source;
        this.defaultValue = defaultValue;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        this.source.subscribe(new SingleElementObserver<>(observer, this.defaultValue));
    }

    public static final class SingleElementObserver<T> implements Observer<T>, Disposable {
        public final SingleObserver<? super T> downstream;
        public final T defaultValue;
        public Disposable upstream;
        public T value;
        public boolean done;

        public SingleElementObserver(SingleObserver<? super T> downstream, T defaultValue) {
            this.downstream = downstream;
            this.defaultValue = defaultValue;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }

        }

        @Override
        public void onNext(T item) {
            if (!this.done) {
                // A stored value means this is the second item. done is set, upstream is disposed
                // and the error goes downstream; any later signals are ignored.
                if (this.value != null) {
                    this.done = true;
                    this.upstream.dispose();
                    this.downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
                } else {
                    this.value = item;
                }

            }
        }

        @Override
        public void onError(Throwable error) {
            if (this.done) {
                // After termination, including after the second-item error, upstream errors go to
                // RxJavaPlugins instead of downstream.
                RxJavaPlugins.onError(error);
            } else {
                this.done = true;
                this.downstream.onError(error);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                Object item = this.value;
                // value is cleared before signalling, so the observer no longer holds the item.
                this.value = null;
                // Examples: a source that emits nothing with a default of 5 gives onSuccess(5). A
                // source that emits 3 gives onSuccess(3), whatever the default.
                if (item == null) {
                    item = this.defaultValue;
                }

                if (item != null) {
                    this.downstream.onSuccess((T) item);
                } else {
                    this.downstream.onError(new NoSuchElementException());
                }
            }

        }

        @Override
        public void dispose() {
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
