/*
 * Checkout screen: onCreate reads the cart rows from the database, sums price times quantity into
 * a grand total, shows it formatted, and lists the same rows through AdapterCheckOut. The
 * place-order button opens checkout_dialog with the current time and the total. submit, the
 * CheckOut_Dialog callback, then clears the cart table, closes the dialog and this screen, and
 * opens MainActivity. submit uses the dialog field, which only the place-order click assigns, so
 * that click must come first.
 */
package cspl.com.cansaleretailnew.Purchase_Order.checkOut;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cspl.com.cansaleretailnew.Application_Utils.Master_Utils;
import cspl.com.cansaleretailnew.Database.DatabaseManager;
import cspl.com.cansaleretailnew.MainActivity;
import cspl.com.cansaleretailnew.Purchase_Order.Final_checkout_dialog.CheckOut_Dialog;
import cspl.com.cansaleretailnew.Purchase_Order.Final_checkout_dialog.checkout_dialog;
import cspl.com.cansaleretailnew.Purchase_Order.PO_Cart.model_cart;
import cspl.com.cansaleretailnew.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CheckOut extends AppCompatActivity implements CheckOut_Dialog{

    private  static  String TAG = "CheckOut";
    RecyclerView         recyclerView;
    DatabaseManager      db;
    ArrayList<model_cart> list;
    Button btn_placeOrder;
    TextView tv_total_price;

    checkout_dialog      dialog;

    int qty                         = 0;
    int single_entry_total          = 0;
    double single_price             = 0.0;
    /**
     * Starts at 0.0 for each new activity, so the sum covers only the rows read in this onCreate.
     */
    double total_price              = 0.0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        TextView tv_title       = findViewById(R.id.toolbar_title);
        tv_title.setText("Checkout");
        ImageView iv_home       = findViewById(R.id.toolbar_home);

        iv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Master_Utils.intent(CheckOut.this,CheckOut.this, MainActivity.class);
            }
        });

        recyclerView             = findViewById(R.id.checkout_recyclerView);
        db                       = DatabaseManager.Instance(this);
        // Cart rows hold price and quantity as strings; the same list goes to the adapter below,
        // so the total and the shown rows agree.
        list                     = db.getCartData();
        btn_placeOrder           = findViewById(R.id.btn_placeOrder);
        tv_total_price           = findViewById(R.id.tv_totalAmount);


        for (int i = 0; i <list.size() ; i++)
        {

            single_price = Double.parseDouble(list.get(i).getPrice());
            // Quantity is parsed as an int here, so a value such as "1.5" throws
            // NumberFormatException, although the adapter would accept it as a double.
            qty          = Integer.parseInt(list.get(i).getQuantity());

            single_entry_total    = (int) single_price * qty;

            // Each row adds price × quantity in double arithmetic: rows (499.5, 2) and (100, 3)
            // give 999.0 + 300.0 = 1299.0.
            total_price           = total_price + single_price * qty;
        }

        Log.d(TAG, "onCreate: total price :"+total_price);

        DecimalFormat formatter = new DecimalFormat("##,##,##0.00");
        // Final so that the click listener can read it; it is the grouped two-decimal text also
        // shown in the total view, for example "1,299.00".
        final String yourFormattedString = formatter.format(total_price);

        tv_total_price.setText("\u20B9"+yourFormattedString);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        AdapterCheckOut adapter = new AdapterCheckOut(this,list);
        recyclerView.setAdapter(adapter);



        btn_placeOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                dialog = new checkout_dialog();
                // Passes the time stamp, the rupee-prefixed total, fixed reference and retailer
                // strings with their labels, and a trailing 1 to the dialog.
                dialog.showDialog(CheckOut.this,CheckOut.this,getTime(),"\u20B9"+yourFormattedString,"ID:110254568","Test Retailer","Total amount paid ",
                        "Reference ID: ",
                        "Retailer: "
                        ,1);
            }
        });


    }


    private String getTime(){
        // Twelve-hour clock with an AM/PM marker, then day-month-year; Locale.ROOT keeps the
        // marker text independent of the device locale.
        String timeStamp = new SimpleDateFormat("hh:mm a dd-MM-yyyy", Locale.ROOT).format(new Date());
        return timeStamp;
    }

    @Override
    public void submit() {
        // The cart is emptied before leaving, so the next order starts with no rows.
        db.deleteTable("cart");
        dialog.dismiss();
        finish();
        Master_Utils.intent(CheckOut.this,CheckOut.this,MainActivity.class);

    }
}
