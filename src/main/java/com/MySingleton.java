package com;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;

/**
 * One Volley request queue for the application context, plus one queue per proxy that requests
 * were sent through. A new application context (a new process, or a test) gets new queues.
 */
public class MySingleton {
    private static MySingleton mInstance;
    private final Context context;
    private RequestQueue requestQueue;
    private final HashMap<String, RequestQueue> proxiedQueues = new HashMap<String, RequestQueue>();

    private MySingleton(Context context) {
        this.context = context;
    }

    public static synchronized MySingleton getmInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (mInstance == null || mInstance.context != app) mInstance = new MySingleton(app);
        return mInstance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        return requestQueue;
    }

    public void AddToRequestQueue(Request request) {
        getRequestQueue().add(request);
    }

    /** Sends the request through the stack's proxy, on a queue kept for that proxy. */
    public synchronized void AddToRequestQueue(Request request, ProxiedHurlStack stack) {
        RequestQueue queue = proxiedQueues.get(stack.toString());
        if (queue == null) {
            queue = Volley.newRequestQueue(context, stack);
            proxiedQueues.put(stack.toString(), queue);
        }
        queue.add(request);
    }
}
