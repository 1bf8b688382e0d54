/*
 * Drives the sign-up form, reached through the login screen's sign-up link. It checks that the
 * city spinner follows the chosen state and that saving needs every field, state and city
 * included.
 */
package cspl.com.cansaleretailnew.Login;

import static cspl.com.cansaleretailnew.TestSupport.click;
import static cspl.com.cansaleretailnew.TestSupport.open;
import static cspl.com.cansaleretailnew.TestSupport.waitForSnackbar;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import cspl.com.cansaleretailnew.R;
import cspl.com.cansaleretailnew.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The sign-up form. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    private SignUp signUp;

    @Before
    public void setUp() throws Exception {
        Login login = TestSupport.start();
        click(login, R.id.lay_signup);
        // open waits for the sign-up screen that the link starts.
        signUp = open(login, SignUp.class);
    }

    private void type(int id, String text) {
        ((EditText) signUp.findViewById(id)).setText(text);
    }

    /**
     * Idling the main looper lets the selection listener run, so the city spinner is refilled
     * before the test reads it.
     */
    private Spinner choose(int spinner, int position) {
        Spinner view = signUp.findViewById(spinner);
        view.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void citiesFollowTheChosenState() {
        Spinner city = signUp.findViewById(R.id.spn_city);
        assertEquals(View.GONE, city.getVisibility());
        // There are four entries: a first entry that means no state, then the three states from
        // the server.
        assertEquals(4, ((Spinner) signUp.findViewById(R.id.spn_state)).getCount());

        choose(R.id.spn_state, 2);
        assertEquals(View.VISIBLE, city.getVisibility());
        assertEquals("Mumbai", city.getItemAtPosition(0));
        assertEquals("Pune", city.getItemAtPosition(1));

        choose(R.id.spn_state, 3);
        assertEquals(1, city.getCount());
        // A state with no cities gets one placeholder entry rather than an empty spinner.
        assertEquals("No City Mapped", city.getItemAtPosition(0));

        choose(R.id.spn_state, 0);
        assertEquals(View.GONE, city.getVisibility());
    }

    @Test
    public void formNeedsEveryField() throws Exception {
        type(R.id.et_name, "Kiran Rao");
        type(R.id.et_contact, "9000044444");
        type(R.id.et_email_id, "kiran@example.com");
        type(R.id.et_address, "12 Hill Road");
        type(R.id.et_pincode, "400001");
        type(R.id.et_udc, "UDC1");
        assertEquals("Hit Api to validate UDC", ShadowToast.getTextOfLatestToast());
        // Typing on in the code shows it no more.
        ((EditText) signUp.findViewById(R.id.et_udc)).append("2");
        assertEquals(1, ShadowToast.shownToastCount());
        click(signUp, R.id.btn_save);
        // Without a state and a city, the form is still incomplete.
        waitForSnackbar(signUp, "Please fill all the details...!!!");

        choose(R.id.spn_state, 2);
        choose(R.id.spn_city, 1);
        click(signUp, R.id.btn_save);
        // With state and city chosen, saving succeeds.
        waitForSnackbar(signUp, "Successfull...");
    }
}
