/*
 * Opens the profile from the main menu as the logged-in test user. It checks that the fields come
 * from the stored login, that a picture picked from the gallery is shown and kept for the next
 * time the screen opens, and that logging out asks first and then clears the stored login. Native
 * graphics mode lets bitmaps be created and measured.
 */
package cspl.com.cansaleretailnew.Login;

import static cspl.com.cansaleretailnew.TestSupport.click;
import static cspl.com.cansaleretailnew.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import cspl.com.cansaleretailnew.R;
import cspl.com.cansaleretailnew.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The profile, its picture and logging out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    private Profile profile;

    @Before
    public void setUp() throws Exception {
        profile = TestSupport.fromMenu(R.id.layout_profile, Profile.class);
    }

    private String field(int id) {
        return ((EditText) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void showsLoginAndKeepsPickedPicture() throws Exception {
        // The fields show the stored login and the app version.
        assertEquals("retailer1", field(R.id.et_username));
        assertEquals("Asha Verma", field(R.id.et_name));
        assertEquals("9810012345", field(R.id.et_contact));
        assertEquals("asha.verma@example.com", field(R.id.et_email));
        assertEquals("1.0", field(R.id.et_version));

        click(profile, R.id.iv_profile_image);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // The picture is chosen with ACTION_PICK, and the result carries the chosen content uri as
        // its data.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Robolectric stands in for the gallery: the picked uri's bitmap is its own.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ImageView image = profile.findViewById(R.id.iv_profile_image);
        // Once the result arrives, the view shows a bitmap 300 pixels wide.
        assertEquals(300, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // What the view shows is kept, and shown the next time.
        Profile again = Robolectric.buildActivity(Profile.class).setup().get();
        Bitmap kept = ((BitmapDrawable) ((ImageView) again.findViewById(R.id.iv_profile_image)).getDrawable()).getBitmap();
        // A newly built screen shows the kept bitmap at the width the first image view had.
        assertEquals(image.getWidth(), kept.getWidth());
    }

    @Test
    public void logoutAsksThenClearsLogin() throws Exception {
        // The toolbar's back button asks before logging out, and No leaves login_status true.
        click(profile, R.id.toolbar_back);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(profile.getSharedPreferences("login_details", Context.MODE_PRIVATE).getBoolean("login_status", false));

        click(profile, R.id.toolbar_back);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Yes removes the username from login_details, opens Login and finishes the profile.
        assertFalse(profile.getSharedPreferences("login_details", Context.MODE_PRIVATE).contains("username"));
        open(profile, Login.class);
        assertTrue(profile.isFinishing());
    }
}
