/*
 * Every public method forwards to send, which builds a JsonObjectRequest from the method, URL and
 * optional body and adds it to one shared RequestQueue. The caller itself is cast to
 * VolleyTasksListener, so an activity or fragment that does not implement it throws
 * ClassCastException before any request is made. The queue is created lazily on the application
 * context and is replaced only when that context changes.
 */
package volley;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * Sends a JSON request and hands the reply to the caller, which implements VolleyTasksListener:
 * handleResult(tag, json) on success, handleError(error) on failure.
 */
public class VolleyTasks {

    private static RequestQueue queue;
    private static Context queueContext;

    public static void makeVolleyGETObject(Activity activity, String url, String tag) {
        send(activity, (VolleyTasksListener) activity, Request.Method.GET, url, null, tag);
    }

    public static void makeVolleyGETObjectFrag(Fragment fragment, String url, String tag) {
        // Call only while the fragment is attached: a detached fragment gives a null activity, and
        // queue() then fails on getApplicationContext.
        send(fragment.getActivity(), (VolleyTasksListener) fragment, Request.Method.GET, url, null, tag);
    }

    /** The removals (cart line, wishlist item): their Retrofit twins are DELETE requests. */
    public static void makeVolleyDeleteFrag(Fragment fragment, String url, String tag) {
        send(fragment.getActivity(), (VolleyTasksListener) fragment, Request.Method.DELETE, url, null, tag);
    }

    public static void makeVolleyPost(Fragment fragment, String url, JSONObject body, String tag) {
        send(fragment.getActivity(), (VolleyTasksListener) fragment, Request.Method.POST, url, body, tag);
    }

    public static void makeVolleyPutFrag(Fragment fragment, String url, JSONObject body, String tag) {
        send(fragment.getActivity(), (VolleyTasksListener) fragment, Request.Method.PUT, url, body, tag);
    }

    /**
     * The tag passes through unchanged to handleResult, so one listener can tell its requests
     * apart; errors carry no tag.
     */
    private static void send(Context context, final VolleyTasksListener listener, int method, String url, JSONObject body, final String tag) {
        queue(context).add(new JsonObjectRequest(method, url, body,
                response -> listener.handleResult(tag, response),
                listener::handleError));
    }

    // One queue for the application.
    private static synchronized RequestQueue queue(Context context) {
        Context app = context.getApplicationContext();
        // The contexts are compared by identity, so a different application object replaces the
        // queue; the old one is stopped first so that its dispatch threads end.
        if (queue == null || queueContext != app) {
            if (queue != null) {
                queue.stop();
            }
            queue = Volley.newRequestQueue(app);
            queueContext = app;
        }
        return queue;
    }
}
