/*
 * Collects a customer's name, contact number, state and city for an IMEI passed in as the "imei"
 * extra, then posts them to the server. States come from the local database, and choosing one
 * loads that state's cities into a second spinner. Saving builds a one-element JSON array and
 * posts it through HIT_API. Onresponse then shows a checkout_dialog summary when the reply reports
 * success, or an error snackbar otherwise. When that dialog calls submit, the form is cleared, the
 * IMEI screen opens for the next sale, and this activity finishes.
 */
package cspl.com.cansaleretailnew.CustomerSale;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;

import cspl.com.cansaleretailnew.Application_Utils.API_STORE.CallBack_Post;
import cspl.com.cansaleretailnew.Application_Utils.API_STORE.HIT_API;
import cspl.com.cansaleretailnew.Application_Utils.Master_Utils;
import cspl.com.cansaleretailnew.Database.DatabaseManager;
import cspl.com.cansaleretailnew.MainActivity;
import cspl.com.cansaleretailnew.Purchase_Order.Final_checkout_dialog.CheckOut_Dialog;
import cspl.com.cansaleretailnew.Purchase_Order.Final_checkout_dialog.checkout_dialog;
import cspl.com.cansaleretailnew.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Add_Customer_Details extends AppCompatActivity implements CallBack_Post,CheckOut_Dialog {
private static String TAG="ADD_CUSTOMER_DETAIL";
View spn_cityDivider;
EditText customer_name,contact_no;
Spinner spn_state,spn_city;
DatabaseManager db;
/**
 * This is updated only when a real state is picked, so it keeps the old value after the user
 * returns to the placeholder. save_btn reads the spinner directly instead.
 */
String selected_state="";
checkout_dialog dialog;
ArrayAdapter<String> adapter_state,adapter_city;

    /**
     * Kept as fields because the asynchronous Onresponse shows them in the summary dialog after
     * the request returns.
     */
    String customername = "",contactno="",imei="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__customer__details);
        initViews();
    }

    private void initViews() {
        db=DatabaseManager.Instance(this);
        db.openDB();

        ImageView home = findViewById(R.id.toolbar_home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Master_Utils.intent(Add_Customer_Details.this,Add_Customer_Details.this,MainActivity.class);
            }
        });

        imei = getIntent().getStringExtra("imei");

        TextView title = findViewById(R.id.toolbar_title);
        title.setText("Add Customer Details");

        dialog=new checkout_dialog();

        spn_state=findViewById(R.id.spn_state);
        spn_city=findViewById(R.id.spn_city);

        spn_cityDivider = findViewById(R.id.divider);

        ArrayList<String> list=db.getStateList();
        // The placeholder sits at position 0, and both the selection listener and the save check
        // treat position 0 as meaning no state is chosen.
        list.add(0,"Please Select State...");
        adapter_state=new ArrayAdapter<String>(Add_Customer_Details.this,
                R.layout.support_simple_spinner_dropdown_item,list);
        spn_state.setAdapter(adapter_state);

        spn_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each real selection builds a new city adapter, so the city list always matches
                // the chosen state. Returning to the placeholder hides the city spinner and its
                // divider.
                if (i!=0) {
                    selected_state = spn_state.getSelectedItem().toString();
                    Master_Utils.logd(TAG, "Selected state :" + selected_state);
                    ArrayList<String> list = db.getCityList(selected_state);
                    adapter_city=new ArrayAdapter<String>(Add_Customer_Details.this,
                            R.layout.support_simple_spinner_dropdown_item,list);
                    spn_city.setVisibility(View.VISIBLE);
                    spn_cityDivider.setVisibility(View.VISIBLE);
                    spn_city.setAdapter(adapter_city);
                    // The keyboard may still be open from the text fields. It is hidden through
                    // the selected item view's window token, but only while some view holds focus.
                    if (getCurrentFocus()!=null) {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }else {
                    spn_city.setVisibility(View.GONE);
                    spn_cityDivider.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        customer_name=findViewById(R.id.et_customer_name);
        contact_no=findViewById(R.id.et_contact_no);

        Button save = findViewById(R.id.btn_save);
        save.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                Log.d(TAG, "onClick: selected state :"+selected_state);

                // A state must be chosen too: until then the city spinner has no entries.
                if ((customer_name.getText().toString().isEmpty()) && (contact_no.getText().toString().isEmpty())
                        || spn_state.getSelectedItemPosition() == 0){
                  // && binds tighter than ||, so this runs when both text fields are empty or when
                  // no state is chosen. For example, a name with no number and a chosen state
                  // still reaches save_btn.
                  Master_Utils.SnackBar_Error(Add_Customer_Details.this,"Please fill details...!!!","BOTTOM");
                } else{
                    save_btn();
                }
            }
        });

    }

    private void save_btn() {

        customername=customer_name.getText().toString();
        contactno=contact_no.getText().toString();

        String state=spn_state.getSelectedItem().toString();
        String city=spn_city.getSelectedItem().toString();

        // The "No City Mapped" entry, matched case-insensitively, is sent as an empty city.
        if(city.equalsIgnoreCase("No City Mapped")){ city = "";}


        JSONObject json = new JSONObject();
        JSONArray array = null;
        String api = "";
        try {
            json.put("imei",imei);
            json.put("cust_name", customername);
            json.put("contact_no", contactno);
            json.put("state", state);
            json.put("city", city);
            // Locale.ROOT keeps the yyyy-MM-dd digits independent of the device locale.
            json.put("sync_date", getDateOnly());
            array = new JSONArray();
            array.put(json);
            api = array.toString();
            Log.d(TAG, "save_btn: jsonArray"+array.toString());

        } catch (Exception e) {
            Log.d(TAG, "save_btn: "+e.getMessage());
        }


        SharedPreferences preferences = getSharedPreferences("login_details", MODE_PRIVATE);
        // The username saved under "login_details" is sent as the eid query parameter. It is empty
        // if none was stored.
        String username = preferences.getString("username","");
        String url = "http://test.example/dms/API/ReceiveSale.php?eid="+username;

        // The payload goes under the key "usersJSON" with request code 6, and this activity is
        // both the context and the CallBack_Post. Onresponse and Onerror ignore the code.
        new HIT_API().postDataToSERVER(this,this,url,"usersJSON",api,6);

        Log.d(TAG, "save_btn: API :"+url+"\narray: "+api);

    }

    private String getDateOnly() {

        Date date = new Date();

        String date_string = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(date);
        return date_string;
    }


    @Override
    public void Onresponse(String response, int REQCODE) {
        Log.d(TAG, "Onresponse: "+response);

        try {
            JSONArray array = new JSONArray(response);
            // The reply is expected to look like [{"response":"1"}]. A missing or non-numeric
            // value throws and ends in the same failure snackbar as a non-1 result.
            int result = Integer.parseInt(array.getJSONObject(0).getString("response"));
            if (result == 1){
                dialog.showDialog(Add_Customer_Details.this,Add_Customer_Details.this,getTime(),imei,customername,
                        contactno,"IMEI : ","Name : ","Contact No : ",0);
            }else {
                Master_Utils.SnackBar_Error(Add_Customer_Details.this,"Failed to Save Data...!!!","BOTTOM");
            }
        } catch (Exception e) {
            Log.d(TAG, "Onresponse: "+e.getMessage());
            Master_Utils.SnackBar_Error(Add_Customer_Details.this,"Failed to Save Data...!!!","BOTTOM");
        }

    }

    @Override
    public void Onerror(VolleyError error, int REQCODE) {
        Log.d(TAG, "Onerror: "+error);
        Master_Utils.SnackBar_Error(Add_Customer_Details.this,"Failed to Save Data...!!!","BOTTOM");
    }

    private void clearUI() {
        customer_name.setText("");
        contact_no.setText("");
        // Setting the adapter again puts the state spinner back on the placeholder at position 0.
        spn_state.setAdapter(adapter_state);
        spn_city.setVisibility(View.GONE);
    }

    @Override
    public void submit() {
        clearUI();
        Master_Utils.intent(this,this,IMEI_VALIDATE.class);
        finish();
    }

    private String getTime() {
        Date date = new Date();
        // Uses a 12-hour clock with an AM/PM marker, followed by day-month-year. This string is
        // the timestamp shown in the summary dialog.
        String date_string = new SimpleDateFormat("hh:mm a dd-MM-yyyy", Locale.ROOT).format(date);
        return date_string;
    }
}
