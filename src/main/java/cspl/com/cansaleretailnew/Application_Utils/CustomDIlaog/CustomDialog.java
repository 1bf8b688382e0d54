/*
 * Shows a dialog that cannot be cancelled, with a message and two image buttons, and passes each
 * tap to the host activity together with the caller's uniqueId. The host activity must implement
 * DialogInterface. Neither button closes the dialog, so the host calls dialogDismiss from its
 * callback. dialogDismiss closes the dialog most recently created by showDialog and needs
 * showDialog to have run first.
 */
package cspl.com.cansaleretailnew.Application_Utils.CustomDIlaog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cspl.com.cansaleretailnew.R;

public class CustomDialog {
    private DialogInterface dialogInterface;
    private AlertDialog alertDialog;

    public void showDialog(Context context,final Activity activity, String msg, final int uniqueId) {

        // The cast throws ClassCastException if the activity does not implement DialogInterface.
        dialogInterface = (DialogInterface) activity;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.customdialog, null);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(false);
        ImageView btn_ok= dialogView.findViewById(R.id.btn_yes);
        ImageView btn_no = dialogView.findViewById(R.id.btn_no);
        TextView tvDialog = dialogView.findViewById(R.id.tv_dialog);
        tvDialog.setText(msg);
        // uniqueId is captured in both listeners so one activity can tell several dialogs apart in
        // btn_yes and btn_no.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogInterface.btn_yes(uniqueId);
            }
        });
         btn_no.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 dialogInterface.btn_no(uniqueId);
             }
         });
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public void dialogDismiss() {
        alertDialog.dismiss();
    }
}
