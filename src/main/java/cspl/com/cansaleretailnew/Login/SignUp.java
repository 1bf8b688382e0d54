/*
 * Collects a retailer's signup details from text fields and from state and city spinners, checks
 * that they are filled, and turns them into a JSON array string. State names come from the local
 * database with a placeholder added at index 0, and picking a real state loads that state's cities
 * and shows the city spinner. The save button copies every input into member fields, and
 * createJson then reads those fields, so they must be filled before the JSON is built. An edit
 * that brings the UDC field to three characters shows a toast and hides the keyboard. Volley
 * results come back through Onresponse and Onerror, told apart by a request code.
 */
package cspl.com.cansaleretailnew.Login;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.Toast;

import com.android.volley.VolleyError;

import cspl.com.cansaleretailnew.Application_Utils.API_STORE.CallBack_Post;
import cspl.com.cansaleretailnew.Application_Utils.API_STORE.HIT_API;
import cspl.com.cansaleretailnew.Application_Utils.Master_Utils;
import cspl.com.cansaleretailnew.Database.DatabaseManager;
import cspl.com.cansaleretailnew.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignUp extends AppCompatActivity implements CallBack_Post {
    private static String TAG = "SIGNUP";

    Spinner spn_state, spn_city, spn_region;
    EditText et_name, et_email, et_contact, et_address, et_pincode, et_UDC;
    DatabaseManager db;
    ArrayAdapter<String> adapter_state, adapter_city;
    Button btn_save;
    View spn_cityDivider, spn_stateDivider;
    /**
     * These hold the last values read by btn_save. createJson serializes these fields rather than
     * the views, so they are only current after a save click.
     */
    String selected_state = "", selected_city = "",
            name = "", contact = "", email = "", address = "", pincode = "", selected_region = "",
            UDCode = "";
    /**
     * Holds the length of the UDC text just before the latest edit. It is recorded in
     * beforeTextChanged so that afterTextChanged can tell whether the edit crossed from under
     * three characters to three or more.
     */
    int udcLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        initViews();
    }

    private void initViews() {

        TextView title = findViewById(R.id.toolbar_title);
        title.setText("Signup");

        ImageView home = findViewById(R.id.toolbar_home);
        home.setVisibility(View.GONE);

        db = DatabaseManager.Instance(SignUp.this);

        et_name = findViewById(R.id.et_name);
        et_contact = findViewById(R.id.et_contact);
        et_email = findViewById(R.id.et_email_id);
        et_address = findViewById(R.id.et_address);
        et_pincode = findViewById(R.id.et_pincode);
        et_UDC = findViewById(R.id.et_udc);

        spn_region = findViewById(R.id.spn_region);
        spn_state = findViewById(R.id.spn_state);
        spn_city = findViewById(R.id.spn_city);
        spn_cityDivider = findViewById(R.id.divider_city);
        spn_stateDivider = findViewById(R.id.divider_state);

        btn_save = findViewById(R.id.btn_save);


        ArrayList<String> StateList = db.getStateList();
        // The placeholder sits at position 0, so it is the spinner's default selection, and the
        // listener below treats index 0 as no state chosen.
        StateList.add(0, "Please Select State...");
        adapter_state = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, StateList);
        spn_state.setAdapter(adapter_state);
        spn_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 is the placeholder, so the city spinner stays hidden until a real state
                // is picked. A new city adapter is built on each pick, which keeps the city list
                // matched to the current state.
                if (i != 0) {
                    selected_state = spn_state.getSelectedItem().toString();
                    Master_Utils.logd(TAG, "Selected state :" + selected_state);
                    ArrayList<String> CityList = db.getCityList(selected_state);
                    adapter_city = new ArrayAdapter<String>(SignUp.this, R.layout.support_simple_spinner_dropdown_item, CityList);
                    spn_city.setVisibility(View.VISIBLE);
                    spn_cityDivider.setVisibility(View.VISIBLE);
                    spn_city.setAdapter(adapter_city);
                    // Closes the soft keyboard if a view still holds focus after the pick.
                    View view1 = SignUp.this.getCurrentFocus();
                    if (view1 != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                } else {
                    spn_city.setVisibility(View.GONE);
                    spn_cityDivider.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_save();
            }
        });

        et_UDC.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing a third character into "AB" records 2 here; the text is then 3 long, so
                // the check below fires. Deleting from "ABCD" to "ABC" records 4, so it does not
                // fire.
                udcLength = charSequence.length();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs once, when an edit brings the code to three or more characters; later
                // keystrokes leave the keyboard open.
                if (udcLength < 3 && et_UDC.getText().length() > 2) {
                    Toast.makeText(SignUp.this, "Hit Api to validate UDC", Toast.LENGTH_SHORT).show();
                    View view1 = SignUp.this.getCurrentFocus();
                    if (view1 != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }

                }
            }
        });
    }

    private void btn_save() {

        name = et_name.getText().toString();
        contact = et_contact.getText().toString();
        email = et_email.getText().toString();
        address = et_address.getText().toString();
        pincode = et_pincode.getText().toString();
        selected_state = spn_state.getSelectedItem().toString();
        // The city is read only once a real state is chosen, because the city spinner is filled
        // only when a state is picked.
        if (!selected_state.equalsIgnoreCase("Please Select State...")) {
            selected_city = spn_city.getSelectedItem().toString();
        }
        UDCode = et_UDC.getText().toString();

        // Every text field and the state must be non-empty. An entry of only spaces passes,
        // because isEmpty does not trim. The city is not checked on its own.
        if (name.isEmpty() || contact.isEmpty() || email.isEmpty() || address.isEmpty() || pincode.isEmpty() ||
                UDCode.isEmpty() || (selected_state.equalsIgnoreCase("Please Select State..."))) {

            Master_Utils.SnackBar_Error(SignUp.this, "Please fill all the details...!!!", "BOTTOM");

        } else {
            selected_city = spn_city.getSelectedItem().toString();

            Master_Utils.SnackBar_Success(SignUp.this, "Successfull...", "BOTTOM");

            HIT_API api = new HIT_API();
            // Builds the payload from the member fields assigned above. The order matters, because
            // createJson reads no views itself.
            String json = createJson();
            Log.d(TAG, "btn_save: json : " + json);
        }
    }

    /**
     * Puts one JSON object holding the form inputs under keys key1 to key9 into a one-element
     * array and returns the array's text. key6 is always the literal "north", not the selected
     * region. If any put throws, the error is logged and the empty string is returned.
     */
    private String createJson() {

        JSONArray jsonArray = null;
        String jsonData = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key1", name);
            jsonObject.put("key2", contact);
            jsonObject.put("key3", email);
            jsonObject.put("key4", address);
            jsonObject.put("key5", pincode);
            jsonObject.put("key6", "north");
            jsonObject.put("key7", selected_state);
            jsonObject.put("key8", selected_city);
            jsonObject.put("key9", UDCode);

            jsonArray = new JSONArray();
            jsonArray.put(jsonObject);

            Log.d(TAG, "createJson: values in json object :" + name + "\n" +
                    contact + "\n" + email + "\n" + address + "\n" + pincode + "\n" + selected_state + "\n" + selected_city + "\n" + UDCode);
            jsonData = jsonArray.toString();
            Log.d(TAG, "createJson:  array :" + jsonData);

        } catch (Exception e) {
            Log.d(TAG, "createJson: exception : " + e.getMessage());
        }
        return jsonData;

    }

    @Override
    public void Onresponse(String response, int code) {
        // Code 1 marks a POST response and code 2 a GET response, as the log text shows. Any other
        // code is ignored.
        if (code == 1) {
            Log.d(TAG, "Onresponse: post data response :" + response);
        } else if (code == 2) {
            Log.d(TAG, "Onresponse: get data response :" + response);
        }
    }

    @Override
    public void Onerror(VolleyError error, int code) {

        // Uses the same codes as Onresponse: 1 for POST, 2 for GET, and any other code is dropped.
        if (code == 1) {
            Log.d(TAG, "OnError post data : " + error);
        } else if (code == 2) {
            Log.d(TAG, "OnError get data : " + error);
        }
    }
}
