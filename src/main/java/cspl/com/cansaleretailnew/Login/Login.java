/*
 * Login screen that checks credentials against the server and refreshes the local state and city
 * tables each time the screen starts. onCreate reads login_status from the "login_details"
 * preferences and opens MainActivity when it is already true. initViews opens the DatabaseManager
 * and wires the sign-up and login buttons. Every request goes through HIT_API with a numeric code
 * that response and error use to route it: 2 for login, 3 for states, 4 for cities. Parsing runs
 * off the main thread through AsyncTask. Back press asks for confirmation through CustomDialog.
 */
package cspl.com.cansaleretailnew.Login;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.kaopiz.kprogresshud.KProgressHUD;

import cspl.com.cansaleretailnew.Application_Utils.API_STORE.CallBack_Get;
import cspl.com.cansaleretailnew.Application_Utils.API_STORE.HIT_API;
import cspl.com.cansaleretailnew.Application_Utils.CustomDIlaog.CustomDialog;
import cspl.com.cansaleretailnew.Application_Utils.CustomDIlaog.DialogInterface;
import cspl.com.cansaleretailnew.Application_Utils.Master_Utils;
import cspl.com.cansaleretailnew.Database.DatabaseManager;
import cspl.com.cansaleretailnew.MainActivity;
import cspl.com.cansaleretailnew.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class Login extends AppCompatActivity implements CallBack_Get, DialogInterface {

    private static String TAG = "LOGIN";
    HIT_API hit_api;
    /**
     * Mirrors the saved login flag; it is set to true only after a successful parseLogin.
     */
    Boolean login_status = false;
    SharedPreferences sp;
    KProgressHUD hud;
    CustomDialog dialog;
    DatabaseManager db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        sp = getSharedPreferences("login_details", MODE_PRIVATE);
        // Defaults to false, so a first run or a cleared preference file shows the login form.
        login_status = sp.getBoolean("login_status", false);
        if (login_status) {

            Master_Utils.intent(Login.this, Login.this, MainActivity.class);

        }

        // initViews still runs when redirecting; dialog is created right after, so onBackPressed
        // always has one.
        initViews();
        dialog = new CustomDialog();
    }

    private void initViews() {

        hit_api = new HIT_API();
        // The database is opened in onCreate, before onStart issues the state and city requests,
        // so db is ready when their responses are parsed.
        db=DatabaseManager.Instance(this);
        db.openDB();

        ImageView image_home = findViewById(R.id.toolbar_home);
        image_home.setVisibility(View.GONE);

        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Login");

        final EditText username = findViewById(R.id.et_username);
        final EditText password = findViewById(R.id.et_password);

        RelativeLayout lay_singup = findViewById(R.id.lay_signup);
        lay_singup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Master_Utils.intent(Login.this, Login.this, SignUp.class);
            }
        });

        Button btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both inputs are trimmed, so a value made only of spaces counts as empty.
                String str_username = username.getText().toString().trim();
                String str_password = password.getText().toString().trim();

                if (Master_Utils.isInternetConnected(Login.this)) {

                    if (str_username.isEmpty() || str_password.isEmpty()) {

                        Master_Utils.SnackBar_Error(Login.this, "Username/Password is empty...!!!", "BOTTOM");

                    } else {
                        // The HUD exists only once a login request is sent; the code 2 error path
                        // and parseLogin dismiss it.
                        hud = Master_Utils.dialog_show(Login.this, "Please wait...", "Authenticating...");

                        // Each value is passed through Uri.encode, so characters such as '&' or
                        // spaces cannot split the query.
                        hit_api.getDataFromServer(Login.this,"http://api.example/can_dms/API/userValidate.php?eid="
                                +Uri.encode(str_username)+"&password="+Uri.encode(str_password),Login.this,2);

                    }
                } else {
                    Master_Utils.SnackBar_Error(Login.this, "Connect to Internet...!!!", "BOTTOM");
                }

            }
        });


    }

    @Override
    public void response(final JSONArray response, int code) {

        if (code == 2) {

            Master_Utils.logd(TAG, "login response :" + response);
            // AsyncTask.execute(Runnable) uses AsyncTask's default serial executor, so login,
            // state and city parsing run one at a time on a background thread.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    parseLogin(response);
                }
            });

        }else if (code == 3) {
            Master_Utils.logd(TAG, "state response :" + response);
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    parseJsonState(response);
                }
            });
        }else if (code == 4) {
            Master_Utils.logd(TAG, "city response :" + response);
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    parseJsonCity(response);
                }
            });
        }
    }

    @Override
    public void error(VolleyError error, int code) {

        // Only a login failure is shown to the user. State and city failures are just logged, and
        // since no delete runs the old table rows stay.
        if (code == 2) {
            Master_Utils.logd(TAG, "login error :" + error);
            hud.dismiss();
            Master_Utils.SnackBar_Error(Login.this, "Network Error... Please try-again...!!!", "BOTTOM");
        } else if (code == 3) {
            Master_Utils.logd(TAG, "state error :" + error);
        }else if (code == 4) {
            Master_Utils.logd(TAG, "city error :" + error);
        }

    }
    /**
     * Empties state_master, then inserts one row per element with zone, state, code and country.
     * Each value is taken with get().toString(), so a numeric code such as 12 is stored as the
     * text "12". A missing key throws and jumps to the catch after the table has already been
     * cleared. Rows inserted before the failure remain.
     */
    private void parseJsonState(JSONArray responseArray) {
        try {

            db.deleteTable("state_master");


            if (responseArray.length()!=0) {
                for (int i = 0; i < responseArray.length(); i++) {
                    JSONObject object = (JSONObject) responseArray.get(i);

                    String zone = object.get("zone").toString();
                    String state = object.get("state").toString();
                    String code = object.get("code").toString();
                    String country = object.get("country").toString();

                    ContentValues cValues = new ContentValues();
                    cValues.put("zone", zone);
                    cValues.put("state", state);
                    cValues.put("code", code);
                    cValues.put("country", country);

                    db.AddInStateMaster(cValues);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same pattern for city_master: clear the table, then insert state, city and country for each
     * element.
     */
    private void parseJsonCity(JSONArray responseArray) {
        try {

            db.deleteTable("city_master");

            if (responseArray.length()!=0) {
                for (int i = 0; i < responseArray.length(); i++) {
                    JSONObject object = (JSONObject) responseArray.get(i);

                    String state = object.get("state").toString();
                    String city = object.get("city").toString();
                    String country = object.get("country").toString();


                    ContentValues cValues = new ContentValues();
                    cValues.put("state", state);
                    cValues.put("city", city);
                    cValues.put("country", country);

                    db.AddInCityMaster(cValues);

                }
                db.close();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen becomes visible, so both master lists are downloaded
        // again each time; their responses arrive as codes 3 and 4.
        if (Master_Utils.isInternetConnected(Login.this)) {

            hit_api.getDataFromServer(Login.this,"http://api.example/can_dms/API/state_master.php",Login.this,3);
            hit_api.getDataFromServer(Login.this,
                    "http://api.example/can_dms/API/city_master.php",
                    Login.this,4);

        } else {
            Master_Utils.SnackBar_Error(Login.this, "Connect to Internet...!!!", "BOTTOM");
        }

    }

    /**
     * Each element is either a rejection marked by a "status" key or a user record. A user record
     * must have uid, username, owner_code, name, utype, phone and email, or getString throws and
     * the catch dismisses the HUD.
     */
    private void parseLogin(JSONArray responseArray) {

        try {

            if (responseArray.length() > 0) {

                for (int i = 0; i < responseArray.length(); i++) {

                    JSONObject object = (JSONObject) responseArray.get(i);

                    // Only the key's presence is checked, not its value.
                    if (object.has("status")) {
                        Master_Utils.SnackBar_Error(Login.this, "Wrong Credentials..", "BOTTOM");
                        hud.dismiss();
                    } else {

                        // These keys in "login_details" are read by other screens, for example
                        // username in PreviousList and name, phone and email in Profile.
                        SharedPreferences.Editor edit = sp.edit();

                        edit.putString("uid", object.getString("uid"));
                        edit.putString("username", object.getString("username"));
                        edit.putString("owner_code", object.getString("owner_code"));
                        edit.putString("name", object.getString("name"));
                        edit.putString("utype", object.getString("utype"));
                        edit.putString("phone", object.getString("phone"));
                        edit.putString("email", object.getString("email"));

                        login_status = true;
                        // Saving the flag makes onCreate skip the form on the next launch.
                        edit.putBoolean("login_status", login_status);

                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background.
                        edit.apply();

                        Log.d(TAG, "parseLogin: uid:" + object.getString("uid") + "\n" +
                                "username:" + object.getString("username") + "\n" +
                                "owner_code:" + object.getString("owner_code") + "\n" +
                                "name:" + object.getString("name") + "\n" +
                                "utype:" + object.getString("utype") + "\n" +
                                "phone" + object.getString("phone") + "\n" +
                "email:" + object.getString("email"));
                        hud.dismiss();

                        // MainActivity opens only after the user fields are saved.
                        Master_Utils.intent(Login.this, Login.this, MainActivity.class);

                    }
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "parseLogin: " + e.getMessage());
            hud.dismiss();
        }
    }

    @Override
    public void onBackPressed() {

        // Code 1 is passed to the dialog, but btn_yes and btn_no ignore it.
        dialog.showDialog(this, Login.this, "Do you want to quit?", 1);
    }

    @Override
    public void btn_yes(final int code) {

        // finishAffinity closes this activity and every activity below it in the task.
        finishAffinity();

    }

    @Override
    public void btn_no(int code) {
        // Declining closes the dialog and leaves the login screen as it was.
        dialog.dialogDismiss();
    }
}
