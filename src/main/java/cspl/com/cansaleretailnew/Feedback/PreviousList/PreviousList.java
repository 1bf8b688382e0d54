/*
 * Shows the signed-in user's earlier feedback entries. When the device is online, initViews shows
 * a progress HUD and requests feedback data for the username saved in the "login_details"
 * preferences, tagging the request with code 9. It then sets up the RecyclerView. The network
 * layer reports back through response or error with that code. response turns the JSON array into
 * model_previousList items and installs a new Adapter_PreviousList. error shows a snackbar and
 * then moves to the Feedback screen.
 */
package cspl.com.cansaleretailnew.Feedback.PreviousList;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.kaopiz.kprogresshud.KProgressHUD;

import cspl.com.cansaleretailnew.Application_Utils.API_STORE.CallBack_Get;
import cspl.com.cansaleretailnew.Application_Utils.API_STORE.HIT_API;
import cspl.com.cansaleretailnew.Application_Utils.Master_Utils;
import cspl.com.cansaleretailnew.Feedback.Feedback;
import cspl.com.cansaleretailnew.MainActivity;
import cspl.com.cansaleretailnew.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreviousList extends AppCompatActivity implements CallBack_Get {
    private static String TAG="PreviousList";
    RecyclerView recyclerView;
    KProgressHUD hud;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previous_list);
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("Feedback List");
        findViewById(R.id.toolbar_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Master_Utils.intent(PreviousList.this, PreviousList.this, MainActivity.class);
            }
        });

        // When offline, no request is sent and no HUD is created, so the list stays empty apart
        // from the snackbar.
        if (Master_Utils.isInternetConnected(this)) {
            hud = Master_Utils.dialog_show(PreviousList.this, "Please wait...", "Retrieving Data...");
            SharedPreferences sp = getSharedPreferences("login_details", MODE_PRIVATE);
            // The username is empty when nothing has been saved at login; Uri.encode escapes it
            // before it is appended as the eid query value.
            final String username = sp.getString("username", "");

            new HIT_API().
                    getDataFromServer(PreviousList.this, "http://api.example/can_dms/API/get_feedback_data.php?eid=" + Uri.encode(username), PreviousList.this, 9);
        } else {
            Master_Utils.SnackBar_Error(PreviousList.this, "No Internet Connection...!!!", "BOTTOM");
        }

        // A vertical LinearLayoutManager is needed before any adapter can lay out rows.
        recyclerView = findViewById(R.id.feedback_recycler);

        //linear layout manager for vertical scrolling.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void response(JSONArray response, int code) {

        // Only code 9 belongs to this screen's request; any other code is ignored.
        if (code == 9) {
            Log.d(TAG, "response: "+response);
            parseResponse(response);
        }
    }

    @Override
    public void error(VolleyError error, int code) {
        if (code == 9) {

            hud.dismiss();
                Log.d(TAG, "error: "+error);
            Master_Utils.SnackBar_Error(PreviousList.this, "Network Error... Please try-again...!!!", "BOTTOM");

            // The move to Feedback waits 1000 ms after the snackbar is shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Master_Utils.intent(PreviousList.this,PreviousList.this,Feedback.class);
                }
            },1000);

        }
    }
    /**
     * Each array element must be a JSON object with string fields id, type, text_data and
     * feedback. getString throws if a key is missing, and control jumps to the catch.
     */
    private void parseResponse(JSONArray responseArray) {
        ArrayList<model_previousList>  data = new ArrayList<>();

        try {
            // An empty array sets no adapter, so the list stays blank, but the HUD is still
            // dismissed below.
            if (responseArray.length() > 0) {

                for (int i = 0; i < responseArray.length(); i++) {
                    model_previousList itemObj = new model_previousList();

                    JSONObject object = (JSONObject) responseArray.get(i);

                    itemObj.setId(object.getString("id"));
                    itemObj.setType(object.getString("type"));
                    itemObj.setText_data(object.getString("text_data"));
                    itemObj.setFeedback(object.getString("feedback"));

                    data.add(itemObj);
                }
                // The adapter is built only after the whole loop. A parse failure part-way through
                // therefore discards the entries read before it.
                Adapter_PreviousList anAdapter = new Adapter_PreviousList(data);

                recyclerView.setAdapter(anAdapter);
            }
            hud.dismiss();
        } catch (Exception e) {
            // The catch only logs the message; no adapter is set for that response.
            Log.d(TAG, "parseResponse: "+e.getMessage());
        }
    }
}
