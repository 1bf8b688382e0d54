/*
 * Checks the login screen from a fresh start. It covers the start-up data fetched into
 * DatabaseManager, a stored login that skips straight to the main menu, refused credentials, a
 * network failure and the quit confirmation. Every test begins with TestSupport.start, which
 * returns the Login screen.
 */
package cspl.com.cansaleretailnew.Login;

import static cspl.com.cansaleretailnew.TestSupport.click;
import static cspl.com.cansaleretailnew.TestSupport.open;
import static cspl.com.cansaleretailnew.TestSupport.waitForSnackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import cspl.com.cansaleretailnew.Database.DatabaseManager;
import cspl.com.cansaleretailnew.MainActivity;
import cspl.com.cansaleretailnew.R;
import cspl.com.cansaleretailnew.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The start, logging in and quitting. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Login login;

    @Before
    public void setUp() throws Exception {
        login = TestSupport.start();
    }

    private void logIn(String username, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login, R.id.btn_login);
    }

    @Test
    public void startFillsStatesAndCitiesFromServer() throws Exception {
        DatabaseManager db = DatabaseManager.Instance(login);
        // The server's three states come back in its order, and Maharashtra has exactly two cities
        // mapped to it.
        assertEquals(Arrays.asList("Delhi", "Maharashtra", "Kerala"), db.getStateList());
        assertEquals(Arrays.asList("Mumbai", "Pune"), db.getCityList("Maharashtra"));
    }

    @Test
    public void loginKeepsProfileAndOpensMainMenu() throws Exception {
        // The stub server accepts this user and password.
        logIn("retailer1", "shop@101");
        open(login, MainActivity.class);
        SharedPreferences sp = login.getSharedPreferences("login_details", Context.MODE_PRIVATE);
        // A successful login stores the status, name and phone in login_details, where the profile
        // screen reads them.
        assertTrue(sp.getBoolean("login_status", false));
        assertEquals("Asha Verma", sp.getString("name", ""));
        assertEquals("9810012345", sp.getString("phone", ""));

        // With the login stored, the next start goes straight to the main menu.
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        open(again, MainActivity.class);
    }

    @Test
    public void wrongCredentialsAndEmptyFieldsAreRefused() throws Exception {
        // An empty password gets the empty-fields message.
        logIn("retailer1", "");
        waitForSnackbar(login, "Username/Password is empty...!!!");

        logIn("retailer1", "wrong");
        waitForSnackbar(login, "Wrong Credentials..");
        // A refused login stores no status and opens no screen.
        assertFalse(login.getSharedPreferences("login_details", Context.MODE_PRIVATE).getBoolean("login_status", false));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void serverErrorClosesProgressAndIsShown() throws Exception {
        // Only this test changes the property, so it restores it in finally instead of in an
        // @After method.
        String server = System.getProperty("cansale.server");
        System.setProperty("cansale.server", "http://127.0.0.1:9");
        try {
            logIn("retailer1", "shop@101");
            waitForSnackbar(login, "Network Error... Please try-again...!!!");
            // The progress dialog shown for the request is dismissed once the error arrives.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setProperty("cansale.server", server);
        }
    }

    @Test
    public void backAsksBeforeQuitting() {
        login.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No closes the dialog and keeps the screen open; Yes, after a second back press, finishes
        // it.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(login.isFinishing());

        login.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(login.isFinishing());
    }
}
