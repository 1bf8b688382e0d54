/*
 * Checks the sales report against a server. The first test logs in and posts two sales through the
 * customer sale screen with CustomerSaleTest.sell. It then opens the report and waits for the list
 * adapter before reading customer names and IMEIs. The second test points the cansale.server
 * system property first at a local HttpServer that answers an empty list, then at a failing
 * address, and checks that the progress dialog closes both times. The finally block restores the
 * property, so later tests reach the server it named before.
 */
package cspl.com.cansaleretailnew.SalesReport;

import static cspl.com.cansaleretailnew.TestSupport.click;
import static cspl.com.cansaleretailnew.TestSupport.open;
import static cspl.com.cansaleretailnew.TestSupport.rows;
import static cspl.com.cansaleretailnew.TestSupport.waitForSnackbar;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import cspl.com.cansaleretailnew.CustomerSale.CustomerSaleTest;
import cspl.com.cansaleretailnew.CustomerSale.IMEI_VALIDATE;
import cspl.com.cansaleretailnew.MainActivity;
import cspl.com.cansaleretailnew.R;
import cspl.com.cansaleretailnew.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;

/** The sales report lists the sales that the server holds. */
@RunWith(RobolectricTestRunner.class)
public class SalesReportTest {

    @Test
    public void reportListsPostedSales() throws Exception {
        MainActivity main = TestSupport.logIn();
        click(main, R.id.layout_customer_sale);
        IMEI_VALIDATE screen = open(main, IMEI_VALIDATE.class);
        CustomerSaleTest.sell(screen, "490154203237518", "Report Buyer One", "9000022222");
        // Closes the first sale's confirmation so the second sale starts from the same screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        CustomerSaleTest.sell(screen, "353918059187225", "Report Buyer Two", "9000033333");

        click(main, R.id.layout_salesReport);
        SalesReport report = open(main, SalesReport.class);
        RecyclerView list = TestSupport.waitForList(report, R.id.recyclerView);
        List<String> names = rows(list, R.id.tv_customer_name);
        // Uses contains rather than equals because the server may hold other sales too; the names
        // list is the failure message.
        assertTrue(names.toString(), names.contains("Report Buyer One") && names.contains("Report Buyer Two"));
        assertTrue(rows(list, R.id.tv_imei).contains("490154203237518"));
    }

    @Test
    public void noSalesAndServerErrorCloseTheProgress() throws Exception {
        String server = System.getProperty("cansale.server");
        // A server that holds no sales: every request gets an empty list.
        HttpServer noSales = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        noSales.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A length of 2 matches the two bytes of "[]".
                exchange.sendResponseHeaders(200, 2);
                exchange.getResponseBody().write("[]".getBytes());
                exchange.close();
            }
        });
        noSales.start();
        try {
            System.setProperty("cansale.server", "http://127.0.0.1:" + noSales.getAddress().getPort());
            Robolectric.buildActivity(SalesReport.class).setup();
            // An empty list must still dismiss the progress dialog.
            TestSupport.waitForDismissed(ShadowDialog.getLatestDialog());

            // The connection to this port is expected to fail, which should produce the network
            // error snackbar.
            System.setProperty("cansale.server", "http://127.0.0.1:9");
            SalesReport report = Robolectric.buildActivity(SalesReport.class).setup().get();
            waitForSnackbar(report, "Network Error... Please try-again...!!!");
            // After the error, the progress dialog must be closed as well.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            noSales.stop(0);
            System.setProperty("cansale.server", server);
        }
    }
}
