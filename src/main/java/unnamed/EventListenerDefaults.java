/*
 * Holds empty static methods named a through e, each taking the listener, a window index and a
 * media period id, and sometimes one more argument. Calling any of them does nothing.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.h.p;

public final class EventListenerDefaults {
    public static void $default$a(com.applovin.exoplayer2.d.g eventListener, @Nullable int windowIndex, p.a mediaPeriodId) {}
    public static void $default$a(com.applovin.exoplayer2.d.g eventListener, @Nullable int windowIndex, p.a mediaPeriodId, int retryPolicy) {}
    public static void $default$a(com.applovin.exoplayer2.d.g eventListener, @Nullable int windowIndex, p.a mediaPeriodId, Exception exception) {}
    public static void $default$b(com.applovin.exoplayer2.d.g eventListener, @Nullable int windowIndex, p.a mediaPeriodId) {}
    public static void $default$c(com.applovin.exoplayer2.d.g eventListener, @Nullable int windowIndex, p.a mediaPeriodId) {}
    public static void $default$d(com.applovin.exoplayer2.d.g eventListener, @Nullable int windowIndex, p.a mediaPeriodId) {}
    /**
     * It is empty like the others; the Deprecated marker only adds a compile-time warning for
     * callers.
     */
    @Deprecated
    public static void $default$e(com.applovin.exoplayer2.d.g eventListener, @Nullable int windowIndex, p.a mediaPeriodId) {}
}
