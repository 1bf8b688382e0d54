/*
 * Screen that fetches sales records from a server and lists each one's customer name and IMEI.
 * onCreate sets the layout, then initViews does four things: it shows a progress dialog, wires the
 * home button, starts the request with code 4 and sets up the RecyclerView. The result comes back
 * through CallBack_Get. error dismisses the dialog and shows a snackbar. response hands the array
 * to parseSalesReport, which builds the records, attaches a new adapter when there is at least
 * one, and dismisses the dialog.
 */
package cspl.com.cansaleretailnew.SalesReport;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.kaopiz.kprogresshud.KProgressHUD;

import cspl.com.cansaleretailnew.Application_Utils.API_STORE.CallBack_Get;
import cspl.com.cansaleretailnew.Application_Utils.API_STORE.HIT_API;
import cspl.com.cansaleretailnew.Application_Utils.Master_Utils;
import cspl.com.cansaleretailnew.MainActivity;
import cspl.com.cansaleretailnew.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesReport extends AppCompatActivity implements CallBack_Get {

    private static String TAG = "SALES_REPORT";

    RecyclerView recyclerView;

    KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_report);

        initViews();
    }

    private void initViews() {

        // The dialog is shown before the request starts and is dismissed when the answer or error
        // arrives.
        hud = Master_Utils.dialog_show(SalesReport.this,"Please wait...","Retrieving Data...");

        TextView toolbar_title = findViewById(R.id.toolbar_title);
        ImageView toolbar_home = findViewById(R.id.toolbar_home);
        toolbar_title.setText("Sales Report");

        // The toolbar home icon leaves this screen for MainActivity.
        toolbar_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Master_Utils.intent(SalesReport.this,SalesReport.this,MainActivity.class);
            }
        });

        // Code 4 is handed back as the code argument of response and error, but neither callback
        // checks it.
        new HIT_API().getDataFromServer(SalesReport.this,"https://test.retail-app.example/dms/API/sale_master.php",SalesReport.this,4);

        // parseSalesReport sets its adapter on this field, so the field has to hold the view by
        // the time a response is handled.
        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(SalesReport.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void response(JSONArray response, int code) {
        Log.d(TAG,"response: "+response);

        // The dialog is not dismissed here; parseSalesReport does it on both its success and
        // failure paths.
        parseSalesReport(response);
    }

    @Override
    public void error(VolleyError error, int code) {
        Log.d(TAG,"error: "+error);
        hud.dismiss();
        Master_Utils.SnackBar_Error(SalesReport.this, "Network Error... Please try-again...!!!", "BOTTOM");
    }

    private void parseSalesReport(JSONArray response){

        ArrayList<model_salesReport> model_salesReports = new ArrayList<>();

        try {
            // For an empty array no adapter is set, so the list stays blank; the dialog is still
            // dismissed below.
            if(response.length() > 0){

                for(int i=0;i < response.length();i++){
                    // A non-object element throws ClassCastException, and a missing key makes
                    // getString throw JSONException. Either one jumps to the catch, and the
                    // records parsed so far are dropped without being shown.
                    JSONObject object = (JSONObject)response.get(i);

                    model_salesReport model_salesReport = new model_salesReport();

                    // All seven fields are copied, although the adapter displays only cust_name
                    // and imei.
                    model_salesReport.setUsername(object.getString("username"));
                    model_salesReport.setImei(object.getString("imei"));
                    model_salesReport.setCust_name(object.getString("cust_name"));
                    model_salesReport.setContact_no(object.getString("contact_no"));
                    model_salesReport.setState(object.getString("state"));
                    model_salesReport.setCity(object.getString("city"));
                    model_salesReport.setSync_date(object.getString("sync_date"));

                    model_salesReports.add(model_salesReport);

                    Log.d(TAG, "parseSalesReport: "+object.getString("username")+"\n"+object.getString("imei"));
                }

                // A fresh adapter is built for each parsed response rather than updating an
                // existing one.
                Adapter_recyclerView adapter = new Adapter_recyclerView(model_salesReports);
                recyclerView.setAdapter(adapter);


            }
            hud.dismiss();
        }catch (Exception e){
            // A parse failure is only printed to the log. Unlike a network error, it shows the
            // user no message.
            e.printStackTrace();
            hud.dismiss();
        }
    }
}
