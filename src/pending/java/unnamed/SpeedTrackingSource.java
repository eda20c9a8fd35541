/*
 * Wraps a download's okio Source and updates shared progress and speed counters on each read.
 * Under a process-wide lock, it computes progress in tenths of a percent. Once more than a second
 * has passed since the last sample, it also computes the speed in bytes per second and the
 * milliseconds left at that speed, then starts a new sample. Outside the lock it formats the speed
 * and passes percent, speed text and estimate to the callback.
 */
package unnamed;

import com.tools.videodownloader.DownloadService;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class SpeedTrackingSource extends ForwardingSource {
    public final Function3<Integer, String, Integer, Unit> speedCallback;
    public final DownloadProgress progress;
    public final DownloadService.HlsTimeRecord speedStats;

    public SpeedTrackingSource(Function3<? super Integer, ? super String, ? super Integer, Unit> function, DownloadProgress progress, DownloadService.HlsTimeRecord speedStats, Source source) {
        super(source);
        this.speedCallback = (Function3<Integer, String, Integer, Unit>) function;
        this.progress = progress;
        this.speedStats = speedStats;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long timeNow = System.currentTimeMillis();
        long bytesRead = super.read(sink, byteCount);
        boolean sendSpeed = false;
        long thisSpeed = 0L;
        int estimatedTimeToFinish = 0;
        int overallPercent = 0;
        // String literals are interned, so every instance, and any code locking on the same
        // literal, shares this one lock.
        synchronized ("download_service.hls_speed_lock") {
            // A read returning -1 (end of stream) adds nothing to either counter.
            this.progress.downloadedBytes += bytesRead != -1L ? bytesRead : 0;
            this.speedStats.bytesRead += bytesRead != -1L ? bytesRead : 0;
            // Tenths of a percent: 250 of 1000 bytes gives 250. contentLength() must be nonzero,
            // or the division throws ArithmeticException.
            overallPercent = (int) (this.progress.downloadedBytes * 1000 / this.progress.contentLength());
            if (timeNow - this.speedStats.timestamp > 1000) {
                // Example: 2,000,000 bytes over 1600 ms give 1,250,000 B/s; with 5,000,000 bytes
                // left, the estimate is 4000 ms.
                thisSpeed = (int) (this.speedStats.bytesRead * 1000 / (timeNow - this.speedStats.timestamp));
                // the speed is 0 when nothing arrived since the last sample
                estimatedTimeToFinish = thisSpeed > 0 ? (int) ((this.progress.contentLength() - this.progress.downloadedBytes) * 1000 / thisSpeed) : 0;
                this.speedStats.timestamp = timeNow;
                // Clears the sample, so the next speed covers only bytes read after this point.
                this.speedStats.bytesRead = 0;
                sendSpeed = true;
            }
        }

        if (sendSpeed) {

            String humanReadableSpeed = "";

            // Integer division: 1,250,000 B/s shows as "1MB/S" and 500,000 as "488KB/S"; 1024 or
            // less leaves the text empty.
            if (thisSpeed > 1048576)
                humanReadableSpeed = String.format("%d", thisSpeed / 1024 / 1024) + "MB/S";
            else if (thisSpeed > 1024)
                humanReadableSpeed = String.format("%d", thisSpeed / 1024) + "KB/S";

            speedCallback.invoke(overallPercent, humanReadableSpeed, estimatedTimeToFinish);

        }

        return bytesRead;
    }
}
