/*
 * An Observable operator that runs side-effect callbacks for each item, error and completion, then
 * forwards the signal, and runs an after-terminate action once downstream has received the end.
 * subscribeActual wraps each downstream observer in a DoOnEachObserver and subscribes that wrapper
 * to the source. The wrapper's done flag lets terminal callbacks run at most once. After that,
 * items and completions are dropped and errors go to RxJavaPlugins. A failing callback becomes an
 * error: an onNext failure disposes upstream, and an onComplete failure turns completion into an
 * error.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public final class ObservableDoOnEach<T> extends AbstractObservableWithUpstream<T, T> {
    public final Consumer<? super T> onNextConsumer;
    public final Consumer<? super Throwable> onErrorConsumer;
    public final Action onCompleteAction;
    public final Action onAfterTerminateAction;

    public ObservableDoOnEach(ObservableSource<T> source, Consumer<? super T> onNextConsumer, Consumer<? super Throwable> onErrorConsumer, Action onCompleteAction, Action onAfterTerminateAction) {
        super(source);
        this.onNextConsumer = onNextConsumer;
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onCompleteAction;
        this.onAfterTerminateAction = onAfterTerminateAction;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        // Each subscription gets its own wrapper, so done and upstream are kept per subscriber.
        this.source.subscribe(new DoOnEachObserver<>(observer, this.onNextConsumer, this.onErrorConsumer, this.onCompleteAction, this.onAfterTerminateAction));
    }

    /**
     * Serves as both the upstream observer and the Disposable handed downstream, so downstream
     * disposal reaches the upstream.
     */
    public static final class DoOnEachObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;
        public final Consumer<? super T> onNextConsumer;
        public final Consumer<? super Throwable> onErrorConsumer;
        public final Action onCompleteAction;
        public final Action onAfterTerminateAction;
        public Disposable upstream;
        public boolean done;

        public DoOnEachObserver(Observer<? super T> downstream, Consumer<? super T> onNextConsumer, Consumer<? super Throwable> onErrorConsumer, Action onCompleteAction, Action onAfterTerminateAction) {
            this.downstream = downstream;
            this.onNextConsumer = onNextConsumer;
            this.onErrorConsumer = onErrorConsumer;
            this.onCompleteAction = onCompleteAction;
            this.onAfterTerminateAction = onAfterTerminateAction;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // validate keeps only the first upstream; a second onSubscribe has its disposable
            // disposed and is not forwarded.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }

        }

        @Override
        public void onNext(T value) {
            if (!this.done) {
                try {
                    this.onNextConsumer.accept(value);
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    // Upstream is disposed before the error is signalled, so no more items arrive.
                    // onError then runs the error consumer and the after-terminate action.
                    this.upstream.dispose();
                    this.onError(e);
                    return;
                }

                // The item is forwarded only after the consumer has succeeded.
                this.downstream.onNext(value);
            }
        }

        @Override
        public void onError(Throwable error) {
            if (this.done) {
                // Once terminated, an error can no longer go downstream, so it is sent to the
                // global RxJavaPlugins handler.
                RxJavaPlugins.onError(error);
            } else {
                // done is set before the consumer runs, so a signal re-entering from the consumer
                // is ignored.
                this.done = true;

                try {
                    this.onErrorConsumer.accept(error);
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    // A failing error consumer does not hide the original error: both reach
                    // downstream together in a CompositeException.
                    error = new CompositeException(error, e);
                }

                this.downstream.onError(error);

                try {
                    // This runs after downstream onError. Its own failure can no longer be
                    // signalled downstream, so it goes to RxJavaPlugins.
                    this.onAfterTerminateAction.run();
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    RxJavaPlugins.onError(e);
                }

            }
        }

        @Override
        public void onComplete() {
            if (!this.done) {

                try {
                    // The complete action runs before done is set. If it throws, onError can still
                    // proceed, and downstream receives an error instead of a completion.
                    this.onCompleteAction.run();
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    this.onError(e);
                    return;
                }

                this.done = true;
                this.downstream.onComplete();

                try {
                    this.onAfterTerminateAction.run();
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    RxJavaPlugins.onError(e);
                }

            }
        }

        @Override
        public void dispose() {
            // Disposal is only passed upstream; done is not changed, so a signal arriving later is
            // still handled.
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
