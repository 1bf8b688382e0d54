/*
 * Stand-in for the scan result of me.dm7.barcodescanner.zbar (see ZBarScannerView): the decoded
 * text of one barcode.
 */
package me.dm7.barcodescanner.zbar;

public class Result {
    /**
     * Only the decoded text is kept here, while the library's Result also carries the barcode
     * format.
     */
    private final String contents;

    public Result(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
