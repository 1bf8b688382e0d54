/*
 * Reports a GET outcome as a JSON array or a Volley error, tagged by request id.
 */
package cspl.com.cansaleretailnew.Application_Utils.API_STORE;

import com.android.volley.VolleyError;

import org.json.JSONArray;

public interface CallBack_Get {
    void response(JSONArray response, int resID);

    void error(VolleyError error, int requestId);
}
