/*
 * Drives the main menu under Robolectric. Each test builds MainActivity, clicks through
 * TestSupport.click, and reads the intent the shadow recorded; no screen is actually launched. One
 * test checks that each of six tiles starts its own screen. One removes the network and checks
 * that the sales report tile starts nothing and shows a snackbar. One checks that the demo screen
 * inflates its toolbar title.
 */
package cspl.com.cansaleretailnew;

import static cspl.com.cansaleretailnew.TestSupport.click;
import static cspl.com.cansaleretailnew.TestSupport.waitForSnackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import cspl.com.cansaleretailnew.CustomerSale.IMEI_VALIDATE;
import cspl.com.cansaleretailnew.Feedback.Feedback;
import cspl.com.cansaleretailnew.Login.Profile;
import cspl.com.cansaleretailnew.Purchase_Order.PO_1.Purchase_Order;
import cspl.com.cansaleretailnew.Retailer_Stock.Retailer_stock;
import cspl.com.cansaleretailnew.SalesReport.SalesReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main menu's tiles, and the demo screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tilesOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tiles = {R.id.layout_customer_sale, R.id.layout_retailer_stock, R.id.layout_salesReport,
                R.id.layout_feedback, R.id.layout_po, R.id.layout_profile};
        Class<?>[] screens = {IMEI_VALIDATE.class, Retailer_stock.class, SalesReport.class, Feedback.class,
                Purchase_Order.class, Profile.class};
        // Tiles and screens pair by index, so the two arrays must keep the same length and order.
        // getNextStartedActivity removes the intent it returns, so each pass reads only the start
        // made by its own click.
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void salesReportNeedsConnection() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a null active network the shadowed ConnectivityManager reports no connection, so
        // the tile must fall back to the snackbar.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(main, R.id.layout_salesReport);
        waitForSnackbar(main, "Connect to Internet...!!!");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void demoScreenOpensWithItsLayout() {
        Demo_Test demo = Robolectric.buildActivity(Demo_Test.class).setup().get();
        assertNotNull(demo.findViewById(R.id.toolbar_title));
    }
}
