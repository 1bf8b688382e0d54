/*
 * Helpers shared by the screen tests, all driving Robolectric's main looper by hand. waitFor is
 * the core: it idles the looper and polls a condition every 20 ms for up to ten seconds. This lets
 * results from background work, such as server replies, get posted and run. The snackbar, dialog,
 * intent and list waits are conditions built on it. open follows a started intent to build the
 * next activity, and start, logIn and fromMenu chain these into the app's start, login and menu
 * steps.
 */
package cspl.com.cansaleretailnew;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cspl.com.cansaleretailnew.Database.DatabaseManager;
import cspl.com.cansaleretailnew.Login.Login;

import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * What the screen tests share: waiting for the server's answers, reading a snackbar, following
 * the activity a screen starts, and a fresh database helper for each test's new application.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked right after each idle, so one that already holds returns
        // without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The sleep gives background threads time to post their results before the next idle.
            Thread.sleep(20);
        }
        // Fails with one message whatever the condition was.
        fail("condition not met in time");
    }

    /** The text of the snackbar the activity shows, or null when it shows none. */
    public static String snackbar(Activity activity) {
        // Idling first lets a snackbar that was posted to the looper be added to the window before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    public static void waitForSnackbar(final Activity activity, final String expected) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Calling equals on expected handles a null snackbar text.
                return expected.equals(snackbar(activity));
            }
        });
    }

    /** Waits until the dialog, such as a screen's progress dialog, is closed. */
    public static void waitForDismissed(final Dialog dialog) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
    }

    /** Waits for the activity to start another one, and returns that intent. */
    public static Intent waitForStarted(final Activity activity) throws Exception {
        // A one-element array, because the anonymous Callable cannot assign a local variable.
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each call removes the intent it returns, so a found intent is consumed, and a
                // later wait sees only later starts.
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Opens the activity that the given one started, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from, Class<T> expected) throws Exception {
        Intent intent = waitForStarted(from);
        assertNotNull(intent.getComponent());
        // A start of any other class fails the test rather than opening it.
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        // Built with the started intent, so its extras reach the new activity.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Runs whatever the click posted before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each test has a new application: the database helper must not keep the last one's. */
    public static void freshDatabase() throws Exception {
        // set(null, null) clears static fields only; an instance field with a null target would
        // throw NullPointerException.
        for (String name : new String[]{"manager", "db"}) {
            Field field = DatabaseManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Opens the file read-only and closes it on each call; queryNumEntries counts the table's
     * rows.
     */
    private static long rows(File database, String table) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, table);
        } finally {
            db.close();
        }
    }

    /** Starts the app and waits until the start has stored the states and cities. */
    public static Login start() throws Exception {
        freshDatabase();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The file the app's database lives in, read directly so the wait does not go through
        // DatabaseManager.
        final File database = login.getDatabasePath("Retail_App.db");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for exactly three rows in each table, the amount the start stores.
                return rows(database, "state_master") == 3 && rows(database, "city_master") == 3;
            }
        });
        // Login stores them in tasks of the serial AsyncTask executor: this one runs after them.
        final CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        // Fails if the queued tasks have not drained within ten seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return login;
    }

    /** Starts the app and logs in as the stand-in server's retailer1, as a user would. */
    public static MainActivity logIn() throws Exception {
        Login login = start();
        ((EditText) login.findViewById(R.id.et_username)).setText("retailer1");
        ((EditText) login.findViewById(R.id.et_password)).setText("shop@101");
        // open waits until Login starts MainActivity, which can take as long as the login request
        // does.
        click(login, R.id.btn_login);
        return open(login, MainActivity.class);
    }

    /** Logs in, then opens the screen of the main menu's tile. */
    public static <T extends Activity> T fromMenu(int tile, Class<T> screen) throws Exception {
        MainActivity main = logIn();
        click(main, tile);
        return open(main, screen);
    }

    /** Waits until the screen's list has its adapter, as set when the server's answer arrives. */
    public static RecyclerView waitForList(Activity activity, int id) throws Exception {
        final RecyclerView list = activity.findViewById(id);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter stays null until the screen sets it, so this condition tells when
                // the answer has been shown.
                return list.getAdapter() != null;
            }
        });
        return list;
    }

    /** Lays the list out and returns the text that each row shows in the given view. */
    public static List<String> rows(RecyclerView list, int textId) {
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 1080 by 20000 pixel box gives the list room to create every row of a short
        // list. Rows that fall below 20000 pixels are never created and would be missing from the
        // result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row must contain a TextView with textId; otherwise this throws
            // NullPointerException or ClassCastException.
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
