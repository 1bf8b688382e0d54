package cspl.com.cansaleretailnew.SalesReport;

import static cspl.com.cansaleretailnew.TestSupport.click;
import static cspl.com.cansaleretailnew.TestSupport.open;
import static cspl.com.cansaleretailnew.TestSupport.rows;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import cspl.com.cansaleretailnew.CustomerSale.CustomerSaleTest;
import cspl.com.cansaleretailnew.CustomerSale.IMEI_VALIDATE;
import cspl.com.cansaleretailnew.MainActivity;
import cspl.com.cansaleretailnew.R;
import cspl.com.cansaleretailnew.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 10: the sales report lists the sales that the server holds. */
@RunWith(RobolectricTestRunner.class)
public class SalesReportTest {

    @Test
    public void reportListsPostedSales() throws Exception {
        MainActivity main = TestSupport.logIn();
        click(main, R.id.layout_customer_sale);
        IMEI_VALIDATE screen = open(main, IMEI_VALIDATE.class);
        CustomerSaleTest.sell(screen, "490154203237518", "Report Buyer One", "9000022222");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        CustomerSaleTest.sell(screen, "353918059187225", "Report Buyer Two", "9000033333");

        click(main, R.id.layout_salesReport);
        SalesReport report = open(main, SalesReport.class);
        RecyclerView list = TestSupport.waitForList(report, R.id.recyclerView);
        List<String> names = rows(list, R.id.tv_customer_name);
        assertTrue(names.toString(), names.contains("Report Buyer One") && names.contains("Report Buyer Two"));
        assertTrue(rows(list, R.id.tv_imei).contains("490154203237518"));
    }
}
