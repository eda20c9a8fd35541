/*
 * Delays subscribing to source until other emits its first item or completes. Downstream receives
 * one SequentialDisposable at once. That container first holds other's subscription and is later
 * replaced by the source's, so disposing downstream cancels whichever stage is live. An error from
 * other ends the stream before source is ever subscribed.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

public final class DelaySubscriptionOther<T, U> extends Observable<T> {

    public final ObservableSource<? extends T> source;
    public final ObservableSource<U> other;

    public DelaySubscriptionOther(ObservableSource<? extends T> source, ObservableSource<U> other) {
        this.source = source;
        this.other = other;
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        SequentialDisposable sd = new SequentialDisposable();
        s.onSubscribe(sd);

        OtherObserver os = new OtherObserver(sd, s);
        other.subscribe(os);
    }

    public final class OtherObserver implements Observer<U> {
        public final SequentialDisposable disposable;
        public final Observer<? super T> downstream;
        public boolean done;

        public OtherObserver(SequentialDisposable sd, Observer<? super T> observer) {
            this.disposable = sd;
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            SequentialDisposable sd = disposable;
            if (sd == null) {
                throw null;
            }
            DisposableHelper.set(sd, d);
        }

        @Override
        public void onNext(U value) {
            // Any first item counts as the trigger, the same as completion; later items are
            // ignored through done.
            onComplete();
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                // Once done, a late error from other goes to RxJavaPlugins.onError, so downstream gets
                // at most one signal from other.
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            // The done flag turns later onNext or onComplete calls from other into no-ops, so
            // source is subscribed at most once.
            done = true;

            source.subscribe(new SourceObserver());
        }

        public final class SourceObserver implements Observer<T> {

            @Override
            public void onSubscribe(Disposable d) {
                SequentialDisposable sd = disposable;
                if (sd == null) {
                    throw null;
                }
                // DisposableHelper.set disposes the Disposable it replaces, so storing the
                // source's subscription here also cancels the subscription to other held in the
                // same container.
                DisposableHelper.set(sd, d);
            }

            @Override
            public void onNext(T value) {
                downstream.onNext(value);
            }

            @Override
            public void onError(Throwable e) {
                downstream.onError(e);
            }

            @Override
            public void onComplete() {
                downstream.onComplete();
            }
        }
    }
}
