/*
 * Sends GET requests that expect a JSON array, and POST requests that carry one form field,
 * through a single Volley queue shared by every instance. The static queue belongs to one
 * application context. A call from a different application stops the old queue and builds a new
 * one. Every url passes through the rewriter, which reads the server property on each request, so
 * changing the property takes effect on the next call without rebuilding the queue.
 */
package cspl.com.cansaleretailnew.Application_Utils.API_STORE;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the screens' requests through Volley. Answers and errors come back on the main thread,
 * each with the code the caller gave. When the system property "cansale.server" names an address
 * (scheme, host and port), every request goes there instead, keeping its path and query.
 */
public class HIT_API {
    /**
     * Shared by all instances, and only queue() reads or replaces it, under the class lock.
     */
    private static RequestQueue queue;
    private static Context queueContext;

    private static synchronized RequestQueue queue(Context context) {
        Context app = context.getApplicationContext();
        // A new application context, as each fresh application brings, gets its own queue, and the
        // old one is stopped first so its dispatchers end.
        if (queue == null || queueContext != app) {
            if (queue != null) {
                queue.stop();
            }
            queue = Volley.newRequestQueue(app, new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String url) {
                    String server = System.getProperty("cansale.server");
                    return server == null ? url : server + url.substring(url.indexOf('/', url.indexOf("://") + 3));
                }
            }));
            queueContext = app;
        }
        return queue;
    }

    /**
     * The caller's code is passed back unchanged, so one callback can tell several requests apart.
     */
    public void getDataFromServer(Context context, String url, final CallBack_Get callBack, final int code) {
        queue(context).add(new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                callBack.response(response, code);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.error(error, code);
            }
        }));
    }

    public void postDataToSERVER(Context context, final CallBack_Post callBack, String url, final String key,
                                 final String json, final int code) {
        queue(context).add(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callBack.Onresponse(response, code);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.Onerror(error, code);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley form-encodes this map as the POST body, so the server receives the JSON
                // text under the caller's key.
                params.put(key, json);
                return params;
            }
        });
    }
}
