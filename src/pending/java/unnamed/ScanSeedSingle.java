package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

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

        // A new seed is fetched for each subscription. A throwing supplier or a null seed is
        // reported through onError, with onSubscribe sent first.
        try {
            seed = seedSupplier.call();
            ObjectHelper.requireNonNull(seed, "The seedSupplier returned a null value");
        } catch (Throwable e) {
            AppHelper.throwIfFatal(e);
            s.onSubscribe(EmptyDisposable.INSTANCE);
            s.onError(e);
            return;
        }

        source.subscribe(new ReduceSeedSingle.ScanSeedSubscriber<>(s, reducer, seed));
    }
}
