/*
 * Exercises the feedback screen and the list of earlier feedback under Robolectric with native
 * graphics, so bitmaps are really encoded, decoded and scaled. Each test starts from the main menu
 * as the stored user. A send counts as done once the form is cleared. The photo test reads the
 * uploads folder of the stub server on disk to see what arrived. The server property is pointed at
 * a local port for the network-error case and restored after every test.
 */
package cspl.com.cansaleretailnew.Feedback;

import static cspl.com.cansaleretailnew.TestSupport.click;
import static cspl.com.cansaleretailnew.TestSupport.open;
import static cspl.com.cansaleretailnew.TestSupport.rows;
import static cspl.com.cansaleretailnew.TestSupport.snackbar;
import static cspl.com.cansaleretailnew.TestSupport.waitFor;
import static cspl.com.cansaleretailnew.TestSupport.waitForSnackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import cspl.com.cansaleretailnew.Feedback.PreviousList.PreviousList;
import cspl.com.cansaleretailnew.R;
import cspl.com.cansaleretailnew.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** Sending feedback with a photo, and the list of earlier feedback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {
    /**
     * Saved before any test changes it, for restoreServer.
     */
    private final String server = System.getProperty("cansale.server");
    private Feedback feedback;

    @Before
    public void setUp() throws Exception {
        feedback = TestSupport.fromMenu(R.id.layout_feedback, Feedback.class);
    }

    @After
    public void restoreServer() {
        System.setProperty("cansale.server", server);
    }

    /**
     * The type is a spinner position, and position 0 counts as no type, as missingFieldsAreRefused
     * shows.
     */
    private void fill(int type, String subject, String detail) {
        ((Spinner) feedback.findViewById(R.id.spn_feedback)).setSelection(type);
        ((EditText) feedback.findViewById(R.id.et_subject)).setText(subject);
        ((EditText) feedback.findViewById(R.id.et_detail)).setText(detail);
    }

    private void send(int type, String subject, String detail) throws Exception {
        fill(type, subject, detail);
        click(feedback, R.id.btn_save);
        // The snackbar of an earlier send may still show; only this answer empties the subject.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((EditText) feedback.findViewById(R.id.et_subject)).getText().length() == 0;
            }
        });
        assertEquals("Details Submitted...", snackbar(feedback));
        // A successful send also resets the type to its first entry.
        assertEquals(0, ((Spinner) feedback.findViewById(R.id.spn_feedback)).getSelectedItemPosition());
    }

    @Test
    public void missingFieldsAreRefused() {
        fill(1, "", "");
        click(feedback, R.id.btn_save);
        assertEquals("Please fill details...!!!", snackbar(feedback));

        // Subject and detail without a type are refused as well, since position 0 is no choice.
        fill(0, "Display", "Flickers");
        click(feedback, R.id.btn_save);
        assertEquals("Please fill details...!!!", snackbar(feedback));
    }

    @Test
    public void photoIsShownAndUploadedWithFeedback() throws Exception {
        // A camera activity is registered for ACTION_IMAGE_CAPTURE in the default category, so the
        // capture intent resolves to it.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(feedback.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(feedback.getPackageManager()).addIntentFilterForActivity(camera, filter);

        // On a device the public folders lie under the external storage that FileProvider maps.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("").toPath());
        // Built only after the storage directory is set, with the controller kept so the screen
        // can be recreated later.
        ActivityController<Feedback> controller = Robolectric.buildActivity(Feedback.class).setup();
        feedback = controller.get();
        fill(2, "Late", "Delivery came late");
        click(feedback, R.id.iv_feedback);
        ShadowActivity.IntentForResult capture = shadowOf(feedback).getNextStartedActivityForResult();
        // The screen may be made anew while the camera app is in front.
        feedback = controller.recreate().get();
        // The photo's destination comes from the capture intent, and its authority shows it is the
        // app's FileProvider uri.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("cspl.com.cansaleretailnew.provider", output.getAuthority());
        // Acting as the camera app, the test writes a 320x240 blue JPEG into that uri before the
        // result arrives.
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (OutputStream out = feedback.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result reaches the recreated screen, which must still know where the photo was
        // written.
        shadowOf(feedback).receiveResult(capture.intent, Activity.RESULT_OK, null);

        Bitmap thumbnail = ((BitmapDrawable) ((ImageView) feedback.findViewById(R.id.iv_feedback)).getDrawable()).getBitmap();
        // The preview shows the 320-pixel photo scaled down to 100 pixels wide.
        assertEquals(100, thumbnail.getWidth());
        // The stub server stores an upload under the photo's file name, which ends in the subject,
        // Late, followed by _feedback.jpg.
        final File uploaded = new File("stubs/server/uploads", output.getLastPathSegment());
        assertTrue(uploaded.getName().endsWith("_Late_feedback.jpg"));

        click(feedback, R.id.btn_save);
        waitForSnackbar(feedback, "Details Submitted...");
        // The upload may complete after the snackbar, so the test polls until the file has
        // content.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return uploaded.length() > 0;
            }
        });

        // The next feedback, sent without a new photo, uploads none.
        assertTrue(uploaded.delete());
        send(1, "Charger", "Missing in box");
        // Absence can't be waited for, so one second gives a stray upload time to land before the
        // check.
        Thread.sleep(1000);
        assertFalse(uploaded.exists());
    }

    @Test
    public void previousFeedbackIsListedAndExpands() throws Exception {
        send(1, "Screen guard", "Out of stock");
        send(3, "Billing", "GST on accessories?");
        click(feedback, R.id.toolbar_back);
        PreviousList previous = open(feedback, PreviousList.class);
        RecyclerView list = TestSupport.waitForList(previous, R.id.feedback_recycler);
        // Collects each shown row's subject text, in row order.
        List<String> subjects = rows(list, R.id.tv_sub);
        // The list itself is the failure message, so a miss shows what was loaded.
        assertTrue(subjects.toString(), subjects.contains("Screen guard") && subjects.contains("Billing"));

        // The child index matches the subject's index while every row is on screen.
        View row = list.getChildAt(subjects.indexOf("Billing"));
        View details = row.findViewById(R.id.expandableLayout);
        assertEquals(View.GONE, details.getVisibility());
        // Each click on the row's main layout toggles the expandable details.
        row.findViewById(R.id.lay_main).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        row.findViewById(R.id.lay_main).performClick();
        assertEquals(View.GONE, details.getVisibility());
    }

    @Test
    public void emptyListClosesProgressAndNetworkErrorReturnsToFeedback() throws Exception {
        // retailer2 has sent no feedback: the server answers an empty list.
        feedback.getSharedPreferences("login_details", Context.MODE_PRIVATE).edit().putString("username", "retailer2").commit();
        click(feedback, R.id.toolbar_back);
        open(feedback, PreviousList.class);
        // An empty answer must still dismiss the progress dialog.
        TestSupport.waitForDismissed(ShadowDialog.getLatestDialog());

        System.setProperty("cansale.server", "http://127.0.0.1:9");
        click(feedback, R.id.toolbar_back);
        PreviousList previous = open(feedback, PreviousList.class);
        waitForSnackbar(previous, "Network Error... Please try-again...!!!");
        // After a second of main-looper time, the list screen gives up and the feedback screen
        // opens again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        open(previous, Feedback.class);
    }
}
