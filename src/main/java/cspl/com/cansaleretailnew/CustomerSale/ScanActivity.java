/*
 * Shows a ZBar camera view as the whole screen, runs the camera only between resume and pause, and
 * hands the first decoded text to the IMEI screen before finishing.
 */
package cspl.com.cansaleretailnew.CustomerSale;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * Opens the camera scanner. The first barcode it reads goes into the IMEI field of IMEI_VALIDATE,
 * and the scanner closes.
 */
public class ScanActivity extends AppCompatActivity implements ZBarScannerView.ResultHandler {
    private ZBarScannerView mScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScannerView = new ZBarScannerView(this);
        setContentView(mScannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set on each resume, before the camera starts, so results keep reaching
        // this screen.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        // The text is written through a static field, so IMEI_VALIDATE must have been created
        // before the scanner opens.
        IMEI_VALIDATE.et_imei.setText(rawResult.getContents());
        finish();
    }
}
