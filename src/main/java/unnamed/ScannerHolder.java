/*
 * Keeps a fixed reference to one barcode scanner view, set at construction.
 */
package unnamed;

import me.dm7.barcodescanner.core.BarcodeScannerView;

/**
 * Holds the scanner view that CameraOpenTask hands the opened camera to.
 */
public class ScannerHolder {
    public final BarcodeScannerView scannerView;

    public ScannerHolder(BarcodeScannerView scannerView) {
        this.scannerView = scannerView;
    }
}
