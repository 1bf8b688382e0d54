/*
 * Drives the customer-sale flow through Robolectric against the server that the cansale.server
 * property names. Each test opens IMEI_VALIDATE from the main menu, types or scans an IMEI, and
 * follows the app on to Add_Customer_Details and its confirmation dialog. For a failing network,
 * tests point the property at a local port and restore it after every test. The sell helper is
 * public and static, so a sale can be made from outside this class the way a user would make it.
 */
package cspl.com.cansaleretailnew.CustomerSale;

import static cspl.com.cansaleretailnew.TestSupport.click;
import static cspl.com.cansaleretailnew.TestSupport.open;
import static cspl.com.cansaleretailnew.TestSupport.waitFor;
import static cspl.com.cansaleretailnew.TestSupport.waitForSnackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.Camera;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import cspl.com.cansaleretailnew.R;
import cspl.com.cansaleretailnew.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

/** Validating an IMEI, scanning it, and saving the sale. */
@RunWith(RobolectricTestRunner.class)
public class CustomerSaleTest {
    /**
     * A 15-digit IMEI that the server reports as existing; the scanning and selling tests use it
     * too.
     */
    static final String KNOWN_IMEI = "356938035643809";
    /**
     * Read at construction, before any test changes the property, so that restoreServer can put it
     * back.
     */
    private final String server = System.getProperty("cansale.server");
    private IMEI_VALIDATE screen;

    @Before
    public void setUp() throws Exception {
        screen = TestSupport.fromMenu(R.id.layout_customer_sale, IMEI_VALIDATE.class);
    }

    @After
    public void restoreServer() {
        System.setProperty("cansale.server", server);
    }

    private void validate(String imei) {
        ((EditText) screen.findViewById(R.id.imei_edit_text)).setText(imei);
        click(screen, R.id.validate_button);
    }

    @Test
    public void knownImeiOpensCustomerDetails() throws Exception {
        validate(KNOWN_IMEI);
        Add_Customer_Details details = open(screen, Add_Customer_Details.class);
        assertEquals(KNOWN_IMEI, details.getIntent().getStringExtra("imei"));
    }

    @Test
    public void unknownImeiWarnsThenOpensCustomerDetailsLater() throws Exception {
        validate("111112222233333");
        waitForSnackbar(screen, "IMEI Does Not Exist...!!!");
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // The start is delayed: after 2.5 s of main-looper time, the details screen opens anyway
        // and carries the unknown IMEI.
        assertEquals("111112222233333", open(screen, Add_Customer_Details.class).getIntent().getStringExtra("imei"));
    }

    @Test
    public void wrongLengthAndServerErrorAreShown() throws Exception {
        // Five digits get the length message.
        validate("12345");
        waitForSnackbar(screen, "Invalid IMEI Length...!!!");

        // No answer is expected from that local port, so the lookup fails and the screen must
        // report a connection problem.
        System.setProperty("cansale.server", "http://127.0.0.1:9");
        screen = Robolectric.buildActivity(IMEI_VALIDATE.class).setup().get();
        validate(KNOWN_IMEI);
        waitForSnackbar(screen, "Please Check Your Internet Connection...!!!");
    }

    /** A camera preview frame (its luminance plane) that shows a barcode of the text. */
    private static byte[] frameShowing(String text, Camera.Size size) {
        // The Code 128 bars span the width less 40 pixels and half the height; for a 640x480
        // preview that is 600 by 240.
        BitMatrix code = new Code128Writer().encode(text, BarcodeFormat.CODE_128, size.width - 40, size.height / 2);
        // An NV21 preview buffer holds a full luminance plane, then half as many chroma bytes. A
        // 640x480 frame needs 460800 bytes, and only the first 307200 are written.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // The code is shifted 20 pixels right and a quarter of the height down, which
                // leaves white margins around the bars.
                int cx = x - 20, cy = y - size.height / 4;
                boolean black = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
                frame[y * size.width + x] = (byte) (black ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void scannedBarcodeFillsImeiField() throws Exception {
        click(screen, R.id.barcode_scanner);
        ScanActivity scan = open(screen, ScanActivity.class);
        ZBarScannerView view = (ZBarScannerView) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
        // The view keeps its camera in a private field named camera, and reflection reaches it so
        // the shadow can feed it a frame.
        Field field = ZBarScannerView.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(view);
        // onResume has started the preview, so the preview callback is already in place.
        assertTrue(shadowOf(camera).isPreviewing());

        // One frame is enough: the decoded text lands in the IMEI field and the scanner finishes.
        shadowOf(camera).invokePreviewCallback(frameShowing(KNOWN_IMEI, camera.getParameters().getPreviewSize()));
        assertEquals(KNOWN_IMEI, ((EditText) screen.findViewById(R.id.imei_edit_text)).getText().toString());
        assertTrue(scan.isFinishing());
    }

    /** Fills the customer form of the sale of the IMEI, as a user would, and saves it. */
    public static Add_Customer_Details sell(IMEI_VALIDATE screen, String imei, String name, String contact) throws Exception {
        ((EditText) screen.findViewById(R.id.imei_edit_text)).setText(imei);
        click(screen, R.id.validate_button);
        Add_Customer_Details details = open(screen, Add_Customer_Details.class);
        ((Spinner) details.findViewById(R.id.spn_state)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) details.findViewById(R.id.spn_city)).setSelection(1);
        ((EditText) details.findViewById(R.id.et_customer_name)).setText(name);
        ((EditText) details.findViewById(R.id.et_contact_no)).setText(contact);
        click(details, R.id.btn_save);
        // Saving talks to the server, so the helper returns only once the confirmation dialog is
        // showing.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return details;
    }

    @Test
    public void saleIsSavedAndConfirmed() throws Exception {
        Add_Customer_Details details = sell(screen, KNOWN_IMEI, "Meena Iyer", "9000011111");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's ids don't match their content: total_amt_paid shows the IMEI, reference_id
        // the name and retailer_txt the contact.
        assertEquals(KNOWN_IMEI, ((TextView) dialog.findViewById(R.id.total_amt_paid)).getText().toString());
        assertEquals("Meena Iyer", ((TextView) dialog.findViewById(R.id.reference_id)).getText().toString());
        assertEquals("9000011111", ((TextView) dialog.findViewById(R.id.retailer_txt)).getText().toString());

        // OK goes back to IMEI_VALIDATE and finishes the details screen.
        dialog.findViewById(R.id.btn_ok).performClick();
        open(details, IMEI_VALIDATE.class);
        assertTrue(details.isFinishing());
    }

    @Test
    public void emptyCustomerIsRefused() throws Exception {
        validate(KNOWN_IMEI);
        Add_Customer_Details details = open(screen, Add_Customer_Details.class);
        // An untouched form gets the fill-details message.
        click(details, R.id.btn_save);
        waitForSnackbar(details, "Please fill details...!!!");

        // A name without a state is refused too: there is no city to read.
        ((EditText) details.findViewById(R.id.et_customer_name)).setText("Meena Iyer");
        click(details, R.id.btn_save);
        waitForSnackbar(details, "Please fill details...!!!");
    }
}
