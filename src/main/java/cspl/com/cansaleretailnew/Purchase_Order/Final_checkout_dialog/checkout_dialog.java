/*
 * Shows an order-summary dialog that cannot be cancelled, fills it with the given texts, and
 * reports the OK tap back to the host activity through CheckOut_Dialog.submit. The activity passed
 * to showDialog must implement that interface, or the cast throws ClassCastException. The OK
 * button does not close the dialog itself. Closing it takes a call to dismiss, which works only
 * after showDialog has created the dialog.
 */
package cspl.com.cansaleretailnew.Purchase_Order.Final_checkout_dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cspl.com.cansaleretailnew.R;

public class checkout_dialog {

    CheckOut_Dialog dialogInterface;
    AlertDialog dialog;
    public void showDialog(Context context, Activity activity, String timestamp, String total_amount , String reference_id, String retailer , String tv_amt_paid, String tv_reference_id, String tv_retailer, int position ){

        dialogInterface = (CheckOut_Dialog) activity;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View dialogView = layoutInflater.inflate(R.layout.activity_order_status_final,null);
        alertDialogBuilder.setView(dialogView);
        // With cancelling turned off, back presses and taps outside leave the dialog open, so it
        // stays up until dismiss is called.
        alertDialogBuilder.setCancelable(false);

        final TextView totalAmount = dialogView.findViewById(R.id.total_amt_paid);
        final TextView referenceId  = dialogView.findViewById(R.id.reference_id);
        final TextView timestampText = dialogView.findViewById(R.id.timestamp);
        final TextView retailerText = dialogView.findViewById(R.id.retailer_txt);
        final Button btnOK = dialogView.findViewById(R.id.btn_ok);


        final TextView tvAmtPaid = dialogView.findViewById(R.id.tv_amt_paid);
        final TextView tvReferenceId = dialogView.findViewById(R.id.tv_reference_id);
        final TextView tvRetailer = dialogView.findViewById(R.id.tv_retailer);

        totalAmount.setText(total_amount);
        referenceId.setText(reference_id);
        timestampText.setText(timestamp);
        retailerText.setText(retailer);

        tvAmtPaid.setText(tv_amt_paid);
        tvReferenceId.setText(tv_reference_id);
        tvRetailer.setText(tv_retailer);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogInterface.submit();
            }
        });

        dialog = alertDialogBuilder.create();
        dialog.show();
    }

    /**
     * Throws NullPointerException if showDialog has not run yet, because dialog is assigned only
     * there.
     */
    public void dismiss() {

        dialog.dismiss();
    }
}
