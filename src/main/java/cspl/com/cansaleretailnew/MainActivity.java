/*
 * Home screen that sets the toolbar title, hides the home icon and wires six tiles to the customer
 * sale, stock, sales report, feedback, purchase order and profile screens through
 * Master_Utils.intent. Only the sales report tile checks connectivity first, and it shows a bottom
 * error Snackbar when offline. Pressing back opens a confirmation CustomDialog. This activity
 * implements the dialog's callbacks, closing the whole task on yes and dismissing the dialog on
 * no.
 */
package cspl.com.cansaleretailnew;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cspl.com.cansaleretailnew.Application_Utils.CustomDIlaog.CustomDialog;
import cspl.com.cansaleretailnew.Application_Utils.CustomDIlaog.DialogInterface;
import cspl.com.cansaleretailnew.Application_Utils.Master_Utils;
import cspl.com.cansaleretailnew.CustomerSale.IMEI_VALIDATE;
import cspl.com.cansaleretailnew.Feedback.Feedback;
import cspl.com.cansaleretailnew.Login.Profile;
import cspl.com.cansaleretailnew.Purchase_Order.PO_1.Purchase_Order;
import cspl.com.cansaleretailnew.Retailer_Stock.Retailer_stock;
import cspl.com.cansaleretailnew.SalesReport.SalesReport;

public class MainActivity extends AppCompatActivity implements DialogInterface {
    /**
     * Created at the end of initViews and reused for every back press, so onBackPressed and btn_no
     * rely on onCreate having run.
     */
    CustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initViews();
    }

    private void initViews() {

        TextView txt_title = findViewById(R.id.toolbar_title);
        txt_title.setText("Cansale Retail");
        ImageView img_home = findViewById(R.id.toolbar_home);
        img_home.setVisibility(View.GONE);

        RelativeLayout layout_customerSale = findViewById(R.id.layout_customer_sale);
        RelativeLayout layout_retailerStock = findViewById(R.id.layout_retailer_stock);
        RelativeLayout layout_salesReport = findViewById(R.id.layout_salesReport);
        RelativeLayout layout_feedback = findViewById(R.id.layout_feedback);
        RelativeLayout layout_purchase_order = findViewById(R.id.layout_po);
        RelativeLayout layout_profile = findViewById(R.id.layout_profile);

        layout_customerSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Master_Utils.intent(MainActivity.this, MainActivity.this, IMEI_VALIDATE.class);
            }
        });

        layout_retailerStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Master_Utils.intent(MainActivity.this, MainActivity.this, Retailer_stock.class);
            }
        });

        layout_salesReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked at click time, so going offline after onCreate still
                // blocks the launch. The other tiles open regardless of connectivity.
                if (Master_Utils.isInternetConnected(MainActivity.this)) {
                    Master_Utils.intent(MainActivity.this, MainActivity.this, SalesReport.class);
                } else {
                    Master_Utils.SnackBar_Error(MainActivity.this, "Connect to Internet...!!!", "BOTTOM");
                }
            }
        });

        layout_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Master_Utils.intent(MainActivity.this, MainActivity.this, Feedback.class);
            }
        });

        layout_purchase_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Master_Utils.intent(MainActivity.this, MainActivity.this, Purchase_Order.class);
            }
        });

        layout_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Master_Utils.intent(MainActivity.this, MainActivity.this, Profile.class);
            }
        });

        dialog = new CustomDialog();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this screen directly, because the default behaviour is replaced by
        // the dialog. The 1 is this dialog's request id, which the handlers below do not read.
        dialog.showDialog(this, MainActivity.this, "Do you want to quit?", 1);
    }

    @Override
    public void btn_yes(int resID) {
        // finishAffinity finishes this activity and every activity below it in the task with the
        // same affinity, so the app exits instead of returning to an earlier screen.
        finishAffinity();
    }

    @Override
    public void btn_no(int resID) {
        // Only closes the dialog and leaves the home screen open.
        dialog.dialogDismiss();
    }
}
