package unnamed;

import java.io.File;

public class TransferState {

    public int successCount;
    public int failureCount;
    public File cacheDir;
    public File tempDir;
    public File outputDir;
    public String[] names;

    /**
     * Counts start at zero, all three directories start at /mnt, and names stays null until set.
     */
    public TransferState() {
        this.successCount = 0;
        this.failureCount = 0;
        this.cacheDir = new File("/mnt");
        this.tempDir = new File("/mnt");
        this.outputDir = new File("/mnt");
        this.names = null;
    }
}
