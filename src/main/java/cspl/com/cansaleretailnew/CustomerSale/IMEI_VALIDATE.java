/*
 * Begins a customer sale. The user types an IMEI or opens the scanner, and a 15-character entry is
 * sent to the server by GET for validation while a progress HUD is shown. Both the response and
 * the error path dismiss that HUD. A "response" of 1 opens Add_Customer_Details at once with the
 * IMEI as the "imei" extra. A "response" of 0 shows a not-found message and still opens it after a
 * delay.
 */
package cspl.com.cansaleretailnew.CustomerSale;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.kaopiz.kprogresshud.KProgressHUD;

import cspl.com.cansaleretailnew.Application_Utils.API_STORE.CallBack_Get;
import cspl.com.cansaleretailnew.Application_Utils.API_STORE.HIT_API;
import cspl.com.cansaleretailnew.Application_Utils.Master_Utils;
import cspl.com.cansaleretailnew.MainActivity;
import cspl.com.cansaleretailnew.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMEI_VALIDATE extends AppCompatActivity implements CallBack_Get {

    private static String TAG = "CUSTOMER_SALE";
    /**
     * Because the field is static, it holds the view from the most recently created instance of
     * this activity.
     */
    public static EditText et_imei;
    /**
     * This is assigned only by the validate click, and both callbacks dismiss it, so they rely on
     * a request having been started from that click.
     */
    KProgressHUD kProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_sale);
        initViews();
    }


    private void initViews() {
        et_imei = findViewById(R.id.imei_edit_text);

        ImageView home = findViewById(R.id.toolbar_home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Master_Utils.intent(IMEI_VALIDATE.this,IMEI_VALIDATE.this,MainActivity.class);
            }
        });

        TextView title = findViewById(R.id.toolbar_title);
        title.setText("Validate IMEI");

        Button btn = findViewById(R.id.validate_button);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //validate IMEI

                if (Master_Utils.isInternetConnected(IMEI_VALIDATE.this)) {
                    // Only the length is checked here: a 14- or 16-character entry is rejected
                    // before any request is sent, while any 15 characters pass.
                    if (et_imei.getText().length() == 15) {
                        Log.d(TAG, "onClick: imei :"+et_imei.getText().toString());
                        kProgressHUD = Master_Utils.dialog_show(IMEI_VALIDATE.this, "Please Wait...", "Validating IMEI From Server...");
                        ImeiValidate(et_imei.getText().toString());
                    } else {
                        Master_Utils.SnackBar_Error(IMEI_VALIDATE.this, "Invalid IMEI Length...!!!", "BOTTOM");
                    }
                } else {
                    Master_Utils.SnackBar_Error(IMEI_VALIDATE.this, "No Internet...!!!", "BOTTOM");
                }

            }
        });

       ImageView barcode =  findViewById(R.id.barcode_scanner);
       barcode.setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View view) {
               Master_Utils.intent(IMEI_VALIDATE.this,IMEI_VALIDATE.this,ScanActivity.class);
           }
       });
    }

    private void ImeiValidate(String imei) {
        // The IMEI goes out as the eid query parameter, and request code 1 is the code response
        // checks for.
        String url = "http://test.example/dms/API/imeiValidate.php?eid=" + imei;
        new HIT_API().getDataFromServer(this,url,this,1);
        Master_Utils.logd(TAG,url);
    }


    @Override
    public void response(JSONArray response, int REQ_CODE) {
        // Replies with any other request code are ignored, which also leaves the HUD showing.
        if (REQ_CODE == 1) {
            Master_Utils.logd(TAG, "RESPONSE IMEI:" + response.toString());
            parseResponse(response);
        }

    }

    @Override
    public void error(VolleyError error, int REQCODE) {
        Master_Utils.logd(TAG, "ERROR :" + error.toString());
        kProgressHUD.dismiss();
        Master_Utils.SnackBar_Error(this,"Please Check Your Internet Connection...!!!","BOTTOM");
    }

    private void parseResponse(JSONArray response) {

        // The HUD is dismissed before parsing, so it closes even when the reply is malformed.
        kProgressHUD.dismiss();
        try {
            // An empty array produces no navigation and no message.
            if (response.length() != 0) {
                JSONObject object = (JSONObject) response.get(0);
                int result = Integer.parseInt(object.get("response").toString());
                // On success this activity is not finished, so Back returns to the IMEI entry. Any
                // result other than 1 or 0 does nothing.
                if (result == 1) {
                    final String imei = et_imei.getText().toString();
                    Intent intent = new Intent(IMEI_VALIDATE.this,Add_Customer_Details.class);
                    intent.putExtra("imei",imei);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_in_left);
                } else if (result == 0) {
                    Master_Utils.SnackBar_Error(IMEI_VALIDATE.this, "IMEI Does Not Exist...!!!", "BOTTOM");
                    // The 2500 ms delay leaves the snackbar visible before the details screen
                    // opens. Unlike the success branch, this branch finishes the activity.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The IMEI is read when the runnable runs, so any edit made during the
                            // delay is what gets passed on.
                            final String imei = et_imei.getText().toString();
                            Intent intent = new Intent(IMEI_VALIDATE.this,Add_Customer_Details.class);
                            intent.putExtra("imei",imei);
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_in_left);
                            finish();
                        }
                    },2500);
                }

            }

        } catch (Exception e) {
            // Parse failures only print a stack trace, and the user sees no message.
            e.printStackTrace();
        }

    }

}
