/*
 * Reports a POST outcome as raw text or a Volley error, keyed by request id.
 */
package cspl.com.cansaleretailnew.Application_Utils.API_STORE;

import com.android.volley.VolleyError;

public interface CallBack_Post {
    void Onresponse(String response, int requestId);

    void Onerror(VolleyError error, int requestId);
}
