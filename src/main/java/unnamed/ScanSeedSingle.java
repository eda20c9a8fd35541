/*
 * A Single that folds every item of an ObservableSource into one result, starting from a seed
 * created fresh for each subscriber. The seed is fetched and null-checked before anything
 * subscribes. The folding itself and the single result come from ObservableReduceSeedSingle.
 */
package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BiFunction;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableReduceSeedSingle;

public final class ScanSeedSingle<T, R> extends Single<R> {

    public final ObservableSource<T> source;

    public final Callable<R> seedSupplier;

    public final BiFunction<R, ? super T, R> reducer;
    public ScanSeedSingle(ObservableSource<T> source, Callable<R> seedSupplier, BiFunction<R, ? super T, R> reducer) {
        this.source = source;
        this.seedSupplier = seedSupplier;
        this.reducer = reducer;
    }

    @Override
    public void subscribeActual(SingleObserver<? super R> s) {
        R seed;

        try {
            seed = seedSupplier.call();
            ObjectHelper.requireNonNull(seed, "The seedSupplier returned a null value");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // The observer must get onSubscribe before any terminal signal, so an empty disposable
            // is supplied first when creating the seed fails.
            s.onSubscribe(EmptyDisposable.INSTANCE);
            s.onError(e);
            return;
        }

        new ObservableReduceSeedSingle<>(source, seed, reducer).subscribe(s);
    }
}
