/*
 * Blocks a caller until a Single, Completable or Maybe signals, then returns its value or rethrows
 * its error. The latch starts at one, and each terminal callback stores its result before counting
 * down, so blockingGet reads value and error only after the latch is released. If the waiting
 * thread is interrupted, the disposed flag and the saved upstream cancel the subscription, whether
 * onSubscribe has already run or arrives later.
 */
package unnamed;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.CountDownLatch;
import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class BlockingGetObserver<T> extends CountDownLatch implements SingleObserver<T>, CompletableObserver, MaybeObserver<T> {
    public T value;
    public Throwable error;
    public Disposable upstream;
    public volatile boolean disposed;

    public BlockingGetObserver() {
        super(1);
    }

    @Override
    public void onSuccess(T value) {
        this.value = value;
        countDown();
    }

    public T blockingGet() {
        if (getCount() != 0L) {
            try {
                await();
            } catch (InterruptedException e) {
                disposed = true;
                Disposable upstream = this.upstream;
                if (upstream != null) {
                    upstream.dispose();
                }
                throw ExceptionHelper.wrapOrThrow(e);
            }
        }
        Throwable error = this.error;
        if (error != null) {
            throw ExceptionHelper.wrapOrThrow(error);
        }
        // Null when the source completed without a value, since onComplete stores nothing.
        return value;
    }


    @Override
    public void onComplete() {
        countDown();
    }

    @Override
    public void onError(Throwable e) {
        error = e;
        countDown();
    }

    @Override
    public void onSubscribe(Disposable d) {
        upstream = d;
        if (disposed) {
            d.dispose();
        }
    }
}
